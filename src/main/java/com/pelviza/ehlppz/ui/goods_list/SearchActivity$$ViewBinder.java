/*
 * Binds the search screen's views by id from the source into the target's fields, attaches click
 * listeners to the cancel text, the mask view and the clear icon, and nulls every field on unbind.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etContent, "field 'etContent'"), R.id.etContent, "field 'etContent'");
    View view;
    // The lookup message names both the field and the handler, so a missing id reports both uses.
    view = (View) finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    // DebouncingOnClickListener drops a click that arrives right after another, and each of the
    // three clicks goes to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.smartRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'"), R.id.smartRefresh, "field 'smartRefresh'");
    view = (View) finder.findRequiredView(source, R.id.viewMask, "field 'viewMask' and method 'onViewClicked'");
    // The mask is stored without a cast because its field is a plain View.
    target.viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = (ImageView) finder.castView(view, R.id.ivClear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the six view fields so the target stops referencing the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.viewMask = null;
    target.ivClear = null;
  }
}
