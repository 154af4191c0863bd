package com.pelviza.ehlppz.view.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages on top of each other, each as big as this layout: the first child (the goods) and,
 * below it, the second child (the details). Dragging up when the first page is scrolled to its end
 * slides the details in; dragging down when the details are scrolled to their top slides them out.
 * A drag past a fifth of the height switches pages, a shorter one springs back. The listener hears
 * every switch.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        /**
         * The first page shows.
         */
        CLOSE,
        /**
         * The details show.
         */
        OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private static final float SWITCH_PERCENT = 0.2f;
    private static final long DURATION = 300;

    private final int mTouchSlop;
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;
    /**
     * How far both pages are moved up: 0 when closed, -height when open.
     */
    private float mOffset;
    private float mInitialX;
    private float mInitialY;
    private boolean mIsDragging;
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    /**
     * Shows the details, moving there in an animation when smooth is true.
     */
    public void smoothOpen(boolean smooth) {
        setStatus(Status.OPEN, smooth);
    }

    /**
     * Shows the first page, moving there in an animation when smooth is true.
     */
    public void smoothClose(boolean smooth) {
        setStatus(Status.CLOSE, smooth);
    }

    private void setStatus(Status status, boolean smooth) {
        boolean changed = mStatus != status;
        mStatus = status;
        float target = status == Status.OPEN ? -getMeasuredHeight() : 0;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (smooth) {
            mAnimator = ValueAnimator.ofFloat(mOffset, target);
            mAnimator.setDuration(DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        } else {
            setOffset(target);
        }
        if (changed && mListener != null) {
            mListener.onStatucChanged(status);
        }
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Keeps the open page in place when the height changes.
        if (mIsDragging || (mAnimator != null && mAnimator.isRunning())) {
            return;
        }
        setOffset(mStatus == Status.OPEN ? -height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2 || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsDragging = false;
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                float dx = ev.getX() - mInitialX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (mStatus == Status.CLOSE && dy < 0 && !getChildAt(0).canScrollVertically(1)
                            || mStatus == Status.OPEN && dy > 0 && !getChildAt(1).canScrollVertically(-1)) {
                        // The drag starts here, so the page does not jump by the slop.
                        mIsDragging = true;
                        mInitialY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsDragging) {
            // A touch no child took is followed too, so a drag that starts in it can slide.
            onInterceptTouchEvent(ev);
            return true;
        }
        int height = getMeasuredHeight();
        float start = mStatus == Status.OPEN ? -height : 0;
        float offset = Math.max(-height, Math.min(0, start + ev.getY() - mInitialY));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                boolean farEnough = Math.abs(offset - start) > height * SWITCH_PERCENT;
                Status other = mStatus == Status.OPEN ? Status.CLOSE : Status.OPEN;
                setStatus(farEnough && ev.getActionMasked() == MotionEvent.ACTION_UP ? other : mStatus, true);
                break;
        }
        return true;
    }
}
