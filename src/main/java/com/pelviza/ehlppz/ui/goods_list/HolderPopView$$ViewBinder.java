/*
 * Looks up the list view and grid view by id in the source and stores them into the target's
 * fields; unbind clears both fields again.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class HolderPopView$$ViewBinder<T extends HolderPopView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lvBrandCategory = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvBrandCategory, "field 'lvBrandCategory'"), R.id.lvBrandCategory, "field 'lvBrandCategory'");
    target.gvBrand = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gvBrand, "field 'gvBrand'"), R.id.gvBrand, "field 'gvBrand'");
  }

  /**
   * Nulls both view fields so the target stops referencing the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lvBrandCategory = null;
    target.gvBrand = null;
  }
}
