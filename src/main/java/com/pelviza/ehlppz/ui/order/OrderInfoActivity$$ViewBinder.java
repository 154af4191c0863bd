/*
 * Copies each view that the order-info layout declares into the matching field of an
 * OrderInfoActivity, and later clears those fields. bind runs once the activity's views exist: it
 * looks each id up in source and casts the view to the field's declared type. unbind sets the same
 * fields back to null. The two methods have to cover the same set of fields, so a field added to
 * one needs adding to the other.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

/**
 * The type parameter lets the binder fill OrderInfoActivity or any subclass of it. The fields it
 * writes have no access modifier, so the binder has to sit in the same package as the activity.
 */
public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls handles one field. findRequiredView looks up the id in source and throws,
     * quoting the field description, if the view is missing. castView then converts the view to
     * the field's type. If an id is missing, every field after it stays unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.llAddAddress, "field 'llAddAddress'");
        target.llAddAddress = finder.castView(view, R.id.llAddAddress, "field 'llAddAddress'");
        view = finder.findRequiredView(source, R.id.llSelectAddress, "field 'llSelectAddress'");
        target.llSelectAddress = finder.castView(view, R.id.llSelectAddress, "field 'llSelectAddress'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.tvOrderTitle, "field 'tvOrderTitle'");
        target.tvOrderTitle = finder.castView(view, R.id.tvOrderTitle, "field 'tvOrderTitle'");
        view = finder.findRequiredView(source, R.id.tvSpecification, "field 'tvSpecification'");
        target.tvSpecification = finder.castView(view, R.id.tvSpecification, "field 'tvSpecification'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.llTips, "field 'llTips'");
        target.llTips = finder.castView(view, R.id.llTips, "field 'llTips'");
        view = finder.findRequiredView(source, R.id.tvGoodsAmountPrice, "field 'tvGoodsAmountPrice'");
        target.tvGoodsAmountPrice = finder.castView(view, R.id.tvGoodsAmountPrice, "field 'tvGoodsAmountPrice'");
        view = finder.findRequiredView(source, R.id.tvPayPrice, "field 'tvPayPrice'");
        target.tvPayPrice = finder.castView(view, R.id.tvPayPrice, "field 'tvPayPrice'");
        view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
        target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
        // The line field is declared as a plain View, so the found view is stored directly with no
        // castView step.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
        view = finder.findRequiredView(source, R.id.llDiscountsBenefit, "field 'llDiscountsBenefit'");
        target.llDiscountsBenefit = finder.castView(view, R.id.llDiscountsBenefit, "field 'llDiscountsBenefit'");
        view = finder.findRequiredView(source, R.id.llPreferentialCombined, "field 'llPreferentialCombined'");
        target.llPreferentialCombined = finder.castView(view, R.id.llPreferentialCombined, "field 'llPreferentialCombined'");
        view = finder.findRequiredView(source, R.id.llDiscountsBenefitMoney, "field 'llDiscountsBenefitMoney'");
        target.llDiscountsBenefitMoney = finder.castView(view, R.id.llDiscountsBenefitMoney, "field 'llDiscountsBenefitMoney'");
        view = finder.findRequiredView(source, R.id.tvDiscountsBenefitMoney, "field 'tvDiscountsBenefitMoney'");
        target.tvDiscountsBenefitMoney = finder.castView(view, R.id.tvDiscountsBenefitMoney, "field 'tvDiscountsBenefitMoney'");
        view = finder.findRequiredView(source, R.id.tvPreferentialCombined, "field 'tvPreferentialCombined'");
        target.tvPreferentialCombined = finder.castView(view, R.id.tvPreferentialCombined, "field 'tvPreferentialCombined'");
        view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.ivTip, "field 'ivTip'");
        target.ivTip = finder.castView(view, R.id.ivTip, "field 'ivTip'");
        // sv and llBottom are the scroll view and bottom bar that the activity keeps hidden until
        // its usable-coupon request returns.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the target no longer holds
     * references to those views.
     */
    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.llAddAddress = null;
        target.llSelectAddress = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvAddress = null;
        target.ivLogo = null;
        target.tvOrderTitle = null;
        target.tvSpecification = null;
        target.tvPrice = null;
        target.llTips = null;
        target.tvGoodsAmountPrice = null;
        target.tvPayPrice = null;
        target.tvNext = null;
        target.line = null;
        target.llContent = null;
        target.llDiscountsBenefit = null;
        target.llPreferentialCombined = null;
        target.llDiscountsBenefitMoney = null;
        target.tvDiscountsBenefitMoney = null;
        target.tvPreferentialCombined = null;
        target.tvCount = null;
        target.ivTip = null;
        target.sv = null;
        target.llBottom = null;
    }
}
