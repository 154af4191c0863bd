/*
 * Binds MineFragment's two view fields by id: bind finds the pull-to-refresh scroll view and the
 * frame layout through the Finder, which throws if an id is missing or a view has the wrong class.
 * unbind sets both fields back to null.
 */
package com.pelviza.ehlppz.ui.mine;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshScrollView;

public class MineFragment$$ViewBinder<T extends com.pelviza.ehlppz.ui.mine.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pt_scrollView, "field 'ptScrollView'");
    target.ptScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.pt_scrollView, "field 'ptScrollView'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = (FrameLayout) finder.castView(view, R.id.fl, "field 'fl'");
  }

  @Override
  public void unbind(T target) {
    target.ptScrollView = null;
    target.fl = null;
  }
}
