/*
 * Connects the activity's five annotated view fields to the views in its layout. Each id is looked
 * up in the source, and a missing view stops the binding with an error that names the field. The
 * found view is then cast to the field's type. unbind sets all five fields back to null.
 */
package com.pelviza.ehlppz.ui.discountsbenefit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class DiscountsBenefitActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.discountsbenefit.DiscountsBenefitActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The layout id listView is bound to the field ptListView, which holds the pull-to-refresh
    // wrapper rather than a plain ListView.
    view = finder.findRequiredView(source, R.id.listView, "field 'ptListView'");
    target.ptListView = finder.castView(view, R.id.listView, "field 'ptListView'");
    view = finder.findRequiredView(source, R.id.ivNoUse, "field 'ivNoUse'");
    target.ivNoUse = finder.castView(view, R.id.ivNoUse, "field 'ivNoUse'");
    view = finder.findRequiredView(source, R.id.llHead, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.llHead, "field 'llHead'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, so the target no longer holds
    // references to its views.
    target.llBack = null;
    target.tvTitle = null;
    target.ptListView = null;
    target.ivNoUse = null;
    target.llHead = null;
  }
}
