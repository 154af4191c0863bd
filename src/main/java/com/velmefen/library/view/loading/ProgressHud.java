package com.velmefen.library.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark rounded box in the middle of the screen with a spinner (or a custom view) and an
 * optional label below it, shown as a dialog. Setters return this so calls can be chained.
 */
public class ProgressHud {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;
    private final FrameLayout mIndicatorContainer;
    private final TextView mLabel;

    private ProgressHud(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (100 * density));
        box.setMinimumHeight((int) (100 * density));
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#b0000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        mIndicatorContainer = new FrameLayout(context);
        box.addView(mIndicatorContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setTextSize(14);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setVisibility(View.GONE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (8 * density);
        box.addView(mLabel, labelParams);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0f);
        }
    }

    public static ProgressHud create(Context context) {
        return new ProgressHud(context);
    }

    /**
     * Shows the spinner of the given style in place of any custom view.
     */
    public ProgressHud setStyle(Style style) {
        setIndicator(new ProgressBar(mIndicatorContainer.getContext()));
        return this;
    }

    /**
     * Shows the view in place of the spinner.
     */
    public ProgressHud setCustomView(ImageView view) {
        setIndicator(view);
        return this;
    }

    private void setIndicator(View view) {
        mIndicatorContainer.removeAllViews();
        mIndicatorContainer.addView(view);
    }

    /**
     * A null or empty label hides the text; it may be changed while showing.
     */
    public ProgressHud setLabel(String label) {
        mLabel.setText(label);
        mLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Whether the back key closes the box.
     */
    public ProgressHud setCancellable(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        return this;
    }

    /**
     * With no indicator chosen, the spinner is shown.
     */
    public ProgressHud show() {
        if (mIndicatorContainer.getChildCount() == 0) {
            setStyle(Style.SPIN_INDETERMINATE);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
