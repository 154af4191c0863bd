/*
 * Binds HolderHead's views from its inflated layout through ButterKnife. bind looks up each
 * required view by id and casts it into the matching field. For tv_get_limit, tvBill and ivMessage
 * it also installs a DebouncingOnClickListener that forwards to the holder's onViewClicked. unbind
 * clears the view fields again, which is why HolderHead's start and stop methods check those views
 * for null.
 */
package com.pelviza.ehlppz.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class HolderHead$$ViewBinder<T extends HolderHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // removing any of these ids from the layout breaks the whole binding rather than leaving one
    // field null.
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'");
    target.tvLimit = finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'vpBanner'");
    target.vpBanner = finder.castView(view, R.id.vp_banner, "field 'vpBanner'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.tv_limit_title, "field 'tvLimitTitle'");
    target.tvLimitTitle = finder.castView(view, R.id.tv_limit_title, "field 'tvLimitTitle'");
    // This one view fills both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_get_limit, "field 'tvGetLimit' and method 'onViewClicked'");
    target.tvGetLimit = finder.castView(view, R.id.tv_get_limit, "field 'tvGetLimit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBill, "field 'tvBill' and method 'onViewClicked'");
    target.tvBill = finder.castView(view, R.id.tvBill, "field 'tvBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivMessage has no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.ivMessage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners stay attached to their views.
    target.tvLimit = null;
    target.viewFlipper = null;
    target.vpBanner = null;
    target.llIndicator = null;
    target.ivBackground = null;
    target.tvLimitTitle = null;
    target.tvGetLimit = null;
    target.tvBill = null;
  }
}
