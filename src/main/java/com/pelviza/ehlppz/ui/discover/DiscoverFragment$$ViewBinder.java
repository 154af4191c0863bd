/*
 * Connects DiscoverFragment's four view fields to views in a layout. bind looks up each id in the
 * given source through the finder and casts it to the field's type. unbind sets the same four
 * fields back to null so the fragment holds no views after teardown.
 */
package com.pelviza.ehlppz.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // goes into that failure message. castView reuses the name if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.pullLlistView, "field 'pullLlistView'");
        target.pullLlistView = (PullToRefreshListView) finder.castView(view, R.id.pullLlistView, "field 'pullLlistView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    }

    @Override
    public void unbind(T target) {
        target.pullLlistView = null;
        target.tvTitle = null;
        target.rlRoot = null;
        target.ivLeft = null;
    }
}
