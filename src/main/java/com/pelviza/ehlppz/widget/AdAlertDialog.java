/*
 * Shows a promotional image dialog whose picture opens the red packet screen and whose close area
 * dismisses it. Callers construct it and then call setDialogView, which shows the dialog first so
 * onCreate inflates the layout and binds the views. It then applies the cancel flags, wires the
 * clicks and loads the image, or hides the image when no address is given. Show and dismiss do
 * nothing while the hosting Activity is finishing.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.ui.redpacket.MyRedPacketActivity;
import com.velmefen.library.utils.DensityUtil;

/**
 * 描述:广告提示弹框.
 */

public class AdAlertDialog extends Dialog implements View.OnClickListener{
    private  ImageView ivImage;
    private LinearLayout llClose;
    /**
     * Must be an Activity, because show and dismiss cast it to check isFinishing.
     */
    private Context context;
    public AdAlertDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    private ClickListener clickListener;
    public AdAlertDialog(Context context, ClickListener click) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.clickListener = click;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.view_adalert_dialog, null);
        setContentView(popView);
        ivImage = popView.findViewById(R.id.ivImage);
        llClose= popView.findViewById(R.id. llClose);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setDialogView(final Context mContext, String data,boolean canCancel) {
        show();
        setCanceledOnTouchOutside(canCancel);
        setCancelable(canCancel);
        // Null when show returned early because the Activity was finishing, so onCreate never ran.
        if(llClose == null){
            return;
        }
        // Square edge for the image is the screen width less 60 dp; for example, on a
        // 1080-pixel-wide screen where 60 dp is 180 pixels, the edge is 900.
        final int size = DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(60, mContext);
        llClose.setOnClickListener(this);
        // 响应跳转页面
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // mContext is cast to Activity here, so callers must pass one.
                SnackBarHelper.startActivity((Activity) mContext, new Intent(mContext, MyRedPacketActivity.class));
            }
        });
        if(!TextUtils.isEmpty(data)){
            ivImage.setVisibility(View.VISIBLE);
            ImagePresenter.displayOverride(mContext, data, ivImage, size, size);
        }else{
            ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The listener is called only here, always with false; the image click dismisses
            // without calling it.
            case R.id.llClose:
                if(clickListener != null){
                    clickListener.click(false);
                }
                dismiss();
                break;
        }
    }

    public void show() {
        if(((Activity)context).isFinishing()){
            return;
        };
        super.show();
    }

    public void dismiss() {
        if(((Activity) context).isFinishing()){
            return;
        };
        super.dismiss();
    }
    public interface ClickListener {
        void click(boolean isClick);
    }
}
