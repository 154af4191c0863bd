/*
 * Wires PrivacyPolicyActivity to its layout by filling the title and line fields. The iv_left
 * click is routed to the activity's onViewClicked method, and unbind clears both fields.
 */
package com.pelviza.ehlppz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class PrivacyPolicyActivity$$ViewBinder<T extends PrivacyPolicyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        View view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the two fields are cleared; the click listener stays attached to iv_left.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.line = null;
    }
}
