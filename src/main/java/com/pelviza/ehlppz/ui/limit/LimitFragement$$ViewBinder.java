/*
 * Binds the fragment's pull-to-refresh list from its layout into the prlv field, and clears that
 * field again on unbind.
 */
package com.pelviza.ehlppz.ui.limit;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class LimitFragement$$ViewBinder<T extends LimitFragement> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks R.id.prlv, and names the field in its message.
    view = finder.findRequiredView(source, R.id.prlv, "field 'prlv'");
    target.prlv = (PullToRefreshListView) finder.castView(view, R.id.prlv, "field 'prlv'");
  }

  @Override public void unbind(T target) {
    target.prlv = null;
  }
}
