/*
 * Puts each view of the sign-up screen into the matching field of the activity, and sends clicks
 * on the form rows to the activity's one click handler. bind looks up every view by its resource
 * id through the Finder and casts it to the field's type. For the clickable rows it also attaches
 * a DebouncingOnClickListener that calls target.onViewClicked. unbind sets back to null every
 * field that bind filled, so the activity must not touch those views after unbinding.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.ScrollEditText;

/**
 * The generic bound lets any subclass of OnlineSignUpActivity reuse this binder, because it only
 * writes fields and calls onViewClicked declared on that class.
 */
public class OnlineSignUpActivity$$ViewBinder<T extends OnlineSignUpActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description in its message when the layout lacks the
    // id. castView then checks that the found view really is a TextView before the field takes it.
    target.tvTitle = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.etCompany = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.et_company, "field 'etCompany'"), R.id.et_company, "field 'etCompany'");
    target.ivContractStatus = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.iv_contract_status, "field 'ivContractStatus'"), R.id.iv_contract_status, "field 'ivContractStatus'");
    target.tvContract = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_contract, "field 'tvContract'"), R.id.tv_contract, "field 'tvContract'");
    // One local is reused for the views that need both a field and a listener, so each of those
    // views is looked up only once.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_occupation, "field 'tvOccupation' and method 'onViewClicked'");
    target.tvOccupation = finder.<TextView>castView(view, R.id.tv_occupation, "field 'tvOccupation'");
    // The debouncing listener drops rapid repeat clicks before doClick runs, so a double tap does
    // not open the same picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClicked tells the rows apart
        // by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onViewClicked'");
    target.tvEducation = finder.<TextView>castView(view, R.id.tv_education, "field 'tvEducation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_marriage, "field 'tvMarriage' and method 'onViewClicked'");
    target.tvMarriage = finder.<TextView>castView(view, R.id.tv_marriage, "field 'tvMarriage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContractTitle = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_contract_title, "field 'tvContractTitle'"), R.id.tv_contract_title, "field 'tvContractTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_live_city, "field 'tvLiveCity' and method 'onViewClicked'");
    target.tvLiveCity = finder.<TextView>castView(view, R.id.tv_live_city, "field 'tvLiveCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOccupationTitle = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_occupation_title, "field 'tvOccupationTitle'"), R.id.tv_occupation_title, "field 'tvOccupationTitle'");
    target.etLiveAddress = finder.<ScrollEditText>castView((View) finder.findRequiredView(source, R.id.et_live_address, "field 'etLiveAddress'"), R.id.et_live_address, "field 'etLiveAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.<TextView>castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = finder.<ScrollView>castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.llContractTitle = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.ll_contract_title, "field 'llContractTitle'"), R.id.ll_contract_title, "field 'llContractTitle'");
    target.ll5 = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.ll_5, "field 'll5'"), R.id.ll_5, "field 'll5'");
    view = (View) finder.findRequiredView(source, R.id.ll_contract, "field 'llContract' and method 'onViewClicked'");
    target.llContract = finder.<LinearLayout>castView(view, R.id.ll_contract, "field 'llContract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back row gets a listener but no field, which is why unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears only the field references. The click listeners stay attached to the views, which
   * are released together with the activity's layout.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.line = null;
    target.etCompany = null;
    target.ivContractStatus = null;
    target.tvContract = null;
    target.tvOccupation = null;
    target.tvEducation = null;
    target.tvMarriage = null;
    target.tvContractTitle = null;
    target.tvLiveCity = null;
    target.tvOccupationTitle = null;
    target.etLiveAddress = null;
    target.tvSubmit = null;
    target.scrollView = null;
    target.llContractTitle = null;
    target.ll5 = null;
    target.llContract = null;
  }
}
