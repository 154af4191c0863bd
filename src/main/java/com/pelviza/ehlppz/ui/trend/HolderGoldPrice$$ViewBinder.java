/*
 * Binds the holder's two price fields to their TextViews by id, failing if either view is missing,
 * and clears both fields on unbind. The view tree to search is whatever the caller passes in as
 * source.
 */
package com.pelviza.ehlppz.ui.trend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class HolderGoldPrice$$ViewBinder<T extends HolderGoldPrice> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvGoldPrice = finder.castView(finder.findRequiredView(source, R.id.tv_gold_price, "field 'tvGoldPrice'"), R.id.tv_gold_price, "field 'tvGoldPrice'");
    target.tvSilverPrice = finder.castView(finder.findRequiredView(source, R.id.tv_silver_price, "field 'tvSilverPrice'"), R.id.tv_silver_price, "field 'tvSilverPrice'");
  }

  @Override
  public void unbind(T target) {
    target.tvGoldPrice = null;
    target.tvSilverPrice = null;
  }
}
