/*
 * Wires the seven view fields of JsWebActivity to views looked up by id in the given source, and
 * clears the same fields again on unbind.
 */
package com.pelviza.ehlppz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.X5WebView;

public class JsWebActivity$$ViewBinder<T extends JsWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, and castView then casts to the field's type, so each id must match the field it
        // is assigned to.
        view = (View)finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = (X5WebView)finder.castView(view, R.id.webview, "field 'webView'");
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View)finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = (ImageView)finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view = (View)finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
        target.ll_right = (LinearLayout)finder.castView(view, R.id.ll_right, "field 'll_right'");
        view = (View)finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout)finder.castView(view, R.id.ll_back, "field 'llBack'");
        // line is declared as a plain View, so it is assigned without a cast.
        view = (View)finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = (View)finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView)finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the seven fields bind set, so target no longer holds these view references
        // after unbinding.
        target.webView = null;
        target.tvTitle = null;
        target.iv_right = null;
        target.ll_right = null;
        target.llBack = null;
        target.line = null;
        target.tvContent = null;
    }
}
