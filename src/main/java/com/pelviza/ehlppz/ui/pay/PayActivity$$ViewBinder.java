/*
 * Looks up the back-button layout and title text view in the given source and assigns them to
 * PayActivity's llBack and tvTitle fields. Unbind sets both fields back to null.
 */
package com.pelviza.ehlppz.ui.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

/**
 * ButterKnife生成的代码
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The quoted field name labels the error raised when the view is missing or has the wrong
        // type.
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target)
    {
        target.llBack = null;
        target.tvTitle = null;
    }
}
