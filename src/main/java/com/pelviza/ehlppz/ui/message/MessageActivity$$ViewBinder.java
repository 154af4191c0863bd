/*
 * Wires MessageActivity's annotated view fields to the inflated layout and routes back-button taps
 * to its onViewClicked method. bind must run after the layout is set, because each
 * findRequiredView fails when its id is absent; unbind nulls the same three fields.
 */
package com.pelviza.ehlppz.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    target.ptListView = (PullToRefreshListView) finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    // The same ll_back view is both a bound field and the click target, and the debouncing
    // listener drops rapid repeat taps before calling onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ptListView = null;
    target.llBack = null;
  }
}
