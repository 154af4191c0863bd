/*
 * Wires the collection screen's views into its fields after its layout is inflated, and clears
 * them again. bind looks up each id through the finder, casts it to the field's type and stores it
 * on the target. The back button and the browse button also get debounced click listeners that
 * forward to the target's onViewClicked. unbind nulls the same six fields so the views are no
 * longer held after unbinding.
 */
package com.pelviza.ehlppz.ui.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method given in the string if the
    // id is missing, so a layout without this view breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    // Both clickable views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    target.ptListView = (PullToRefreshListView) finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    view = finder.findRequiredView(source, R.id.tv_to_watch_car, "field 'tvToWatchCar' and method 'onViewClicked'");
    target.tvToWatchCar = (TextView) finder.castView(view, R.id.tv_to_watch_car, "field 'tvToWatchCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_attention, "field 'llNoAttention'");
    target.llNoAttention = (LinearLayout) finder.castView(view, R.id.ll_no_attention, "field 'llNoAttention'");
    // The divider is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.ptListView = null;
    target.tvToWatchCar = null;
    target.llNoAttention = null;
    target.line = null;
  }
}
