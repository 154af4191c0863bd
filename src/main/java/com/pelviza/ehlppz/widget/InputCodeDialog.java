/*
 * Collects a fixed-length numeric code through an on-screen keypad, inside a bottom-anchored,
 * full-width dialog that back and outside touch cannot cancel. Each key press appends a digit to
 * the shared buffer sb, and the buffer is then mirrored into the NumberEditText. When the buffer
 * reaches the configured length, the OnClickFinish listener is called. The views exist only after
 * onCreate runs on the first show, so the setters that touch them do nothing before that. The
 * context must be an Activity, because show and dismiss cast it.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.codeedittext.CustomerKeyboard;
import com.pelviza.ehlppz.view.codeedittext.NumberEditText;

public class InputCodeDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Holds the digits typed so far; the field display is rebuilt from this buffer after each key
     * press or delete, and this same object is handed to the listener.
     */
    private StringBuffer sb = new StringBuffer();
    private NumberEditText mPasswordEt;
    private TextView tvCodeDesc;
    private OnClickFinish clickFinish;
    private Context context;
    /**
     * Sets the code length passed to the edit text in onCreate; the keypad reads the limit back
     * from the edit text, not from this field.
     */
    private int codeNum;


    public InputCodeDialog(@NonNull Context context, OnClickFinish clickFinish, int codeNum) {
        super(context, R.style.dialog_Animi);
        this.context = context;
        this.codeNum = codeNum;
        this.clickFinish = clickFinish;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_keyboard, null);
        setContentView(view);

        tvCodeDesc= view.findViewById(R.id.tvCodeDesc);
        mPasswordEt= view.findViewById(R.id.password_edit_text);
        // Despite its id, this image closes the dialog (see onClick); it is the only built-in way
        // out, since cancelling is disabled below.
        ImageView ivDelete= view.findViewById(R.id.delete_dialog);
        final CustomerKeyboard customerKeyboard= view.findViewById(R.id.custom_key_board);
        //设置输入密码个数
        mPasswordEt.setPasswordNumber(codeNum);

        ivDelete.setOnClickListener(this);


        customerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                //点击的数字键盘
                if (sb.toString().length() >= mPasswordEt.getmPasswordNumber()) {
                    return;
                }
                sb.append(number);
                mPasswordEt.addPassword(sb.toString());
                // Fires exactly when the last digit lands, for example the sixth of a six-digit
                // code; it passes the live buffer, so a later delete also changes what the
                // listener holds.
                if (sb.length() == mPasswordEt.getmPasswordNumber() && clickFinish!=null) {
                    //输入密码个数OK
                    clickFinish.onCallBack(sb);
                }
            }

            @Override
            public void delete() {
                //点击的删除键
                if (sb != null && sb.toString().length() < 0) {
                    return;
                }
                // An empty buffer has nothing to remove, so deleteCharAt is never reached with
                // index -1.
                if (TextUtils.isEmpty(sb)) return;
                if (TextUtils.isEmpty(sb.toString())) return;
                sb.deleteCharAt(sb.length() - 1);
                mPasswordEt.deleteLastPassword(sb.toString());
            }
        });

        //设置不可取消,不能通过back键或者点击外围取消
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow!=null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            //可以清除背景颜色
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置宽度填充父窗口
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }

        //给编辑框设置当前已输入的内容
        mPasswordEt.setEditText(sb.toString().toCharArray());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_dialog) {
            dismiss();
        }
    }

    public interface OnClickFinish {
        void onCallBack(StringBuffer sb);
    }

    /**
     * Takes effect only after onCreate has bound tvCodeDesc; calls made earlier are dropped.
     */
    public void setTvCodeDescText(String tvCodeDescText) {
        if (tvCodeDesc!=null) {
            tvCodeDesc.setText(tvCodeDescText);
        }
    }

    /**
     * Changes only the display, not sb, so the next key press or delete redraws the field from sb;
     * inputText must not be null.
     */
    public void setInputText(String inputText) {
        if (mPasswordEt!=null) {
            mPasswordEt.setEditText(inputText.toCharArray());
        }
    }

    public NumberEditText getmPasswordEt() {
        return mPasswordEt;
    }

    public int getCodeNum() {
        return codeNum;
    }

    @Override
    public void show() {
        // Does nothing while the host Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Likewise leaves the dialog as it is once the Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

}
