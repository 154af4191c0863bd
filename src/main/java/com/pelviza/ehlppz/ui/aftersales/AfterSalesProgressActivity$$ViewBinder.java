/*
 * Connects AfterSalesProgressActivity to its layout. bind looks up the back button, title,
 * divider, pull-to-refresh list and submit button by id and stores each in the target's field.
 * Both buttons forward taps to the single onViewClicked, passing the tapped view so the activity
 * can tell them apart by id. unbind clears all five fields.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class AfterSalesProgressActivity$$ViewBinder<T extends AfterSalesProgressActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.ptListView = finder.castView(finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'"), R.id.pt_listView, "field 'ptListView'");
        // The view variable is reused here, so the listener set below attaches to the submit
        // button and not to the back button.
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.line = null;
        target.ptListView = null;
        target.tvSubmit = null;
    }
}
