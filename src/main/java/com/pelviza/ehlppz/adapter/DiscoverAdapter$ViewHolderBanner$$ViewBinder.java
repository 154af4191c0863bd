/*
 * Butter Knife binder for the banner row holder: bind fills the title, remark, introduction and
 * photo grid fields from required views, and unbind resets all four to null.
 */
package com.pelviza.ehlppz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.VelmefenGridView;

// Generated code from Butter Knife. Do not modify!
public class DiscoverAdapter$ViewHolderBanner$$ViewBinder<T extends DiscoverAdapter.ViewHolderBanner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tvIntroduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tvIntroduction, "field 'tvIntroduction'");
    // The grid is cast explicitly to VelmefenGridView, the grid type whose touch-outside listener
    // DiscoverAdapter registers; a missing id throws naming gvPhoto.
    view = finder.findRequiredView(source, R.id.gvPhoto, "field 'gvPhoto'");
    target.gvPhoto = (VelmefenGridView) finder.castView(view, R.id.gvPhoto, "field 'gvPhoto'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRemark = null;
    target.tvIntroduction = null;
    target.gvPhoto = null;
  }
}
