/*
 * Looks up each of the seven views HomeFragment needs in the inflated source by resource id, casts
 * it to the field's declared type and stores it on the fragment. unbind clears the same seven
 * fields.
 */
package com.pelviza.ehlppz.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class HomeFragment$$ViewBinder<T extends com.pelviza.ehlppz.ui.home.HomeFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws when an id is missing from the source, so every id listed here must
     * exist in the inflated layout. castView then checks the view against the field's type, and
     * the quoted field name is used in the error text.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ptListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'"),
                R.id.pt_listView, "field 'ptListView'");
        target.llBack = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'"),
                R.id.ll_back, "field 'llBack'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
                R.id.tv_title, "field 'tvTitle'");
        target.ivRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"),
                R.id.iv_right, "field 'ivRight'");
        target.llRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'"),
                R.id.ll_right, "field 'llRight'");
        target.rlRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"),
                R.id.rl_root, "field 'rlRoot'");
        target.ivTop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivTop, "field 'ivTop'"),
                R.id.ivTop, "field 'ivTop'");
    }

    /**
     * Reached through ButterKnife.unbind in HomeFragment.onDestroyView. Nulling the fields drops
     * references to the destroyed view tree, so the fragment must not use them again until bind
     * runs.
     */
    @Override
    public void unbind(T target) {
        target.ptListView = null;
        target.llBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.llRight = null;
        target.rlRoot = null;
        target.ivTop = null;
    }

}
