/*
 * Wires the activity's six view fields to their layout views by id and clears them again. Bind
 * must run after the content view is set, because each lookup is required and fails when an id is
 * missing. Unbind nulls every field so the activity stops holding the views.
 */
package com.pelviza.ehlppz.ui.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.X5WebView;

public class TaskJsWebActivity$$ViewBinder<T extends TaskJsWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name in the message tells which binding failed when the id is absent.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The divider line stays a plain View, so it needs no cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvInvitation, "field 'tvInvitation'");
    target.tvInvitation = finder.castView(view, R.id.tvInvitation, "field 'tvInvitation'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.tvTitle = null;
    target.llBack = null;
    target.line = null;
    target.tvContent = null;
    target.tvInvitation = null;
  }
}
