/*
 * A dialog pinned to the bottom of the screen that holds a DigitalKeyboard and edits a
 * caller-owned StringBuffer in place, at the cursor position of a linked EditText. After each
 * insert or delete it calls OnResultListener with the type, the cursor index read before the edit,
 * and whether the edit was a delete. The dialog never writes to the EditText, so the listener must
 * copy the buffer into the field and move the cursor. setType has to run before any key press:
 * until then the buffer is empty and maxLength is 0, so keys do nothing.
 */
package com.pelviza.ehlppz.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.view.codeedittext.DigitalKeyboard;

public class DigitalKeyboardDialog extends Dialog {
    private DigitalKeyboard digitalKeyboard;
    private OnResultListener onResultListener;
    private int type;
    /**
     * setType swaps in the caller's buffer by reference, so each edit is visible to the caller
     * directly.
     */
    private StringBuffer s = new StringBuffer();
    private EditText editText;
    /**
     * Zero until setType; a digit is inserted only while the buffer is shorter than this.
     */
    private int maxLength;
    private Context context;
    public DigitalKeyboardDialog(Context context) {
        super(context, R.style.TransportBackgroundDialog );
        this.context = context;
    }

    public DigitalKeyboardDialog(Context context, OnResultListener onResultListener) {
        super(context, R.style.TransportBackgroundDialog);
        this.context = context;
        this.onResultListener = onResultListener;
    }

    public void setType(int type, StringBuffer s, EditText editText, int maxLength) {
        this.s = s;
        this.type = type;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    /**
     * Takes effect only once onCreate has built the keyboard view; an earlier call is dropped.
     */
    public void setXButtonEnable(boolean b){
        if (digitalKeyboard!=null){
            digitalKeyboard.setXButtonEnable(b);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_digital_keyboard);
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        digitalKeyboard = findViewById(R.id.custom_key_board);
        digitalKeyboard.setOnCustomerKeyboardClickListener(new DigitalKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                if (s != null && s.length() < maxLength) {
                    //上次光标的位置
                    int selectionIndex = 0;
                    // With no EditText the index stays 0, so on a non-empty buffer each digit is
                    // put at the front.
                    if (editText != null) {
                        selectionIndex = editText.getSelectionStart();
                    }
                    DebugLog.i("cxx", "selectionIndex1=" + selectionIndex);
                    // An index equal to the length, or a negative one, appends. For example, with
                    // "123", cursor 1 and key 9, the buffer becomes "1923" and the listener gets
                    // index 1.
                    if (selectionIndex >= 0 && selectionIndex < s.length()) {
                        //在光标指定位置插入内容
                        s.insert(selectionIndex, number);
                    } else {
                        //直接在末尾追加
                        s.append(number);
                    }
                    if (onResultListener != null) {
                        onResultListener.onResult(type, selectionIndex, false);
                    }
                }
            }

            @Override
            public void delete() {
                if (s != null && s.length() > 0) {
                    //上次光标的位置
                    int selectionIndex = 0;
                    if (editText != null) {
                        selectionIndex = editText.getSelectionStart();
                    }
                    DebugLog.i("cxx", "selectionIndex1=" + selectionIndex);
                    // Removes the character before the cursor: "1923" with cursor 2 becomes "123".
                    // At cursor 0 nothing is removed, but the listener is still called with
                    // isDelete true.
                    if (selectionIndex > 0) {
                        s.deleteCharAt(selectionIndex - 1);
                    }
                    if (onResultListener != null) {
                        onResultListener.onResult(type, selectionIndex, true);
                    }
                }

            }
        });
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            // A transparent window background, so only the inflated layout is drawn.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Assigning the flags replaces every flag already set on the window rather than adding
            // one. A non-focusable window leaves input focus with the window underneath, where the
            // EditText is.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  // 设置窗口失去焦点
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void show() {
        // The context is cast to Activity, so the dialog must be built with one; nothing is shown
        // while that activity is finishing.
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if(digitalKeyboard!= null){
            // The keyboard's handler is cleared before the finishing check, so this happens even
            // when the dismissal itself is skipped.
            digitalKeyboard.removeHandler();
        }
        if(((Activity)context).isFinishing()){
            return;
        }
        super.dismiss();
    }

    public interface OnResultListener {
        void onResult(int type, int selectionIndex, boolean isDelete);
    }
}
