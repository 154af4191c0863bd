/*
 * Shows a full-width dialog with an optional remote image above a row of left and right buttons,
 * and reports which button was tapped. setDialogView both shows and fills the dialog. When an
 * image URL is given, Glide loads it asynchronously and the callback sizes the image, divider and
 * button row to one shared width. A tap reports false for left or true for right, then dismisses.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

public class IndexImageDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ClickListener clickListener;
    private TextView tvLeft;
    private TextView tvRight;
    private View lineVertical;
    private View lineHorizontal;
    private LinearLayout llButton;
    private ImageView ivImage;

    public IndexImageDialog(Context context) {
        super(context, R.style.IndexImageDialogStyle);
        this.context = context;
    }

    public IndexImageDialog(Context context, ClickListener clickListener) {
        super(context, R.style.IndexImageDialogStyle);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image_index_dialog);
        // The window spans the screen width, and its height follows the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        lineVertical = findViewById(R.id.line_vertical);
        lineHorizontal = findViewById(R.id.line_horizontal);

        llButton = findViewById(R.id.llButton);
        ivImage = findViewById(R.id.ivImage);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // These are only defaults; setDialogView replaces them with canCancel.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * show() comes first so onCreate has found the views used below. The canCancel flag then replaces
     * the cancelable settings from onCreate. Views exist only after this call, which also applies
     * to getTvRight.
     */
    public void setDialogView(Context context, String title, String image, String left, String right, boolean canCancel) {
        show();
        // tvLeft stays null when show returned early for a finishing activity, so nothing is
        // filled in.
        if (tvLeft == null) return;
        setCanceledOnTouchOutside(canCancel);
        setCancelable(canCancel);

        // The left- and right-rounded backgrounds are applied only when both labels are non-empty;
        // otherwise the layout's own backgrounds stay.
        if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
            tvLeft.setBackgroundResource(R.drawable.white_button_radius_left_pressed);
            tvRight.setBackgroundResource(R.drawable.white_button_radius_right_pressed);
        }
        tvLeft.setText(left);
        tvRight.setText(right);

        // Target width is the screen minus 60 dp; for example, 1080 px at 3x density gives 1080 -
        // 180 = 900 px.
        int width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(60, getContext());
        if (!TextUtils.isEmpty(image)) {
            // The views below are resized only once the drawable arrives; until then they keep the
            // sizes and visibility set in the layout.
            Glide.with(context).load(image).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int imageWidth = resource.getMinimumWidth();
                    int imageHeight = resource.getMinimumHeight();

                    // Keeps the image's aspect ratio, multiplying before dividing to avoid integer
                    // truncation: a 600 x 800 image at width 900 gives 800 * 900 / 600 = 1200.
                    int height = imageHeight * width / imageWidth;
                    RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(width, height);

                    imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    ivImage.setImageDrawable(resource);

                    // The divider is 1 dp tall and as wide as the image, placed directly below it.
                    RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(width, DensityUtil.dp2px(1, context));
                    lineParam.addRule(RelativeLayout.BELOW, R.id.ivImage);
                    lineParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lineHorizontal.setLayoutParams(lineParam);

                    // The button row sits under the divider at the same width, so the image, line
                    // and buttons line up.
                    RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buttonParam.addRule(RelativeLayout.BELOW, R.id.line_horizontal);
                    buttonParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    llButton.setGravity(Gravity.CENTER);
                    llButton.setLayoutParams(buttonParam);

                    ivImage.setLayoutParams(imageParam);
                    ivImage.setVisibility(View.VISIBLE);

                    llButton.setVisibility(View.VISIBLE);
                    lineHorizontal.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without an image only the image view is hidden; the line and buttons keep their
            // visibility from the layout.
            ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
        switch (v.getId()) {
            // Both buttons dismiss whether or not a listener is set.
            case R.id.tv_left:
                if (clickListener != null) {
                    clickListener.click(false);
                }
                dismiss();
                break;
            case R.id.tv_right:
                if (clickListener != null) {
                    clickListener.click(true);
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getTvRight() {
        return tvRight;
    }

    @Override
    public void show() {
        // show and dismiss do nothing while the activity is finishing; context must be an
        // Activity.
        if(((Activity)context).isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        if(((Activity)context).isFinishing()) return;
        super.dismiss();
    }

    public interface ClickListener {
        /**
         * isRight is true for the right view and false for the left one.
         */
        void click(boolean isRight);
    }
}
