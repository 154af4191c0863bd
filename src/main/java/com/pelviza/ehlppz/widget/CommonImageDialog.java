/*
 * Shows a dialog with a message, an optional square image loaded from a URL, and up to two
 * buttons, and reports the pressed button through ClickListener. The views are found in onCreate
 * on the first show(), so setDialogView shows the dialog first and then fills the text, buttons
 * and image. The image side is the screen width minus 60dp, and the picture is loaded
 * center-cropped at that size.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

/**
 * 通用图片弹窗
 */

public class CommonImageDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because show and dismiss cast it to check isFinishing.
     */
    private Context context;
    private TextView tvContent, tvLeft, tvRight;
    private ImageView ivImage;
    private View lineVertical;
    private ClickListener clickListener;

    public CommonImageDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public CommonImageDialog(Context context, ClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_image_common_dialog, null);
        setContentView(view);
        tvContent = view.findViewById(R.id.tv_content);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        lineVertical = view.findViewById(R.id.line_vertical);
        ivImage = view.findViewById(R.id.ivImage);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * 设置内容
     *
     * @param content  内容文字
     * @param valueOne 左边按钮文字
     * @param valueTwo 右边按钮文字
     */
    public void setDialogView(Context context, String content, String imageUrl, String valueOne, String valueTwo, boolean canCancel) {
        // When the Activity is finishing, show() does nothing, the views stay null and the method
        // returns.
        show();
        setCanceledOnTouchOutside(canCancel);  //点击外部区域是否消失
        setCancelable(canCancel);
        if (tvContent == null) return;
        tvContent.setText(content);
        // These three checks exclude one another, so at most one layout applies; with both texts
        // empty none applies and the earlier state stays.
        if (!TextUtils.isEmpty(valueOne) && !TextUtils.isEmpty(valueTwo)) {
            //双按钮
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            lineVertical.setVisibility(View.VISIBLE);
            tvLeft.setBackgroundResource(R.drawable.white_button_radius_left_pressed);
            tvRight.setBackgroundResource(R.drawable.white_button_radius_right_pressed);
        }
        if (TextUtils.isEmpty(valueOne) && !TextUtils.isEmpty(valueTwo)) {
            //左为空
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            lineVertical.setVisibility(View.GONE);
            tvRight.setBackgroundResource(R.drawable.white_button_radius_bottom);
        }
        if (!TextUtils.isEmpty(valueOne) && TextUtils.isEmpty(valueTwo)) {
            //右为空
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);
            tvLeft.setBackgroundResource(R.drawable.white_button_radius_bottom);
        }
        tvLeft.setText(valueOne);
        tvRight.setText(valueTwo);
        // Uses the context argument, not the field. If the screen is 1080 pixels wide and dp2px
        // returns 180 for 60dp, the image is 900 by 900 pixels, centered horizontally.
        int screenWidth = DensityUtil.getScreenWidth(context);
        int pxDrawable = screenWidth - DensityUtil.dp2px(60.0F, context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(pxDrawable, pxDrawable);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivImage.setLayoutParams(relativeParams);
        // An empty or null URL hides the image; the size is set either way.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivImage.setVisibility(View.VISIBLE);
            ImagePresenter.displayOverrideCenterCrop(context, imageUrl, ivImage, pxDrawable, pxDrawable);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores a press that OnRepeatedlyClickUtil reports as repeated.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_left:
                // Calls back before dismissing, the reverse of CommonDialog's order, so the
                // listener runs while the dialog is still showing.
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
     * flag is true for the right button and false for the left.
     */
    public interface ClickListener {
        void click(boolean flag);
    }

    /**
     * Null until onCreate has run.
     */
    public TextView getTvRight() {
        return tvRight;
    }

    @Override
    public void show() {
        // Skips showing while the host Activity is finishing.
        if (((Activity) context).isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Skips dismissing while finishing; the button callback has already run by then.
        if (((Activity) context).isFinishing()) return;
        super.dismiss();
    }
}
