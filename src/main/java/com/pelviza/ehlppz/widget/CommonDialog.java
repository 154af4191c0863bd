/*
 * Shows a confirmation dialog with an optional title, a plain or spannable message and up to two
 * buttons, and reports the pressed button through ClickListener. The views are found in onCreate,
 * which Dialog runs on the first show(), so setDialogView shows the dialog first and then fills
 * it. The size and gravity setters and the getters work only after that point. The button texts
 * decide the layout: two buttons split by a divider, or a single button with a bottom-rounded
 * background.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

/**
 * 通用弹窗
 */

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because show and dismiss cast it to check isFinishing.
     */
    private Context context;
    private TextView tvContent, tvLeft, tvRight, tvTitle;
    private View lineVertical;
    /**
     * Null when the one-argument constructor is used; a press then only dismisses.
     */
    private ClickListener clickListener;

    public CommonDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public CommonDialog(Context context, ClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_common_dialog, null);
        setContentView(view);
        tvContent = view.findViewById(R.id.tv_content);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        lineVertical = view.findViewById(R.id.line_vertical);
        tvTitle = view.findViewById(R.id.tv_title);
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
    public void setDialogView(String title, String content, String valueOne, String valueTwo, boolean canCancel) {
        // show() comes first so onCreate has found the views; when the Activity is finishing,
        // show() does nothing, tvContent stays null and the method returns.
        show();
        setCanceledOnTouchOutside(canCancel);  //点击外部区域是否消失
        setCancelable(canCancel);
        if (tvContent == null) return;
        tvContent.setText(content);
        // An empty or null title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Only non-empty texts get a visible button. When both texts are empty, none of these
        // branches runs, so visibility and backgrounds stay as a previous call or the layout left
        // them.
        if (!TextUtils.isEmpty(valueOne) && !TextUtils.isEmpty(valueTwo)) {
            //双按钮
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            lineVertical.setVisibility(View.VISIBLE);
            // With two buttons, each one gets the background for its own side.
            tvLeft.setBackgroundResource(R.drawable.white_button_radius_left_pressed);
            tvRight.setBackgroundResource(R.drawable.white_button_radius_right_pressed);
        } else if (TextUtils.isEmpty(valueOne) && !TextUtils.isEmpty(valueTwo)) {
            //左为空
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            lineVertical.setVisibility(View.GONE);
            tvRight.setBackgroundResource(R.drawable.white_button_radius_bottom);
        } else if (!TextUtils.isEmpty(valueOne) && TextUtils.isEmpty(valueTwo)) {
            //右为空
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);
            tvLeft.setBackgroundResource(R.drawable.white_button_radius_bottom);
        }
        // The texts are set even on hidden buttons.
        tvLeft.setText(valueOne);
        tvRight.setText(valueTwo);
    }

    /**
     * 设置内容
     *
     * @param content  内容文字
     * @param valueOne 左边按钮文字
     * @param valueTwo 右边按钮文字
     */
    public void setDialogView(String title, SpannableStringBuilder content, String valueOne, String valueTwo, boolean canCancel) {
        // Same steps as the String overload, but the message is a SpannableStringBuilder.
        show();
        setCanceledOnTouchOutside(canCancel);  //点击外部区域是否消失
        setCancelable(canCancel);
        if (tvContent == null) return;
        tvContent.setText(content);
        // LinkMovementMethod makes clickable spans in the message respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(valueOne) && !TextUtils.isEmpty(valueTwo)) {
            //双按钮
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            lineVertical.setVisibility(View.VISIBLE);
            tvLeft.setBackgroundResource(R.drawable.white_button_radius_left_pressed);
            tvRight.setBackgroundResource(R.drawable.white_button_radius_right_pressed);
        } else if (TextUtils.isEmpty(valueOne) && !TextUtils.isEmpty(valueTwo)) {
            //左为空
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            lineVertical.setVisibility(View.GONE);
            tvRight.setBackgroundResource(R.drawable.white_button_radius_bottom);
        } else if (!TextUtils.isEmpty(valueOne) && TextUtils.isEmpty(valueTwo)) {
            //右为空
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);
            tvLeft.setBackgroundResource(R.drawable.white_button_radius_bottom);
        }
        tvLeft.setText(valueOne);
        tvRight.setText(valueTwo);
    }

    /**
     * Ignored until setDialogView has shown the dialog, because before onCreate tvContent is null.
     */
    public void setContentGravity(int gravity) {
        if (tvContent != null) {
            tvContent.setGravity(gravity);
        }
    }

    public void setContentTextSize(float size) {
        if (tvContent != null) {
            tvContent.setTextSize(size);
        }
    }

    /**
     * Ignored until onCreate has found the title view.
     */
    public void setTitleGravity(int gravity) {
        if (tvTitle != null) {
            tvTitle.setGravity(gravity);
        }
    }

    public void setTitleTextSize(float size) {
        if (tvTitle != null) {
            tvTitle.setTextSize(size);
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when OnRepeatedlyClickUtil reports this view as a repeated click.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;
        switch (view.getId()) {
            case R.id.tv_left:
                // Dismisses before calling back; the callback still runs when dismiss was skipped
                // because the Activity is finishing.
                dismiss();
                if (clickListener != null) {
                    clickListener.click(false);
                }
                break;
            case R.id.tv_right:
                dismiss();
                if (clickListener != null) {
                    clickListener.click(true);
                }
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
     * The getters return null until onCreate has run.
     */
    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        if (((Activity) context).isFinishing()) return;
        super.dismiss();
    }
}
