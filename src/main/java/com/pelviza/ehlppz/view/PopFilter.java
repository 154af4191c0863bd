package com.pelviza.ehlppz.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The goods list with its filter panel: the content fills the view, and the filter panel drops
 * down over its top, above a dimmed shade. clickPop opens or closes the panel; a tap on the shade
 * closes it.
 */
public class PopFilter extends FrameLayout {

    private View mPopView;
    private View mShade;

    public PopFilter(Context context) {
        super(context);
    }

    public PopFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces what the view shows with contentView, and popView as the (closed) filter panel.
     */
    public void setFilterBar(View popView, View contentView) {
        removeAllViews();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mShade = new View(getContext());
        mShade.setBackgroundColor(Color.parseColor("#80000000"));
        mShade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
            }
        });
        addView(mShade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPopView = popView;
        // Taps on the panel's background stay in the panel instead of reaching the shade.
        mPopView.setClickable(true);
        addView(mPopView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        closePop();
    }

    /**
     * Opens the panel when closed, closes it when open.
     */
    public void clickPop() {
        if (mPopView == null) {
            return;
        }
        if (mPopView.getVisibility() == VISIBLE) {
            closePop();
        } else {
            mPopView.setVisibility(VISIBLE);
            mShade.setVisibility(VISIBLE);
        }
    }

    public void closePop() {
        if (mPopView == null) {
            return;
        }
        mPopView.setVisibility(GONE);
        mShade.setVisibility(GONE);
    }
}
