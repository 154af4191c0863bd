/*
 * Wires MyRedPacketActivity's views for ButterKnife. bind looks up each required id in source,
 * casts it to the field's type and stores it on target. It then attaches debounced click listeners
 * to the three status tabs and the back area, and all of them forward to target.onViewClicked,
 * which tells them apart by view id. unbind clears the stored view fields once the screen is done
 * with them.
 */
package com.pelviza.ehlppz.ui.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class MyRedPacketActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.redpacket.MyRedPacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so every id here
    // must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    target.ptListView = finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    view = finder.findRequiredView(source, R.id.tv_not_used, "field 'tvNotUsed' and method 'onViewClicked'");
    target.tvNotUsed = finder.castView(view, R.id.tv_not_used, "field 'tvNotUsed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_is_used, "field 'tvIsUsed' and method 'onViewClicked'");
    target.tvIsUsed = finder.castView(view, R.id.tv_is_used, "field 'tvIsUsed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expired, "field 'tvExpired' and method 'onViewClicked'");
    target.tvExpired = finder.castView(view, R.id.tv_expired, "field 'tvExpired'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back area is bound only for clicks, so it has no field and nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six view fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.line = null;
    target.ptListView = null;
    target.tvNotUsed = null;
    target.tvIsUsed = null;
    target.tvExpired = null;
  }
}
