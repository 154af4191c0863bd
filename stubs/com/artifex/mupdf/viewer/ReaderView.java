/*
 * Stand-in for com.artifex.mupdf.viewer.ReaderView of the MuPDF Android viewer (Artifex, not served
 * by any registry): a pager that fills its space with one adapter view (one page) at a time.
 * A horizontal fling or a tap near the left/right edge turns the page, a tap in the middle calls
 * onTapMainDocArea(), dragging calls onDocMotion(), and each page change calls onMoveToChild(i).
 */
package com.artifex.mupdf.viewer;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ReaderView extends AdapterView<Adapter> {

    private Adapter adapter;
    private int current;
    private View pageView;
    private final GestureDetector gestureDetector;

    public ReaderView(Activity context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int width = getWidth();
                if (e.getX() < width / 5f) {
                    moveTo(current - 1);
                } else if (e.getX() > width * 4 / 5f) {
                    moveTo(current + 1);
                } else {
                    onTapMainDocArea();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onDocMotion();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    moveTo(velocityX < 0 ? current + 1 : current - 1);
                }
                return true;
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = 0;
        showCurrent();
    }

    @Override
    public View getSelectedView() {
        return pageView;
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    public void setDisplayedViewIndex(int i) {
        if (adapter != null && i >= 0 && i < adapter.getCount()) {
            current = i;
            showCurrent();
            onMoveToChild(i);
        }
    }

    /** Called after the displayed page changes to i. */
    protected void onMoveToChild(int i) {
    }

    /** Called for a tap in the middle of the page. */
    protected void onTapMainDocArea() {
    }

    /** Called while the page is dragged. */
    protected void onDocMotion() {
    }

    private void moveTo(int i) {
        if (adapter != null && i >= 0 && i < adapter.getCount() && i != current) {
            setDisplayedViewIndex(i);
        }
    }

    private void showCurrent() {
        View old = pageView;
        removeAllViewsInLayout();
        pageView = null;
        if (adapter != null && current < adapter.getCount()) {
            pageView = adapter.getView(current, old, this);
            addViewInLayout(pageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (pageView != null) {
            pageView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pageView != null) {
            pageView.layout(0, 0, right - left, bottom - top);
        }
    }
}
