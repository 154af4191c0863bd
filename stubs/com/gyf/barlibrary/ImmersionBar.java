/*
 * Stand-in for com.gyf.barlibrary.ImmersionBar, the status-bar styling class of ImmersionBar 2.x
 * (not served by any registry). It hands every call on to com.gyf.immersionbar.ImmersionBar of the
 * served immersionbar 3.2.2, the same library under its newer package, so the app's imports stay.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public static void setTitleBar(Activity activity, View... views) {
        com.gyf.immersionbar.ImmersionBar.setTitleBar(activity, views);
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        bar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        bar.statusBarDarkFont(isDarkFont);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        bar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        bar.transparentStatusBar();
        return this;
    }

    public void init() {
        bar.init();
    }

    /** 3.x releases its state by itself when the activity is destroyed; nothing to do here. */
    public void destroy() {
    }
}
