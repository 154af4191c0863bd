/*
 * Connects the views of the mine-screen holder to its fields and click handler. bind finds each
 * required view by id in the source and casts it into the matching target field. For the clickable
 * views, bind adds a listener that passes the click to the target's onViewClicked. unbind later
 * sets the same fourteen fields back to null, but it leaves the click listeners on the views. bind
 * must run before the target uses any of these fields, because they stay null until then.
 */
package com.pelviza.ehlppz.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.VelmefenGridView;

/**
 * T is bounded by HolderMine because the binder writes that class's package-private fields
 * directly, so it must stay in the same package.
 */
public class HolderMine$$ViewBinder<T extends HolderMine> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, since each found view is only needed
        // until it has been cast and, where needed, given its listener.
        View view;
        // findRequiredView fails with a message naming the quoted field if the id is missing from
        // the inflated layout. So removing any of these ids from the layout breaks bind instead of
        // leaving a field null.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        // The description names both the field and the click method, so a failed lookup reports
        // both uses of this id.
        view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
        target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
        // Every clickable view forwards to the same onViewClicked, which tells them apart by view
        // id. The debouncing base class drops clicks that follow too closely after one it has
        // already passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
        target.llMyOrder = finder.castView(view, R.id.ll_my_order, "field 'llMyOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The grid gets no click listener here, because the holder's init sets its item-click
        // listener itself.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.ll_my_bill, "field 'llMyBill' and method 'onViewClicked'");
        target.llMyBill = finder.castView(view, R.id.ll_my_bill, "field 'llMyBill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my_collection, "field 'rlMyCollection' and method 'onViewClicked'");
        target.rlMyCollection = finder.castView(view, R.id.rl_my_collection, "field 'rlMyCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_address_manage, "field 'llAddressManage' and method 'onViewClicked'");
        target.llAddressManage = finder.castView(view, R.id.ll_address_manage, "field 'llAddressManage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_contact_us, "field 'rlContactUs' and method 'onViewClicked'");
        target.rlContactUs = finder.castView(view, R.id.rl_contact_us, "field 'rlContactUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivBackground, llRoot and tvAuthStatus are bound as plain fields with no click handling.
        view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
        target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        view = finder.findRequiredView(source, R.id.tv_auth_status, "field 'tvAuthStatus'");
        target.tvAuthStatus = finder.castView(view, R.id.tv_auth_status, "field 'tvAuthStatus'");
        view = finder.findRequiredView(source, R.id.rl_red_packet, "field 'rlRedPacket' and method 'onViewClicked'");
        target.rlRedPacket = finder.castView(view, R.id.rl_red_packet, "field 'rlRedPacket'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_credit_code is looked up only to attach a listener. No field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_credit_code, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Setting the fields to null drops the holder's references to the views. The listeners added
     * in bind stay on the views and still refer to the target.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.llSetting = null;
        target.tvMobile = null;
        target.llMyOrder = null;
        target.gridView = null;
        target.llMyBill = null;
        target.rlMyCollection = null;
        target.llAddressManage = null;
        target.llFeedback = null;
        target.rlContactUs = null;
        target.ivBackground = null;
        target.llRoot = null;
        target.tvAuthStatus = null;
        target.rlRedPacket = null;
    }
}
