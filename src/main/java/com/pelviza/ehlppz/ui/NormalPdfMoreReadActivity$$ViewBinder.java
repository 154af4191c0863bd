/*
 * Copies views from the inflated layout into the seven view fields of NormalPdfMoreReadActivity
 * and clears them again. ButterKnife.bind(this) in the activity runs bind. unbind nulls the same
 * fields so that the activity no longer holds the views.
 */
package com.pelviza.ehlppz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.R;

public class NormalPdfMoreReadActivity$$ViewBinder<T extends NormalPdfMoreReadActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field uses findRequiredView, which fails with the quoted field description in its
     * message if the id is absent from the layout. castView then converts the found View to the
     * field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.llRight = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llRight'"), R.id.ll_right, "field 'llRight'");
        target.llBack = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'llBack'"), R.id.ll_back, "field 'llBack'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.rlPdf = finder.castView(finder.findRequiredView(source, R.id.rlPdf, "field 'rlPdf'"), R.id.rlPdf, "field 'rlPdf'");
        target.pageNumber = finder.castView(finder.findRequiredView(source, R.id.pageNumber, "field 'pageNumber'"), R.id.pageNumber, "field 'pageNumber'");
    }

    /**
     * Clears exactly the seven fields set in bind and touches no listeners.
     */
    @Override public void unbind(T target) {
        target.ivRight = null;
        target.llRight = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tabLayout = null;
        target.rlPdf = null;
        target.pageNumber = null;
    }
}
