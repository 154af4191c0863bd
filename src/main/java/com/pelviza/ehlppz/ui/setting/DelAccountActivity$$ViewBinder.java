/*
 * Connects DelAccountActivity's layout views to its fields and sends clicks on the back row and
 * the submit button to onViewClicked. bind has to run after the layout has been set, because every
 * lookup is required. unbind clears the field references again.
 */
package com.pelviza.ehlppz.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class DelAccountActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.setting.DelAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is missing from the
    // layout, so renaming a field or id means updating these strings as well.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'"), R.id.tvMobile, "field 'tvMobile'");
    target.etMobile = finder.castView((View) finder.findRequiredView(source, R.id.etMobile, "field 'etMobile'"), R.id.etMobile, "field 'etMobile'");
    target.etReason = finder.castView((View) finder.findRequiredView(source, R.id.etReason, "field 'etReason'"), R.id.etReason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners that bind attached stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvMobile = null;
    target.etMobile = null;
    target.etReason = null;
    target.tvSubmit = null;
  }
}
