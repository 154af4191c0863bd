/*
 * Wires the password-change screen's views into an AlterPasswordActivity instance. bind looks up
 * each view by id in the source and stores it in the matching target field. Clicks on the three
 * clear buttons, the submit button and the back area all go to the single onViewClicked handler.
 * unbind later clears the stored view fields so the activity no longer holds them.
 */
package com.pelviza.ehlppz.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class AlterPasswordActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.setting.AlterPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if an id is absent, so every id used here
    // must exist in the inflated layout before bind runs.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.ll_clear_old, "field 'llClearOld' and method 'onViewClicked'");
    target.llClearOld = finder.castView(view, R.id.ll_clear_old, "field 'llClearOld'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding. Each clickable view
    // gets its own listener, but all of them call the same onViewClicked, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.ll_clear_new1, "field 'llClearNew1' and method 'onViewClicked'");
    target.llClearNew1 = finder.castView(view, R.id.ll_clear_new1, "field 'llClearNew1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd2, "field 'etNewPwd2'");
    target.etNewPwd2 = finder.castView(view, R.id.et_new_pwd2, "field 'etNewPwd2'");
    view = finder.findRequiredView(source, R.id.ll_clear_new2, "field 'llClearNew2' and method 'onViewClicked'");
    target.llClearNew2 = finder.castView(view, R.id.ll_clear_new2, "field 'llClearNew2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button_alter_pwd, "field 'tvButtonAlterPwd' and method 'onViewClicked'");
    target.tvButtonAlterPwd = finder.castView(view, R.id.tv_button_alter_pwd, "field 'tvButtonAlterPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back area only gets a click listener and no field, which is why unbind has nothing to
    // reset for it.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etOldPwd = null;
    target.llClearOld = null;
    target.etNewPwd = null;
    target.llClearNew1 = null;
    target.etNewPwd2 = null;
    target.llClearNew2 = null;
    target.tvButtonAlterPwd = null;
  }
}
