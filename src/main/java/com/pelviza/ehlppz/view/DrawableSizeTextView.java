/*
 * A TextView that resizes its compound drawables to one width and height taken from custom
 * attributes, and sets the gap between those drawables and the text. The sizing runs once, at
 * construction, on whatever drawables the base constructor read from the attributes. Drawables set
 * later keep whatever bounds the caller gives them.
 */
package com.pelviza.ehlppz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.DensityUtil;

public class DrawableSizeTextView extends AppCompatTextView{

    private int imageHeight;
    private int imageWidth;
    private int imagePadding;

    public DrawableSizeTextView(Context context) {
        super(context);
        init(context,null);
    }

    public DrawableSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    private void init(Context context,AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableSizeTextView);
        // attrs is null from the one-argument constructor, so the defaults apply: a 12dp square
        // icon with no padding.
        imageHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableSizeTextView_dstv_image_height, DensityUtil.dp2px(12.0F,context));
        imageWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableSizeTextView_dstv_image_width,DensityUtil.dp2px(12.0F,context));
        // With no padding attribute the drawables sit directly against the text.
        imagePadding = typedArray.getDimensionPixelSize(R.styleable.DrawableSizeTextView_dstv_image_padding,0);
        // Every value is read before the array is recycled, since it must not be used afterwards.
        typedArray.recycle();
        drawable();
    }

    /**
     * The left, top, right and bottom slots all get the same box. Art with a different aspect
     * ratio is stretched to fit it, and empty slots stay null.
     */
    private void drawable() {
        Drawable drawableL = getCompoundDrawables()[0];
        Drawable drawableT = getCompoundDrawables()[1];
        Drawable drawableR = getCompoundDrawables()[2];
        Drawable drawableB = getCompoundDrawables()[3];
        if (drawableL!= null){
            drawableL.setBounds(0,0,imageWidth,imageHeight);
        }
        if (drawableT!= null){
            drawableT.setBounds(0,0,imageWidth,imageHeight);
        }
        if (drawableR!= null){
            drawableR.setBounds(0,0,imageWidth,imageHeight);
        }
        if (drawableB!= null){
            drawableB.setBounds(0,0,imageWidth,imageHeight);
        }
        setCompoundDrawablePadding(imagePadding);
        // Unlike the WithIntrinsicBounds variant, this call keeps the bounds just set, so the
        // configured size holds.
        setCompoundDrawables(drawableL,drawableT,drawableR,drawableB);
    }
}
