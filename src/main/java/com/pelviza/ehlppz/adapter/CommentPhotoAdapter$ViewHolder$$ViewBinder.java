/*
 * Butter Knife binder for the photo item holder: bind looks up three required views by id and
 * stores them in the holder's fields, and unbind clears them.
 */
package com.pelviza.ehlppz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

// Generated code from Butter Knife. Do not modify!
public class CommentPhotoAdapter$ViewHolder$$ViewBinder<T extends CommentPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted field name when the bound view lacks that id, so
    // the item layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.tv_add_photo, "field 'tvAddPhoto'");
    target.tvAddPhoto = finder.castView(view, R.id.tv_add_photo, "field 'tvAddPhoto'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  @Override public void unbind(T target) {
    target.ivComment = null;
    target.tvAddPhoto = null;
    target.rlRoot = null;
  }
}
