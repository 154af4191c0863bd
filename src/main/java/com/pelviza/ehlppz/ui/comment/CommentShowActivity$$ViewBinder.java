/*
 * Copies views from the inflated layout into CommentShowActivity's four bound fields, and clears
 * them again on unbind. bind finds each id with findRequiredView, which fails with the quoted
 * field description when the view is absent, then casts it to the field's type.
 */
package com.pelviza.ehlppz.ui.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class CommentShowActivity$$ViewBinder<T extends CommentShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    target.ptListView = finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    // The line field is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls the same four fields that bind filled.
    target.llBack = null;
    target.tvTitle = null;
    target.ptListView = null;
    target.line = null;
  }
}
