/*
 * Wires the image preview screen's views into an ImagePagerActivity. bind looks up each required
 * view in source by id, casts it into the matching field, and gives the confirm and cancel buttons
 * debounced click listeners. Both listeners call onViewClicked, which tells the two apart by view
 * id. unbind nulls the same five fields so the activity no longer refers to its views; it leaves
 * the listeners on the views.
 */
package com.pelviza.ehlppz.ui.image;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.MutipleTouchViewPager;

public class ImagePagerActivity$$ViewBinder<T extends ImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.ll_pager, "field 'llPager'");
    target.llPager = finder.castView(view, R.id.ll_pager, "field 'llPager'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    // This view fills both a field and a click handler, so the listener is attached right after
    // the cast, while view still points at it and before view is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.llPager = null;
    target.tvIndex = null;
    target.tvOk = null;
    target.tvCancel = null;
  }
}
