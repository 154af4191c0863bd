/*
 * Connects the AuthorizationActivity layout to its fields. bind looks up four required views in
 * the source and casts each into the matching target field. The back row and tvAuth also get a
 * debouncing click listener that forwards to onViewClicked, so one method handles both clicks by
 * view id.
 */
package com.pelviza.ehlppz.ui.limit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.velmefen.library.X5WebView;

public class AuthorizationActivity$$ViewBinder<T extends AuthorizationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tvAuth, "field 'tvAuth' and method 'onViewClicked'");
    target.tvAuth = finder.castView(view, R.id.tvAuth, "field 'tvAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the view references set in bind; the click listeners attached there stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.webview = null;
    target.tvAuth = null;
  }
}
