/*
 * Bottom sheet with three options: take a photo, choose a photo, or cancel. The two photo options
 * pass the tapped view's resource id to the OnClickFinish callback, so the caller tells them apart
 * by R.id.tvTakePhote or R.id.tvSelectPhote, and then close the sheet; cancel only closes it.
 * onCreate makes the window transparent and full width at the bottom. The context must be an
 * Activity, because show and dismiss cast it to check isFinishing.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

public class UploadPhotoDialog extends AlertDialog {

    private OnClickFinish clickFinish;
    private Context context;

    public interface OnClickFinish{
        void click(int id);
    }
    public UploadPhotoDialog(@NonNull Context context, OnClickFinish clickFinish){
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.clickFinish = clickFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.select_photo, null);
        setContentView(inflate);
        TextView tvTakePhoto = inflate.findViewById(R.id.tvTakePhote);
        TextView tvSelectPhoto = inflate.findViewById(R.id.tvSelectPhote);
        TextView tvCancel = inflate.findViewById(R.id.tvCancel);

        tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if(OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
                // The callback runs before dismiss, while the dialog is still showing; with a null
                // callback the tap only closes the sheet.
                if(clickFinish != null){
                    clickFinish.click(R.id.tvSelectPhote);
                }
                dismiss();
            }
        });

        // Cancel skips both the repeat-click check and the callback.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if(OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
                if(clickFinish != null){
                    clickFinish.click(R.id.tvTakePhote);
                }
                dismiss();
            }
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.BOTTOM);
            // 清除dialog背景颜色
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width and content height make the layout span the bottom edge.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        // Skips showing while the owning Activity is finishing.
        if (((Activity) context).isFinishing())
            return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped too while the Activity is finishing.
        if (((Activity) context).isFinishing())
            return;
        super.dismiss();
    }
}
