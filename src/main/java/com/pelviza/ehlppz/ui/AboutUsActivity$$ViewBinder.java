/*
 * Wires the about-us screen's views into an AboutUsActivity. bind finds each required view by
 * resource id through the Finder, casts it to the field's type and stores it on the target. It
 * also attaches a debounced click listener to the back row that calls onViewClicked. unbind nulls
 * the same three fields so the target stops holding the views.
 */
package com.pelviza.ehlppz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the llBack field and its click listener, which is why the view is
        // kept in a local first.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.iv = finder.castView(finder.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv, "field 'iv'");
    }

    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.iv = null;
    }
}
