package com.pelviza.ehlppz.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that pages through images and, while playing, moves on by itself every few seconds.
 * With more than one image it wraps around in both directions: the pager holds many copies of the
 * list and starts in the middle. The CallBack loads each image into its ImageView, hears taps and
 * is told the shown position (0 to size - 1).
 */
public class CycleView extends FrameLayout {

    public interface CallBack<T> {
        void displayImage(T item, ImageView imageView);

        void onImageClick(T item, View view);

        void onPositionChanged(int position);
    }

    private static final long PLAY_INTERVAL = 3000;
    /**
     * Copies of the list the pager holds when it wraps around.
     */
    private static final int COPIES = 1000;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mItems = new ArrayList<>();
    private CallBack<Object> mCallBack;
    private boolean mIsPlay = true;
    private boolean mIsPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mItems.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            mHandler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mCallBack != null && !mItems.isEmpty()) {
                    mCallBack.onPositionChanged(getRealPosition(position, mItems.size()));
                }
            }
        });
    }

    /**
     * Replaces the images and shows the first one. Playing is left as it was.
     */
    @SuppressWarnings("unchecked")
    public <T> void setImageResources(List<T> items, CallBack<T> callBack) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mCallBack = (CallBack<Object>) callBack;
        mViewPager.setAdapter(new CycleAdapter());
        int size = mItems.size();
        mViewPager.setCurrentItem(size > 1 ? size * (COPIES / 2) : 0, false);
        if (size > 0 && mCallBack != null) {
            mCallBack.onPositionChanged(0);
        }
    }

    /**
     * The list position shown on pager page pagerPosition, for a list of size items.
     */
    static int getRealPosition(int pagerPosition, int size) {
        return size <= 0 ? 0 : pagerPosition % size;
    }

    /**
     * Whether the banner may play on its own; false also stops a running play.
     */
    public void setPlay(boolean isPlay) {
        mIsPlay = isPlay;
        if (!isPlay) {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        if (!mIsPlay) {
            return;
        }
        mIsPlaying = true;
        mHandler.removeCallbacks(mPlayTask);
        mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        mIsPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    /**
     * Playing pauses while a finger is down, so it does not fight a swipe.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsPlaying) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mPlayTask);
                mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsPlaying) {
            mHandler.removeCallbacks(mPlayTask);
            mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
        }
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mItems.size();
            return size > 1 ? size * COPIES : size;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Object item = mItems.get(getRealPosition(position, mItems.size()));
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.onImageClick(item, v);
                    }
                }
            });
            if (mCallBack != null) {
                mCallBack.displayImage(item, imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
