/*
 * Shows service terms in a bottom-anchored, full-width dialog three quarters of the screen tall,
 * with texts chosen by product type. If type equals the gold string resource, the goods texts are
 * shown; otherwise the other set is shown. The OK button closes the dialog. The context must be an
 * Activity, because show and dismiss cast it.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.DensityUtil;

public class ServiceDialog extends AlertDialog {
    private Context context;
    /**
     * Compared against the gold string resource; null or any other value selects the other texts.
     */
    private String type;

    public ServiceDialog(@NonNull Context context,String type) {
        super(context, R.style.dialog_Animi);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.view_service, null);
        setContentView(view);


        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvSafeReturn = view.findViewById(R.id.tvSafeReturn);
        TextView tvExpressSign = view.findViewById(R.id.tvExpressSign);

        if (context.getString(R.string.gold).equals(type)) {
            tvSafeReturn.setText(context.getString(R.string.goods_detail_return_goods_value));
            tvExpressSign.setText(context.getString(R.string.goods_detail_express_value));
        }else {
            tvSafeReturn.setText(context.getString(R.string.other_detail_return_goods_value));
            tvExpressSign.setText(context.getString(R.string.other_detail_express_value));
        }

        // clickListener is a field set at construction, so it is non-null here despite being
        // declared lower in the class.
        tvOk.setOnClickListener(clickListener);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        int height = DensityUtil.getScreenHeight(context);

        Window dialogWindow = getWindow();
        if (dialogWindow!=null){
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
            // Integer division runs first: a 1922-pixel screen gives 1922/4 = 480, and times 3
            // that is 1440, so the remainder is dropped.
            layoutParams.height = (height/4)*3;
            dialogWindow.setAttributes(layoutParams);
        }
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
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    private View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the dialog on any click; it is attached only to the OK text.
            ServiceDialog.this.dismiss();
        }
    };
}
