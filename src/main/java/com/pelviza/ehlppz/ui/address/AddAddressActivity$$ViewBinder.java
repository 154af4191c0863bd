/*
 * Binds the add-address screen's views to the fields of an AddAddressActivity and routes clicks
 * back to it. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target; seven of the views also get a click listener that forwards to the
 * target's single onViewClicked handler. unbind clears the same thirteen fields, so both methods
 * must list the same views.
 */
package com.pelviza.ehlppz.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

/**
 * The generic bound lets the binder write the activity's package-private fields directly on any
 * subclass instance.
 */
public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error ButterKnife raises when a required view is
    // missing from the layout, so a missing id fails here at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap on
    // save or back reaches onViewClicked once; every click listener here calls the same method,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // Fields without a click handler are found and cast in one expression because no listener
    // needs the intermediate view.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_residential_address, "field 'tvResidentialAddress' and method 'onViewClicked'");
    target.tvResidentialAddress = finder.castView(view, R.id.tv_residential_address, "field 'tvResidentialAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.etDetailAddress = finder.castView(finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress'"), R.id.et_detail_address, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, R.id.ll_clear_detail_address, "field 'llClearDetailAddress' and method 'onViewClicked'");
    target.llClearDetailAddress = finder.castView(view, R.id.ll_clear_detail_address, "field 'llClearDetailAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.etReceiver = finder.castView(finder.findRequiredView(source, R.id.et_receiver, "field 'etReceiver'"), R.id.et_receiver, "field 'etReceiver'");
    target.etMobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
    target.ivStatus = finder.castView(finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'"), R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.ll_clear_receiver_name, "field 'llClearReceiverName' and method 'onViewClicked'");
    target.llClearReceiverName = finder.castView(view, R.id.ll_clear_receiver_name, "field 'llClearReceiverName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_mobile, "field 'llClearMobile' and method 'onViewClicked'");
    target.llClearMobile = finder.castView(view, R.id.ll_clear_mobile, "field 'llClearMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_default_address, "field 'llSettingDefaultAddress' and method 'onViewClicked'");
    target.llSettingDefaultAddress = finder.castView(view, R.id.ll_setting_default_address, "field 'llSettingDefaultAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // Each id bound here must exist in the layout the target inflates; a mismatch makes bind throw
    // before the activity's init runs.
    target.llUpdateAddressTxt = finder.castView(finder.findRequiredView(source, R.id.llUpdateAddressTxt, "field 'llUpdateAddressTxt'"), R.id.llUpdateAddressTxt, "field 'llUpdateAddressTxt'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields back to null drops the binder's hold on the views; the order matches bind
    // but does not matter.
    target.llBack = null;
    target.tvTitle = null;
    target.tvResidentialAddress = null;
    target.etDetailAddress = null;
    target.llClearDetailAddress = null;
    target.tvRight = null;
    target.etReceiver = null;
    target.etMobile = null;
    target.ivStatus = null;
    target.llClearReceiverName = null;
    target.llClearMobile = null;
    target.llSettingDefaultAddress = null;
    target.llUpdateAddressTxt = null;
  }
}
