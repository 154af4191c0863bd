/*
 * Attaches LoginActivity's views and click handling during the ButterKnife binding step, which
 * LoginActivity triggers with ButterKnife.bind(this) in onCreate. bind looks up each id in the
 * source and casts it into the matching field of the target. For the six clickable views it also
 * installs a listener that forwards to the target's single onViewClicked method. unbind drops the
 * same fifteen references. Because the fields are assigned directly, they must stay non-private
 * and in this package.
 */
package com.pelviza.ehlppz.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

/**
 * T is bounded by LoginActivity, so the same binder can fill the inherited fields of any subclass.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted string names the field
   * or method in that failure. A layout missing any of these ids therefore stops binding instead
   * of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'onViewClicked'");
    target.tvSms = finder.castView(view, R.id.tv_sms, "field 'tvSms'");
    // Each listener is ButterKnife's debouncing type and passes the clicked view on unchanged, so
    // onViewClicked must tell the six sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_first_login_tip, "field 'tvFirstLoginTip'");
    target.tvFirstLoginTip = finder.castView(view, R.id.tv_first_login_tip, "field 'tvFirstLoginTip'");
    view = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    // view_padding is used only as a plain View, so it is stored without a cast.
    target.viewPadding = view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_switch_login_way, "field 'tvSwitchLoginWay' and method 'onViewClicked'");
    target.tvSwitchLoginWay = finder.castView(view, R.id.tv_switch_login_way, "field 'tvSwitchLoginWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_service, "field 'llService'");
    target.llService = finder.castView(view, R.id.ll_service, "field 'llService'");
    view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = finder.castView(view, R.id.tv_privacy, "field 'tvPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSms = null;
    target.tvLogin = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivStatus = null;
    target.tvAgreement = null;
    target.tvFirstLoginTip = null;
    target.viewPadding = null;
    target.tvCode = null;
    target.tvSwitchLoginWay = null;
    target.llService = null;
    target.tvPrivacy = null;
  }
}
