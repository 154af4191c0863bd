/*
 * Wires the views of a HolderContentView to its fields. bind looks up each view by id in the
 * source through the finder and casts it to the field's type. unbind nulls the same six fields so
 * the target no longer holds those views.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class HolderContentView$$ViewBinder<T extends com.pelviza.ehlppz.ui.goods_list.HolderContentView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so each of the six ids must exist in the source
    // layout; the string names the field in the error it reports.
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'vpBanner'");
    target.vpBanner = finder.castView(view, R.id.vp_banner, "field 'vpBanner'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.flBanner, "field 'flBanner'");
    target.flBanner = finder.castView(view, R.id.flBanner, "field 'flBanner'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, in the same order.
    target.vpBanner = null;
    target.llIndicator = null;
    target.flBanner = null;
    target.tabLayout = null;
    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
