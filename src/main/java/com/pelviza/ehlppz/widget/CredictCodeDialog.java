/*
 * Collects a code typed into one field and passes it to ClickListener when the submit view is
 * tapped. onCreate inflates the layout, wires the submit view and sizes the window. onClick
 * rejects blank input and dismisses the dialog after a hand-off.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

public class CredictCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ClickListener clickListener;
    private EditText etCode;
    private TextView tvSubmit;

    /**
     * Without a listener, submit only dismisses the dialog and the input is never checked.
     */
    public CredictCodeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public CredictCodeDialog(Context context, ClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_credict_code_dialog, null);
        setContentView(view);

        etCode = view.findViewById(R.id.etCode);
        tvSubmit = view.findViewById(R.id.tvSubmit);

        tvSubmit.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Leaves 40 dp of total side margin; for example, a 1080 px screen at 3x density gives
            // 1080 - 120 = 960 px.
            lp.width = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(40, getContext());
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that the utility counts as a repeat of the last one is ignored.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
        switch (v.getId()) {
            case R.id.tvSubmit:
                if (clickListener != null) {
                    String code = etCode.getText().toString().trim();
                    // Blank or whitespace-only input shows a snackbar and keeps the dialog open.
                    if (TextUtils.isEmpty(code)) {
                        SnackBarHelper.showSnackBar(etCode, "征信验证码不能为空");
                        return;
                    }
                    clickListener.click(code);
                }
                // Dismisses after the listener has received the code, or straight away when there
                // is no listener.
                dismiss();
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
     * Receives the trimmed, non-empty code.
     */
    public interface ClickListener {
        void click(String code);
    }
}
