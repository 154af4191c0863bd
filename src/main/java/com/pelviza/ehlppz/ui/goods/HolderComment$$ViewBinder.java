/*
 * Binds the comment holder's divider to its field and sends clicks on the more-comments text
 * through a debouncing listener to onViewClicked. That text is only a click source, so unbind
 * clears only the divider.
 */
package com.pelviza.ehlppz.ui.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class HolderComment$$ViewBinder<T extends com.pelviza.ehlppz.ui.goods.HolderComment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The divider is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_more_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.line = null;
  }
}
