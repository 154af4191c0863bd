/*
 * Connects the activity's annotated fields to the views in its layout and releases them again.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. unbind clears the same four fields so the activity no longer holds them.
 */
package com.pelviza.ehlppz.ui.trend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class GoldPriceTrendActivity$$ViewBinder<T extends GoldPriceTrendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The back row's click reaches onViewClicked through ButterKnife's debouncing listener, so a
    // rapid second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ptListView = finder.castView(finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'"), R.id.pt_listView, "field 'ptListView'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.ptListView = null;
    target.line = null;
  }
}
