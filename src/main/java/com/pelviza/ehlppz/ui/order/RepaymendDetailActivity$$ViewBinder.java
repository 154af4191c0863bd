/*
 * Binds the four views that RepaymendDetailActivity uses. bind looks each id up in source through
 * the Finder as a required view and casts it into the matching target field. unbind sets those
 * same fields back to null, which is what lets the activity's callbacks detect a torn-down screen
 * by checking ptListView.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class RepaymendDetailActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.order.RepaymendDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the description ButterKnife puts in its error when the id is
        // missing from source or the view cannot be cast.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
        target.ptListView = finder.castView(view, R.id.pt_listView, "field 'ptListView'");
        view = finder.findRequiredView(source, R.id.tv_pay_all, "field 'tvPayAll'");
        target.tvPayAll = finder.castView(view, R.id.tv_pay_all, "field 'tvPayAll'");
    }

    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.ptListView = null;
        target.tvPayAll = null;
    }
}
