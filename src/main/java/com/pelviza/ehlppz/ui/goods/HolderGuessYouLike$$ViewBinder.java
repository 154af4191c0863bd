/*
 * Finds the three views a HolderGuessYouLike uses in the given source, casts each into its field,
 * and on unbind sets those fields back to null.
 */
package com.pelviza.ehlppz.ui.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class HolderGuessYouLike$$ViewBinder<T extends HolderGuessYouLike> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field text when the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.gv_you_like, "field 'gvYouLike'");
    target.gvYouLike = finder.castView(view, R.id.gv_you_like, "field 'gvYouLike'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_watch_detail, "field 'tvWatchDetail'");
    target.tvWatchDetail = finder.castView(view, R.id.tv_watch_detail, "field 'tvWatchDetail'");
  }

  @Override public void unbind(T target) {
    target.gvYouLike = null;
    target.ivArrow = null;
    target.tvWatchDetail = null;
  }
}
