/*
 * A RelativeLayout that tells one optional listener each time its size changes, after the base
 * class has taken the new size. The callback carries no dimensions, so a listener reads them from
 * the view itself.
 */
package com.pelviza.ehlppz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    private ISizeListener listener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != listener) {
            listener.onSizeChange();
        }
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setListener(ISizeListener listener) {
        this.listener = listener;
    }

    public interface ISizeListener {
        void onSizeChange();
    }
}
