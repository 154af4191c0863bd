/*
 * A ViewPager that sets its own height to that of its tallest child and reports taps to an
 * optional listener with the current page index. One gesture shares the two points: DOWN stores
 * the start, every event updates the current point, and UP measures the distance between them.
 * While more than one child is attached, DOWN and MOVE ask the parent not to intercept, so an
 * enclosing scrolling container does not take the swipe.
 */
package com.pelviza.ehlppz.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelviza.ehlppz.utils.DebugLog;

public class CustomViewPager extends ViewPager {


    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Written only on ACTION_DOWN, while curP is overwritten on every event, so at UP they span
     * the whole gesture.
     */
    PointF downP = new PointF();
    PointF curP = new PointF();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets the pager's width spec and an unspecified height, so it reports its
            // natural height instead of being clamped.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        // Forces the pager to exactly the tallest child's height; with no children this is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //触屏监听
    OnSingleTouchListener onSingleTouchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        curP.x = event.getX();//当前x值
        curP.y = event.getY();//当前y值

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downP.x = event.getX();
            downP.y = event.getY();
            // With a single child the parent is left free to intercept the gesture.
            if (getChildCount() > 1) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }

        }


        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getChildCount() > 1) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            DebugLog.i("MyViewPager", "按下x、y：" + downP.x + "。" + downP.y);
            DebugLog.i("MyViewPager", "当前x、y：" + curP.x + "。" + curP.y);
            DebugLog.i("MyViewPager", "差：" + PointF.length(curP.x - downP.x, curP.y - downP.y));
            // A tap is under 10 px of travel between down and up. For example, down (100,50) and
            // up (106,58) give exactly 10, which is not a tap. A tap still passes the UP to super,
            // so any drag in progress is ended, and then consumes it.
            if (PointF.length(curP.x - downP.x, curP.y - downP.y) < 10) {
                //单击事件
                onSingleTouch(getCurrentItem());
                super.onTouchEvent(event);
                return true;
            }
        }
        // Every event other than a short-travel UP is handled by the base pager alone.
        return super.onTouchEvent(event);
    }


    /**
     * Public, so callers can raise the same callback themselves; it does nothing when no listener
     * is set.
     */
    public void onSingleTouch(int position) {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(position);
        }
    }


    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }


    public interface OnSingleTouchListener {
        void onSingleTouch(int position);
    }
}
