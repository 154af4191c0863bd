/*
 * Binds the address-management screen's views to the activity's fields right after its layout is
 * inflated. The back and add-address views also get a click listener that forwards to
 * onViewClicked. unbind clears the same five fields again.
 */
package com.pelviza.ehlppz.ui.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class AddressManageActivity$$ViewBinder<T extends AddressManageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // ButterKnife's debouncing listener ignores a further click until the current one has been
        // handled, so a double tap on back fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rl_add_address, "field 'rlAddAddress' and method 'onViewClicked'");
        target.rlAddAddress = finder.castView(view, R.id.rl_add_address, "field 'rlAddAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // line is held as a plain View, so no cast is needed. findRequiredView fails with the
        // given description if the id is absent from the layout.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.ptListView = finder.castView(finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'"), R.id.pt_listView, "field 'ptListView'");
    }

    /**
     * Clears every field set in bind so the activity no longer holds its views.
     */
    @Override public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.rlAddAddress = null;
        target.line = null;
        target.ptListView = null;
    }
}
