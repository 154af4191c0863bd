/*
 * Looks up the holder's six required views by id, casts them into its fields, and attaches
 * debouncing click listeners for llGold, llDigital, tvNewPhone and tvOldPhone that forward to
 * onViewClicked. bind must run before the holder touches any of those fields, and unbind sets the
 * fields back to null.
 */
package com.pelviza.ehlppz.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.VelmefenListView;

public class HolderPopularGoods$$ViewBinder<T extends HolderPopularGoods> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, so a layout without
        // llGold cannot be bound. The same view object is both stored in the field and given a
        // listener.
        view = (View) finder.findRequiredView(source, R.id.llGold, "field 'llGold' and method 'onViewClicked'");
        target.llGold = (LinearLayout) finder.castView(view, R.id.llGold, "field 'llGold'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llMobilePhone is only stored; no listener is attached, so taps on it never reach
        // onViewClicked.
        target.llMobilePhone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llMobilePhone, "field 'llMobilePhone'"), R.id.llMobilePhone, "field 'llMobilePhone'");
        view = (View) finder.findRequiredView(source, R.id.llDigital, "field 'llDigital' and method 'onViewClicked'");
        target.llDigital = (LinearLayout) finder.castView(view, R.id.llDigital, "field 'llDigital'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvPhone = (VelmefenListView) finder.castView((View) finder.findRequiredView(source, R.id.lvPhone, "field 'lvPhone'"), R.id.lvPhone, "field 'lvPhone'");
        target.lvDigital = (VelmefenListView) finder.castView((View) finder.findRequiredView(source, R.id.lvDigital, "field 'lvDigital'"), R.id.lvDigital, "field 'lvDigital'");
        target.lvGold = (VelmefenListView) finder.castView((View) finder.findRequiredView(source, R.id.lvGold, "field 'lvGold'"), R.id.lvGold, "field 'lvGold'");
        // tvNewPhone and tvOldPhone are not stored in fields; they only get listeners.
        view = (View) finder.findRequiredView(source, R.id.tvNewPhone, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvOldPhone, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the field references; the listeners set in bind stay attached to the views.
        target.llGold = null;
        target.llMobilePhone = null;
        target.llDigital = null;
        target.lvPhone = null;
        target.lvDigital = null;
        target.lvGold = null;
    }
}
