package com.pelviza.ehlppz.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

/**
 * Binds the fields of activity_identity_auth and sends the clicks of the back button, the two
 * card sides, the four contact rows and the submit button to onViewClicked.
 */
public class IdentityAuthActivity$$ViewBinder<T extends IdentityAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivFront, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = finder.castView(view, R.id.ivFront, "field 'ivFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etIdcardNo, "field 'etIdcardNo'");
    target.etIdcardNo = finder.castView(view, R.id.etIdcardNo, "field 'etIdcardNo'");
    view = finder.findRequiredView(source, R.id.etSex, "field 'etSex'");
    target.etSex = finder.castView(view, R.id.etSex, "field 'etSex'");
    view = finder.findRequiredView(source, R.id.etNation, "field 'etNation'");
    target.etNation = finder.castView(view, R.id.etNation, "field 'etNation'");
    view = finder.findRequiredView(source, R.id.etIdAddress, "field 'etIdAddress'");
    target.etIdAddress = finder.castView(view, R.id.etIdAddress, "field 'etIdAddress'");
    view = finder.findRequiredView(source, R.id.etIdCardIssue, "field 'etIdCardIssue'");
    target.etIdCardIssue = finder.castView(view, R.id.etIdCardIssue, "field 'etIdCardIssue'");
    view = finder.findRequiredView(source, R.id.etIdCardStartDate, "field 'etIdCardStartDate'");
    target.etIdCardStartDate = finder.castView(view, R.id.etIdCardStartDate, "field 'etIdCardStartDate'");
    view = finder.findRequiredView(source, R.id.etIdExpireDate, "field 'etIdExpireDate'");
    target.etIdExpireDate = finder.castView(view, R.id.etIdExpireDate, "field 'etIdExpireDate'");
    view = finder.findRequiredView(source, R.id.llUrgencyRelationship, "field 'llUrgencyRelationship' and method 'onViewClicked'");
    target.llUrgencyRelationship = finder.castView(view, R.id.llUrgencyRelationship, "field 'llUrgencyRelationship'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUrgencyRelationship, "field 'tvUrgencyRelationship'");
    target.tvUrgencyRelationship = finder.castView(view, R.id.tvUrgencyRelationship, "field 'tvUrgencyRelationship'");
    view = finder.findRequiredView(source, R.id.llUrgencyContact, "field 'llUrgencyContact' and method 'onViewClicked'");
    target.llUrgencyContact = finder.castView(view, R.id.llUrgencyContact, "field 'llUrgencyContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUrgencyContact, "field 'tvUrgencyContact'");
    target.tvUrgencyContact = finder.castView(view, R.id.tvUrgencyContact, "field 'tvUrgencyContact'");
    view = finder.findRequiredView(source, R.id.llCommonRelationship, "field 'llCommonRelationship' and method 'onViewClicked'");
    target.llCommonRelationship = finder.castView(view, R.id.llCommonRelationship, "field 'llCommonRelationship'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommonRelationship, "field 'tvCommonRelationship'");
    target.tvCommonRelationship = finder.castView(view, R.id.tvCommonRelationship, "field 'tvCommonRelationship'");
    view = finder.findRequiredView(source, R.id.llCommonContact, "field 'llCommonContact' and method 'onViewClicked'");
    target.llCommonContact = finder.castView(view, R.id.llCommonContact, "field 'llCommonContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommonContact, "field 'tvCommonContact'");
    target.tvCommonContact = finder.castView(view, R.id.tvCommonContact, "field 'tvCommonContact'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.ivFront = null;
    target.ivBack = null;
    target.etName = null;
    target.etIdcardNo = null;
    target.etSex = null;
    target.etNation = null;
    target.etIdAddress = null;
    target.etIdCardIssue = null;
    target.etIdCardStartDate = null;
    target.etIdExpireDate = null;
    target.llUrgencyRelationship = null;
    target.tvUrgencyRelationship = null;
    target.llUrgencyContact = null;
    target.tvUrgencyContact = null;
    target.llCommonRelationship = null;
    target.tvCommonRelationship = null;
    target.llCommonContact = null;
    target.tvCommonContact = null;
    target.tvSubmit = null;
  }
}
