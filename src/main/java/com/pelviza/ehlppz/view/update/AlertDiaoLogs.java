/*
 * Shows a two-button confirm dialog with an optional message and reports the user's choice through
 * a callback. Callers build it, then call setDialogShow, which shows the dialog first so onCreate
 * inflates the layout and binds the views before any text or visibility is set. The cancel button
 * reports false and closes the dialog. The confirm button reports true and leaves closing to the
 * listener. Show and dismiss do nothing while the hosting Activity is finishing.
 */
package com.pelviza.ehlppz.view.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelviza.ehlppz.R;

public class AlertDiaoLogs extends Dialog implements View.OnClickListener {
    private TextView tvOk, tvCancel, tvContent;
    private OnClickLisenters onClickLisenter;
    /**
     * Must be an Activity, because show and dismiss cast it to check isFinishing.
     */
    private Context contexts;
    public AlertDiaoLogs(Context context) {
        super(context, R.style.MyDialogStyle);
        this.contexts = context;
    }
    public AlertDiaoLogs(Context context, OnClickLisenters onClickLisenter) {
        super(context, R.style.MyDialogStyle);
        this.contexts = context;
        this.onClickLisenter = onClickLisenter;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_diaolog);
        tvOk = findViewById(R.id.alert_sure);
        tvCancel = findViewById(R.id.alert_cancle);
        tvContent = findViewById(R.id.alert_title);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }
    public void setDialogShow(String content, String cancleText, String okText, boolean isTouch){
        // Shown before the views are touched because onCreate runs on the first show; if the
        // Activity is finishing, show returns early, the views stay null and the guard below
        // exits.
        show();
        this.setCanceledOnTouchOutside(isTouch);
        // One flag controls both outside-touch and back-key cancelling.
        this.setCancelable(isTouch);
        if(tvContent == null)return;
        tvContent.setText(content);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }else {
            tvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancleText)) {
            tvCancel.setText(cancleText);
            tvCancel.setVisibility(View.VISIBLE);
        }else {
            // An empty button text hides the button with INVISIBLE rather than GONE, so it keeps
            // its space in the layout.
            tvCancel.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(okText)) {
            tvOk.setText(okText);
            tvOk.setVisibility(View.VISIBLE);
        }else {
            tvOk.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_cancle:
                if (onClickLisenter != null)
                    onClickLisenter.isCancle(false);
                this.dismiss();
                break;
            case R.id.alert_sure:
                if (onClickLisenter != null)
                    onClickLisenter.isCancle(true);
                break;
        }
    }
    public void show() {
        if(((Activity)contexts).isFinishing()){
            return;
        };
        super.show();
    }
    public void dismiss() {
        if(((Activity) contexts).isFinishing()){
            return;
        };
        super.dismiss();
    }

    public interface OnClickLisenters {
        void isCancle(boolean isSure);
    }
}
