/*
 * Connects AfterSalesListActivity to its layout. bind looks up the back button, title, divider and
 * pull-to-refresh list by resource id and stores each in the target's field. It also routes
 * back-button taps to onViewClicked. unbind clears the same four fields so the activity stops
 * holding the views.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class AfterSalesListActivity$$ViewBinder<T extends AfterSalesListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a missing view shows up at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.ptListView = finder.castView(finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'"), R.id.pt_listView, "field 'ptListView'");
    }

    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.line = null;
        target.ptListView = null;
    }
}
