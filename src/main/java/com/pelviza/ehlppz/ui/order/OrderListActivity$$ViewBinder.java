/*
 * Binds OrderListActivity's views. It finds the pager, title text and tab strip in the source by
 * id, casts each one to its field type, and sets a debounced click listener on the back view that
 * forwards to onViewClicked. unbind clears the three view fields but leaves the click listener on
 * the back view.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.R;

public class OrderListActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.order.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    // The description names a method rather than a field, so a missing back view is reported as a
    // missing binding for onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tvTitle = null;
    target.tabLayout = null;
  }
}
