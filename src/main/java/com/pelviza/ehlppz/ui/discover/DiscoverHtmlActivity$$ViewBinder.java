/*
 * Connects DiscoverHtmlActivity's five view fields to their views and wires the back button. bind
 * finds each id, casts it to the field's type and stores it, then attaches a click listener on
 * ll_back that forwards to onViewClicked. unbind clears the five fields but leaves that listener
 * in place.
 */
package com.pelviza.ehlppz.ui.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.X5WebView;

public class DiscoverHtmlActivity$$ViewBinder<T extends DiscoverHtmlActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted name in its message if the id is missing from the
        // source.
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = (X5WebView) finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.svContent, "field 'svContent'");
        target.svContent = (ScrollView) finder.castView(view, R.id.svContent, "field 'svContent'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
        target.llError = (LinearLayout) finder.castView(view, R.id.llError, "field 'llError'");
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.tvTitle = null;
        target.svContent = null;
        target.tvContent = null;
        target.llError = null;
    }
}
