/*
 * Binds the gold-info screen's five view fields by id and sends taps on the back area to
 * onViewClicked. Unbind nulls the fields again. Every lookup is required, so a layout that lacks
 * any of these ids fails at bind time.
 */
package com.pelviza.ehlppz.ui.trend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.X5WebView;

public class GoldInfoH5Activity$$ViewBinder<T extends GoldInfoH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener guards against a quick double tap calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.ll_webview, "field 'llWebview'");
    target.llWebview = finder.castView(view, R.id.ll_webview, "field 'llWebview'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.llBack = null;
    target.tvTitle = null;
    target.line = null;
    target.webview = null;
    target.llWebview = null;
  }
}
