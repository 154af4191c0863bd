/*
 * Shows a message from a broadcast as a restyled Snackbar on the receiving Activity. A broadcast
 * is handled only when its action equals the fully qualified class name of the Activity that
 * registered the receiver. A non-empty "msg" extra becomes the text of a long Snackbar, which
 * customStyleSnackbar turns into a centered bubble with white text. After one handled broadcast
 * the receiver unregisters itself, so it must be registered again for the next message.
 */
package com.pelviza.ehlppz.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.pelviza.ehlppz.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * 接收广播并以Snackbar显示消息
 */
public class SnackBarBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        WeakReference<Activity> reference = new WeakReference<>((Activity) context);
        if (reference.get() == null) {
            return;
        }

        String clsName = context.getClass().getName();

        // A null action makes requireNonNull throw NullPointerException. A non-matching action,
        // for example one naming another Activity class, returns without unregistering, so the
        // receiver keeps waiting.
        if (!Objects.requireNonNull(intent.getAction()).equals(clsName)) {
            return;
        }

        String msg = intent.getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            Snackbar snackbar = Snackbar.make(reference.get().getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG);
            customStyleSnackbar(new WeakReference<>(snackbar));
        }

        try {
            // This runs even when msg is empty, so a matching broadcast without a message still
            // ends the registration.
            reference.get().unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();//注销失败时忽略
        }
    }

    /**
     * 自定义样式snackbar，通过获取内部控件设置文本大小、颜色和背景等
     *
     * @param snackbar Snackbar对象
     */
    private void customStyleSnackbar(WeakReference<Snackbar> snackbar) {
        if (snackbar.get() == null) {
            return;
        }

        // Hiding the action, clearing the background and replacing the layout params turn the bar
        // into a wrap-content bubble centered in its parent; the text size 12 is in sp, TextView's
        // default unit.
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.get().getView();

        TextView tvText = snackbarLayout.findViewById(R.id.snackbar_text);
        Button btnAction = snackbarLayout.findViewById(R.id.snackbar_action);

        //隐藏action
        btnAction.setVisibility(View.GONE);

        //            设置背景颜色
        snackbarLayout.setBackgroundColor(Color.parseColor("#00000000"));

        //            设置文字为白色
        tvText.setTextColor(Color.parseColor("#ffffff"));

        //            设置文字大小
        tvText.setTextSize(12);

        //            设置文字背景
        tvText.setBackgroundResource(R.drawable.bg_snackbar);

        //            布局宽高为WRAP_CONTENT
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        //            设置显示居中
        param.gravity = Gravity.CENTER;

//            显示
        snackbar.get().getView().setLayoutParams(param);
        snackbar.get().show();
    }
}
