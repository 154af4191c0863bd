/*
 * Binds the environment-switching screen's ten views (back row and icons, title, picker label,
 * three URL fields, confirm button, right-hand row) onto an EnviromentActivity. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids fails at bind time, with the quoted field
 * description identifying which one. No click listeners are attached here; the activity sets its
 * own in code after binding. unbind nulls every field bound in bind, releasing the target's
 * references to the views.
 */
package com.pelviza.ehlppz.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class EnviromentActivity$$ViewBinder<T extends EnviromentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id and the field description are passed again to castView, so that a view of the
        // wrong type is reported against the same field.
        target.ivLeft = finder.castView(finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
        target.llBack = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'llBack'"), R.id.ll_back, "field 'llBack'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvIsCustomUrl = finder.castView(finder.findRequiredView(source, R.id.tvIsCustomUrl, "field 'tvIsCustomUrl'"), R.id.tvIsCustomUrl, "field 'tvIsCustomUrl'");
        target.etAppVersionUrl = finder.castView(finder.findRequiredView(source, R.id.etAppVersionUrl, "field 'etAppVersionUrl'"), R.id.etAppVersionUrl, "field 'etAppVersionUrl'");
        target.etInvitationUrl = finder.castView(finder.findRequiredView(source, R.id.etInvitationUrl, "field 'etInvitationUrl'"), R.id.etInvitationUrl, "field 'etInvitationUrl'");
        target.tvNext = finder.castView(finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'"), R.id.tvNext, "field 'tvNext'");
        target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.llRight = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llRight'"), R.id.ll_right, "field 'llRight'");
        target.etStoreUrl = finder.castView(finder.findRequiredView(source, R.id.etStoreUrl, "field 'etStoreUrl'"), R.id.etStoreUrl, "field 'etStoreUrl'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here.
        target.ivLeft = null;
        target.llBack = null;
        target.tvTitle = null;
        target.tvIsCustomUrl = null;
        target.etAppVersionUrl = null;
        target.etInvitationUrl = null;
        target.tvNext = null;
        target.ivRight = null;
        target.llRight = null;
        target.etStoreUrl = null;
    }
}
