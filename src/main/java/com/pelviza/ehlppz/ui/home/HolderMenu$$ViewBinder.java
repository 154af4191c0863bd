/*
 * Binds HolderMenu's views through ButterKnife. tvGoldPrice is cast to its TextView field, while
 * the two gold-coin views are stored as plain Views and need no cast. Five menu entries (tvGold,
 * tvComment, tvLimit, tvNewPhone, tvDigital) get DebouncingOnClickListeners that forward to
 * onViewClicked. unbind clears only the three fields.
 */
package com.pelviza.ehlppz.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class HolderMenu$$ViewBinder<T extends HolderMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvGoldPrice, "field 'tvGoldPrice'");
    target.tvGoldPrice = finder.castView(view, R.id.tvGoldPrice, "field 'tvGoldPrice'");
    view = finder.findRequiredView(source, R.id.viewGoldCoin, "field 'viewGoldCoin'");
    target.viewGoldCoin = view;
    view = finder.findRequiredView(source, R.id.viewGoldCoin2, "field 'viewGoldCoin2'");
    target.viewGoldCoin2 = view;
    // These ids have no fields. Each lookup exists only to attach the shared click handler, and a
    // missing id makes binding fail.
    view = finder.findRequiredView(source, R.id.tvGold, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvComment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R.id.tvLimit here is a different id from HolderHead's R.id.tv_limit, and it only gets a
    // click handler.
    view = finder.findRequiredView(source, R.id.tvLimit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNewPhone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDigital, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners on the five menu entries stay in place.
    target.tvGoldPrice = null;
    target.viewGoldCoin = null;
    target.viewGoldCoin2 = null;
  }
}
