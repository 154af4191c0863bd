/*
 * Binds the five views of GoodsListActivity from the given source into its fields; four of them
 * also send their clicks to onViewClicked, and unbind nulls all five fields.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    // DebouncingOnClickListener shares one enabled flag across all such listeners and turns it
    // back on only on the next main-thread pass. A second click arriving before then, on any of
    // these views, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvType and ivMenu reach the same onViewClicked case, so either one toggles the filter pop.
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = finder.castView(view, R.id.ivMenu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // popFilter is only bound; it gets no click listener here.
    view = finder.findRequiredView(source, R.id.popFilter, "field 'popFilter'");
    target.popFilter = finder.castView(view, R.id.popFilter, "field 'popFilter'");
  }

  /**
   * unbind clears the fields but leaves the click listeners set on the views.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvType = null;
    target.ivMenu = null;
    target.tvSearch = null;
    target.popFilter = null;
  }
}
