package com.velmefen.library.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView. Children from the layout file and from addView go into the
 * ScrollView; its vertical scroll position is reported to the ScrollViewListener.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface ScrollViewListener {
        void onScrollChanged(int scrollY);
    }

    private ScrollViewListener mScrollViewListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mScrollViewListener != null) {
                    mScrollViewListener.onScrollChanged(t);
                }
            }
        };
        // The attributes gave it this layout's id; it gets none so the two do not clash.
        scrollView.setId(NO_ID);
        return scrollView;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }
}
