/*
 * Binds the nearby-shop card's views to HolderGoldShop's fields. The call row, map row and
 * more-shops text are each connected to onViewClicked through a debouncing listener. Seven views
 * become fields, and the more-shops text is only a click source. unbind nulls the seven fields.
 */
package com.pelviza.ehlppz.ui.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class HolderGoldShop$$ViewBinder<T extends com.pelviza.ehlppz.ui.goods.HolderGoldShop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its description, if the layout lacks this id,
    // so a layout change must keep every id below.
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'tvTags'");
    target.tvTags = finder.castView(view, R.id.tv_tags, "field 'tvTags'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    // The call and map rows are both kept as fields and given listeners, because the holder
    // toggles their visibility as well as handling their clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_map, "field 'llMap' and method 'onViewClicked'");
    target.llMap = finder.castView(view, R.id.ll_map, "field 'llMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.constraintLayout, "field 'constraintLayout'");
    target.constraintLayout = finder.castView(view, R.id.constraintLayout, "field 'constraintLayout'");
    // This view is not stored, only given a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_more_gold_shop, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the holder drop its views once it is unbound.
    target.tvTags = null;
    target.tvShopName = null;
    target.tvDistance = null;
    target.tvShopAddress = null;
    target.llCall = null;
    target.llMap = null;
    target.constraintLayout = null;
  }
}
