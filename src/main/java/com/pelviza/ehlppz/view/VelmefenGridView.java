package com.pelviza.ehlppz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, for use inside a scrolling parent. A tap that ends
 * on no cell (the space beside the last cells) can be reported to a listener.
 */
public class VelmefenGridView extends GridView {

    public interface OnTouchInvalidPositionListener {
        /**
         * action is the action of the event (ACTION_UP); the result is returned from
         * onTouchEvent.
         */
        boolean onTouchInvalidPosition(int action);
    }

    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public VelmefenGridView(Context context) {
        super(context);
    }

    public VelmefenGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelmefenGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the grid report the height of every row. The size is
        // shifted right by 2 because a measure spec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchInvalidPosListener != null && isEnabled()
                && ev.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            // The grid still sees the UP so its own touch state ends.
            super.onTouchEvent(ev);
            return mTouchInvalidPosListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }
}
