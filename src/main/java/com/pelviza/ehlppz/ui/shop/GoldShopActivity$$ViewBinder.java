/*
 * Binds the five view fields of a GoldShopActivity target to views looked up by id in the given
 * source, and sends clicks on the back container to the target's onViewClicked. bind finds each id
 * as required, casts it to the field's type and assigns it; unbind sets all five fields back to
 * null so the target no longer holds the views.
 */
package com.pelviza.ehlppz.ui.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.R;

public class GoldShopActivity$$ViewBinder<T extends GoldShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The back container is stored as a field and also gets a debouncing click listener, so its
    // description names both; the listener reaches onViewClicked through the final target captured
    // here.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.rlHead = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llBack = null;
  }
}
