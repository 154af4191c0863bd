/*
 * Generated ButterKnife binder that looks up the tab menu and the content pager in the activity's
 * view tree and assigns them to its fields; unbind clears both references.
 */
package com.pelviza.ehlppz.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.VelmefenViewPager;
import com.pelviza.ehlppz.view.TabMenu;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView checks that the view has the
    // declared field type.
    view = (View) finder.findRequiredView(source, R.id.tabMenu, "field 'tabMenu'");
    target.tabMenu = (TabMenu) finder.castView(view, R.id.tabMenu, "field 'tabMenu'");
    view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (VelmefenViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override public void unbind(T target) {
    target.tabMenu = null;
    target.vpContent = null;
  }
}
