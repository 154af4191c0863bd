/*
 * Wires the task fragment's annotated view fields to the views of an inflated layout, and clears
 * them again. bind looks up each id through the finder, which requires the view to be present,
 * then casts it to the field's type. unbind nulls the same seven fields, so the fragment holds no
 * view references once its view is gone.
 */
package com.pelviza.ehlppz.ui.task;

import android.view.View;

import com.pelviza.ehlppz.R;

public class TaskFragment$$ViewBinder<T extends com.pelviza.ehlppz.ui.task.TaskFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each description string names the target field and travels with its id, so a failed lookup
     * or cast can report which field it concerns.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.mPullRefreshScrollView, "field 'mPullRefreshScrollView'");
        target.mPullRefreshScrollView = finder.castView(view, R.id.mPullRefreshScrollView, "field 'mPullRefreshScrollView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
        target.llError = finder.castView(view, R.id.llError, "field 'llError'");
        view = finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rlTop, "field 'rlTop'");
    }

    /**
     * These are the same fields that bind fills, so the two lists must stay in step when a view is
     * added or removed.
     */
    @Override public void unbind(T target) {
        target.rlRoot = null;
        target.webview = null;
        target.mPullRefreshScrollView = null;
        target.tvTitle = null;
        target.ivLeft = null;
        target.llError = null;
        target.rlTop = null;
    }
}
