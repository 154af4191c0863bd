package com.velmefen.library.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical layout around a scrolling view (mRefreshableView) with a spinner row above and below
 * it. Dragging down while the view is at its top, or up while it is at its end, opens the spinner
 * row by half the finger's travel. Letting go once the row is fully open starts a refresh and calls
 * the listener; onRefreshComplete closes the rows again. Which ends respond is set by the Mode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only a pull down at the top refreshes.
         */
        PULL_FROM_START,
        /**
         * A pull down at the top refreshes, a pull up at the end loads more.
         */
        BOTH,
        /**
         * No pulling at all.
         */
        DISABLED
    }

    /**
     * Called for a pull at either end.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Tells a pull down at the top from a pull up at the end.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0;
    private static final int START = 1;
    private static final int END = 2;
    /**
     * Height of the spinner row, in dp; a pull has to open the row this far to count.
     */
    private static final int INDICATOR_HEIGHT_DP = 50;

    public final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final FrameLayout mHeader;
    private final FrameLayout mFooter;
    private final int mIndicatorHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * START or END while a refresh runs, else NONE.
     */
    private int mRefreshing = NONE;
    /**
     * START or END while a pull is being dragged, else NONE.
     */
    private int mDragging = NONE;
    private float mInitialX;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mIndicatorHeight = (int) (INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = createIndicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFooter = createIndicator(context);

        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Builds the scrolling view; called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private FrameLayout createIndicator(Context context) {
        FrameLayout indicator = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        int size = mIndicatorHeight * 3 / 5;
        indicator.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return indicator;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Holds the refreshable view, and the empty view of a list.
     */
    FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /**
     * Children added from a layout file or by callers go into the refreshable view, so only a
     * ViewGroup (a ScrollView) can take them.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /**
     * A pull that is being dragged is let go, but a running refresh keeps going until
     * onRefreshComplete.
     */
    public void setMode(Mode mode) {
        mMode = mode;
        if (mDragging != NONE) {
            mDragging = NONE;
            showIndicators();
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Ends the refresh and closes the spinner rows.
     */
    public void onRefreshComplete() {
        mRefreshing = NONE;
        showIndicators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing != NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = NONE;
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == NONE) {
                    startDragIfReady(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = NONE;
                break;
        }
        return mDragging != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing != NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. on the empty view.
                mDragging = NONE;
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == NONE) {
                    startDragIfReady(ev);
                }
                if (mDragging != NONE) {
                    showIndicators();
                    setIndicatorHeight(mDragging == START ? mHeader : mFooter, getPullDistance(ev));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != NONE) {
                    int direction = mDragging;
                    boolean farEnough = getPullDistance(ev) >= mIndicatorHeight;
                    mDragging = NONE;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && farEnough) {
                        startRefresh(direction);
                    } else {
                        showIndicators();
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * A mostly vertical move past the touch slop starts a pull: downwards when the view is at its
     * top, upwards (BOTH only) when it is at its end. The start point moves to here so the row
     * opens from zero.
     */
    private void startDragIfReady(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        float dx = ev.getX() - mInitialX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && isReadyForPullStart()) {
            mDragging = START;
        } else if (dy < 0 && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mDragging = END;
        }
        if (mDragging != NONE) {
            mInitialY = ev.getY();
        }
    }

    /**
     * Half the finger's travel in the pull's direction, never below 0.
     */
    private int getPullDistance(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        return (int) Math.max(0, (mDragging == END ? -dy : dy) / 2);
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    private void startRefresh(int direction) {
        mRefreshing = direction;
        showIndicators();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (direction == START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * Opens the row of a running refresh fully and closes the others.
     */
    private void showIndicators() {
        setIndicatorHeight(mHeader, mRefreshing == START ? mIndicatorHeight : 0);
        setIndicatorHeight(mFooter, mRefreshing == END ? mIndicatorHeight : 0);
    }

    private void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            indicator.setLayoutParams(params);
        }
    }
}
