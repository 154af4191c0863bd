/*
 * Wires the views of the goods-detail header layout into a HolderHead. bind looks up each required
 * child by id, casts it to the field's declared type and stores it on the target. The ll_explain,
 * tv_term_pay and tv_month_pay views also get a debouncing click listener that forwards to the
 * target's onViewClicked. unbind clears the same eleven fields, so the holder no longer references
 * the views.
 */
package com.pelviza.ehlppz.ui.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.CycleView;

public class HolderHead$$ViewBinder<T extends HolderHead> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_default, "field 'viewDefault'");
        // viewDefault is declared as a plain View, so no cast is needed.
        target.viewDefault = view;
        view = finder.findRequiredView(source, R.id.vp_banner, "field 'vpBanner'");
        target.vpBanner = finder.castView(view, R.id.vp_banner, "field 'vpBanner'");
        view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
        target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ll_explain, "field 'llExplain' and method 'onViewClicked'");
        target.llExplain = finder.castView(view, R.id.ll_explain, "field 'llExplain'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_term_pay, "field 'tvTermPay' and method 'onViewClicked'");
        target.tvTermPay = finder.castView(view, R.id.tv_term_pay, "field 'tvTermPay'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_month_pay, "field 'tvMonthPay' and method 'onViewClicked'");
        target.tvMonthPay = finder.castView(view, R.id.tv_month_pay, "field 'tvMonthPay'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view = finder.findRequiredView(source, R.id.ll_specification, "field 'llSpecification'");
        target.llSpecification = finder.castView(view, R.id.ll_specification, "field 'llSpecification'");
    }

    @Override
    public void unbind(T target) {
        target.viewDefault = null;
        target.vpBanner = null;
        target.llIndicator = null;
        target.tvName = null;
        target.llExplain = null;
        target.tvPrice = null;
        target.tvStatus = null;
        target.tvTermPay = null;
        target.tvMonthPay = null;
        target.tvTag = null;
        target.llSpecification = null;
    }
}
