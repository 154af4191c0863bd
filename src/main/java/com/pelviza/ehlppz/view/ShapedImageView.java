/*
 * Draws the normal image content, then masks it with a round-rect shape painted through a DST_IN
 * paint, so only the pixels under the shape stay visible. Mode and radius come from XML attributes
 * in init. Mode 1 keeps the XML radius, mode 2 replaces it with half the smaller side at layout,
 * and any other mode draws no mask. onLayout builds the shape on the first changed layout and
 * resizes it on each later change; onDraw paints it only once it exists.
 */
package com.pelviza.ehlppz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelviza.ehlppz.R;

import java.util.Arrays;

/**
 * 可以设置圆形或圆角矩形的ImageView
 */
public class ShapedImageView extends AppCompatImageView {
    /**
     * 圆角矩形模式
     */
    private static final int SHAPE_MODE_ROUND_RECT = 1;
    /**
     * 圆形模式
     */
    private static final int SHAPE_MODE_CIRCLE = 2;

    /**
     * 模式
     */
    private int mShapeMode = 0;
    /**
     * 圆角半径
     */
    private float mRadius = 0;
    /**
     * 绘制的形状
     */
    private Shape mShape;

    /**
     * 画笔
     */
    private Paint mPaint;

    public ShapedImageView(Context context) {
        super(context);
        init(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Every constructor calls this; with a null attrs the mode stays 0, so the view behaves like a
     * plain ImageView. The paint is opaque black because DST_IN keeps destination pixels scaled by
     * the source alpha, so only the shape's coverage matters, not its color.
     */
    private void init(AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //开启硬件加速
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            mShapeMode = typedArray.getInt(R.styleable.ShapedImageView_siv_shape_mode, 0);
            mRadius = typedArray.getDimension(R.styleable.ShapedImageView_siv_radius, 0);
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(0xff000000);
        //设置显示图层alpha取交集并只在显示图层上绘制，在显示和上层图层相交处绘制
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            switch (mShapeMode) {
                case SHAPE_MODE_ROUND_RECT:
                    break;
                case SHAPE_MODE_CIRCLE:
                    // For a 200x120 view this gives 60, so the short sides become half circles; a
                    // square view becomes a true circle.
                    mRadius = Math.min(getWidth(), getHeight()) / 2f;
                    break;
                default:
                    break;
            }
            if (mShape == null) {
                // Eight values give an x and a y radius for each of the four corners, and the null
                // inset makes the shape solid. The radii are fixed here, so later layout changes
                // only resize the shape.
                float[] roundRadius = new float[8];
                Arrays.fill(roundRadius, mRadius);
                mShape = new RoundRectShape(roundRadius, null, null);
            }
            //确定绘制的形状的大小，否则为0
            mShape.resize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taken before save so that restoreToCount pops exactly the state pushed below.
        int saveCount = canvas.getSaveCount();
        //保存显示图层
        canvas.save();
        //绘制当前ImageView要显示的内容
        super.onDraw(canvas);
        //设置显示图层与其它图层取交集
        switch (mShapeMode) {
            case SHAPE_MODE_ROUND_RECT:
            case SHAPE_MODE_CIRCLE:
                if (mShape != null) {
                    // Drawn after super.onDraw so the mask applies to the image already on the
                    // canvas.
                    mShape.draw(canvas, mPaint);
                }
                break;
            default:
                break;
        }
        //显示上面设置的混合图层
        canvas.restoreToCount(saveCount);
    }
}
