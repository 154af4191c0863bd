/*
 * Dialog with two text fields, a gold price and a processing price, and an OK button that closes
 * it. setDialogView shows the dialog first so that onCreate inflates the layout and finds the
 * fields, then sets their text. The context must be an Activity, since show and dismiss cast it to
 * check isFinishing.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelviza.ehlppz.R;

public class TipShowDialog extends Dialog implements View.OnClickListener {
    private TextView tvGoldPrice;
    private TextView tvProcessPrice;
    private Context context;

    public interface ClickListener {
        void click(boolean b);
    }

    public TipShowDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public TipShowDialog(Context context, ClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_price_desc_dialog, null);
        setContentView(inflate);

        tvGoldPrice = inflate.findViewById(R.id.tvGoldPrice);
        tvProcessPrice = inflate.findViewById(R.id.tvProcessPrice);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setDialogView(String goldPrice, String processPrice) {
        // If show() returned early because the Activity is finishing, onCreate never ran, the
        // fields are still null and the texts are skipped.
        show();
        if (tvGoldPrice == null) {
            return;
        }
        tvGoldPrice.setText(goldPrice);
        tvProcessPrice.setText(processPrice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Neither showing nor dismissing happens while the owning Activity is finishing.
        if (((Activity) context).isFinishing())
            return;
        super.show();
    }

    @Override
    public void dismiss() {
        if (((Activity) context).isFinishing())
            return;
        super.dismiss();
    }
}
