package com.pelviza.ehlppz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the main tabs. It does not follow swipes: pages change only through
 * setCurrentItem, so the tab menu (and its login checks) decides which page shows.
 */
public class VelmefenViewPager extends ViewPager {

    public VelmefenViewPager(Context context) {
        super(context);
    }

    public VelmefenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
