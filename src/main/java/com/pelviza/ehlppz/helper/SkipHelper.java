/*
 * Opens JsWebActivity with a link URL and title as extras; the second overload also adds a boolean
 * "reflesh" extra. Both overloads launch through SnackBarHelper.startActivity, so a receiver is
 * registered on the caller first.
 */
package com.pelviza.ehlppz.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelviza.ehlppz.ui.JsWebActivity;

/**
 * 用于页面跳转到H5页面
 */

public class SkipHelper {
    public static void gotoH5(Context context, String linkUrl, String title) {
        // A null or empty link returns without starting anything.
        if (TextUtils.isEmpty(linkUrl)) return;
        Intent intent=new Intent(context, JsWebActivity.class);
        intent.putExtra("linkUrl",linkUrl);
        intent.putExtra("title",title);
        // setFlags replaces any flags on the new intent with single-top only.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        SnackBarHelper.startActivity((Activity) context,intent);
    }
    public static void gotoH5(Context context, String linkUrl, String title, boolean reflesh) {
        if (TextUtils.isEmpty(linkUrl)) return;
        Intent intent=new Intent(context, JsWebActivity.class);
        intent.putExtra("linkUrl",linkUrl);
        intent.putExtra("title",title);
        intent.putExtra("reflesh",reflesh);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        SnackBarHelper.startActivity((Activity) context,intent);
    }

}
