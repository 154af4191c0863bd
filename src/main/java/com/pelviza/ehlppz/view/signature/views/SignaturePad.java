package com.pelviza.ehlppz.view.signature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad to sign on with the finger. Each stroke is drawn as a smoothed black line; the listener
 * hears when a stroke starts, when one ends (the pad is then signed) and when the pad is cleared.
 */
public class SignaturePad extends View {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private static final float STROKE_WIDTH_DP = 3;

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener mListener;
    private boolean mIsEmpty = true;
    private float mLastX;
    private float mLastY;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mListener = listener;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    /**
     * Removes every stroke.
     */
    public void clear() {
        mPath.reset();
        mIsEmpty = true;
        invalidate();
        if (mListener != null) {
            mListener.onClear();
        }
    }

    /**
     * The strokes on a white background, as big as the pad.
     */
    public Bitmap getSignatureBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                // A tap with no movement still leaves a dot.
                mPath.lineTo(x + 0.1f, y + 0.1f);
                mLastX = x;
                mLastY = y;
                if (mListener != null) {
                    mListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the midpoints of the touch points, so the line has no corners.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPath.lineTo(x, y);
                mIsEmpty = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) {
                    mListener.onSigned();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
