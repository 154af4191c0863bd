/*
 * Binds AgreementActivity's web view, agree button, agree row, title and divider line. Both the
 * agree button and the back row send debounced clicks to the single onViewClicked(View), which
 * dispatches on the clicked view's id. unbind clears only the stored fields.
 */
package com.pelviza.ehlppz.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.X5WebView;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.webview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAgree = finder.castView(finder.findRequiredView(source, R.id.llAgree, "field 'llAgree'"), R.id.llAgree, "field 'llAgree'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The divider is kept as a plain View, so no cast is needed.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The back row is looked up only to receive the click listener and is never stored in a
        // field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.tvAgree = null;
        target.llAgree = null;
        target.tvTitle = null;
        target.line = null;
    }
}
