/*
 * Dialog for entering a verification code, with a get-code view and a confirm view that share one
 * ClickListener. The listener gets an empty string for a get-code request and the trimmed code on
 * confirm, so callers tell the two apart by emptiness. The setters that change views do nothing
 * until onCreate has run on the first show(). Back presses and outside taps never close it; only
 * the dismiss view or a confirm with a listener does.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

public class GetCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ClickListener clickListener;
    private TextView tvOk;
    private TextView tvGetCode;
    private EditText etCode;

    public GetCodeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public GetCodeDialog(Context context, ClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Has no effect before the dialog has been shown once.
     */
    public void setGetCodeButtonGone(){
        if(tvGetCode == null) return;
        tvGetCode.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_get_code, null);
        setContentView(view);

        tvOk = view.findViewById(R.id.tv_ok);
        tvGetCode = view.findViewById(R.id.tv_get_code);
        etCode = view.findViewById(R.id.et_code);
        LinearLayout llDismiss = view.findViewById(R.id.ll_dismiss);

        tvOk.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        llDismiss.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Replaces the get-code label; does nothing before onCreate.
     */
    public void setDialogView(String text) {
        if (tvGetCode == null) return;
        tvGetCode.setText(text);
    }

    /**
     * Enables or disables the get-code view and swaps its text colour and border between the
     * primary and grey styles to match.
     */
    public void setButton(boolean isClick) {
        if (tvGetCode == null) return;
        tvGetCode.setEnabled(isClick);
        if (isClick) {
            tvGetCode.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvGetCode.setBackgroundResource(R.drawable.stroke_primary_little_radius);
        } else {
            tvGetCode.setTextColor(ContextCompat.getColor(context, R.color.normal_text_color));
            tvGetCode.setBackgroundResource(R.drawable.stroke_grey_little_radius);
        }
    }

    public void clearInput() {
        if (etCode == null) return;
        etCode.setText("");
    }

    /**
     * Returns null until onCreate has run.
     */
    public EditText getEtCode() {
        return etCode;
    }

    @Override
    public void onClick(View v) {
        if(OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
        switch (v.getId()) {
            case R.id.ll_dismiss:
                // Hides the keyboard before closing.
                KeyBoardUtil.keyBoardCancel(this);
                dismiss();
                break;
            case R.id.tv_ok:
                // Blank input shows a snackbar and keeps the dialog open, even when no listener is
                // set.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    SnackBarHelper.showSnackBar(tvOk, "请输入验证码");
                    return;
                }
                // With no listener, confirm leaves the dialog open; otherwise the keyboard is
                // hidden and the dialog dismissed before the listener runs.
                if (clickListener != null) {
                    KeyBoardUtil.keyBoardCancel(this);
                    dismiss();
                    clickListener.click(code);
                }
                break;
            case R.id.tv_get_code:
                if (clickListener != null) {
                    // The empty string marks a get-code request; confirm can never send it,
                    // because blank input is rejected above.
                    clickListener.click("");
                }
                break;
        }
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

    /**
     * Receives either "" for a get-code request or the trimmed entered code.
     */
    public interface ClickListener {
        void click(String code);
    }
}
