/*
 * Launches and closes activities with a broadcast handshake, and shows restyled snackbars.
 * startActivity and startActivityForResult register a SnackBarBroadcastReceiver on the caller,
 * filtered on the caller's class name, before launching. finish broadcasts a "msg" extra whose
 * action is the name BaseApplication reports as the last activity, then closes the screen. The
 * showSnackBar overloads build a long-duration Snackbar on a view or an activity's decor view and
 * hand it to customStyleSnackbar, which restyles it and shows it.
 */
package com.pelviza.ehlppz.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.receiver.SnackBarBroadcastReceiver;

import java.lang.ref.WeakReference;

public class SnackBarHelper {
    public static void startActivity(Activity activity,Intent intent){
        // The filter action is the caller's fully qualified class name, so only broadcasts whose
        // action equals that exact string reach this receiver. Each call registers one more
        // receiver.
        IntentFilter intentFilter = new IntentFilter(activity.getClass().getName());
        SnackBarBroadcastReceiver snackBarBroadcastReceiver = new SnackBarBroadcastReceiver();
        activity.registerReceiver(snackBarBroadcastReceiver, intentFilter);
        activity.startActivity(intent);
    }
    public static void startActivityForResult(Activity activity,Intent intent,int requestCode){
        IntentFilter intentFilter = new IntentFilter(activity.getClass().getName());
        SnackBarBroadcastReceiver snackBarBroadcastReceiver = new SnackBarBroadcastReceiver();
        activity.registerReceiver(snackBarBroadcastReceiver, intentFilter);
        activity.startActivityForResult(intent,requestCode);
    }
    public static void finish(Activity context){
        String lastActivity="";
        try {
             // If this lookup throws, lastActivity stays empty, and sendBroadcastMsg then sends
             // nothing; the activity still finishes.
             lastActivity= BaseApplication.getInstance().lastActivityName();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Sends an empty msg extra; the overload below passes caller text instead.
        sendBroadcastMsg(context,"",lastActivity);
        context.finish();
    }

    public static void finish(Activity context,String msg){
        String lastActivity="";
        try {
            lastActivity= BaseApplication.getInstance().lastActivityName();
        }catch (Exception e){
            e.printStackTrace();
        }
        sendBroadcastMsg(context,msg,lastActivity);
        context.finish();

    }

    private static void sendBroadcastMsg(Activity context,String msg,String activityName){
        Intent intent=new Intent();
        intent.putExtra("msg",msg);
        // A null or empty name skips the broadcast entirely.
        if(!TextUtils.isEmpty(activityName)) {
            intent.setAction(activityName);
            context.sendBroadcast(intent);
        }
    }

    /**
     * @param message 展示的文字
     * @param mView   Snackbar作为那个控件的子View,若Fragment点击，可传点击的Button
     */
    public static void showSnackBar(View mView, String message) {
        WeakReference<View> weakViewReference = new WeakReference<>(mView);
        // Returns here only when mView was null, since the caller's argument still holds the view
        // strongly.
        if(weakViewReference.get() == null)return;
        WeakReference<Snackbar> weakSnackbarReference = new WeakReference<>(Snackbar.make(weakViewReference.get(), message, Snackbar.LENGTH_LONG));
        customStyleSnackbar(weakSnackbarReference);

    }

    public static void showSnackBar(Activity mActivity, String message) {
        WeakReference<Activity> weakReferenceActivity = new WeakReference<>(mActivity);
        if(weakReferenceActivity.get() == null)return;
        // The decor view of the activity's window is the anchor passed to Snackbar.make.
        View view = weakReferenceActivity.get().getWindow().getDecorView();
        WeakReference<Snackbar> weakSnackbarReference = new WeakReference<>(Snackbar.make(view, message, Snackbar.LENGTH_LONG));
        customStyleSnackbar(weakSnackbarReference);

    }

    /**
     * 自定义snackbar的样式
     */
    private static void customStyleSnackbar(WeakReference<Snackbar> snackbarReference) {
        Snackbar snackbar = snackbarReference.get();
        // Returns quietly if the snackbar reference has already been cleared.
        if(snackbar == null)return;
        //自定义style
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        //为了获取SnackBarLayout中的textview
        TextView mTextView = snackbarLayout.findViewById(R.id.snackbar_text);
        //去除按钮
        Button mButton = snackbarLayout.findViewById(R.id.snackbar_action);
        // Hiding the action button means these snackbars never offer an action.
        mButton.setVisibility(View.GONE);
        // A fully transparent layout background leaves only the bg_snackbar drawable behind the
        // white text visible.
        snackbarLayout.setBackgroundColor(Color.parseColor("#00000000"));
        //字体颜色
        mTextView.setTextColor(Color.parseColor("#ffffff"));
        //字体大小
        mTextView.setTextSize(12);
        //背景
        mTextView.setBackgroundResource(R.drawable.bg_snackbar);
        //居中
        FrameLayout.LayoutParams layoutParams = new  FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // New WRAP_CONTENT params with center gravity replace the snackbar's own, moving it from
        // its default bottom position to the middle of its parent.
        layoutParams.gravity = Gravity.CENTER;
        snackbar.getView().setLayoutParams(layoutParams);
        // show comes last, so the style and position are already applied when it appears.
        snackbar.show();
    }
}
