package com.pelviza.ehlppz.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the apps the user installed (system apps left out) and posts the list to
 * WebApi.UPLOAD_APP_LIST. Runs on AppListService's worker thread.
 */
public class AppListTask {

    /**
     * Icon side in pixels when icons are sent.
     */
    private static final int ICON_SIZE = 48;

    private boolean needDrawables;
    private int type;

    /**
     * @param needDrawables whether each app's icon is sent too (the server's appIconUpload flag)
     * @param type          the log type sent with the list; also the request's tag
     */
    public AppListTask(boolean needDrawables, int type) {
        this.needDrawables = needDrawables;
        this.type = type;
    }

    public void startTask() {
        BaseApplication context = BaseApplication.getInstance();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        JSONArray apps = new JSONArray();
        for (PackageInfo info : packages) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            JSONObject app = new JSONObject();
            app.put("appName", String.valueOf(appInfo.loadLabel(pm)));
            app.put("packageName", info.packageName);
            app.put("versionName", info.versionName);
            app.put("versionCode", info.versionCode);
            app.put("firstInstallTime", info.firstInstallTime);
            app.put("lastUpdateTime", info.lastUpdateTime);
            if (needDrawables) {
                app.put("icon", iconToBase64(appInfo.loadIcon(pm)));
            }
            apps.add(app);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("fromBy", "6");
        params.put("mobile", SpUtil.getInstance().get("mobile", ""));
        params.put("type", type);
        params.put("content", JSON.toJSONString(apps));
        OkHttpUtil.getInstance().backgroundTaskPost(context, WebApi.UPLOAD_APP_LIST, params, type, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String msg) {
                DebugLog.i("AppListTask", "upload success");
            }

            @Override
            public void onFailure(String msg) {
                DebugLog.i("AppListTask", "upload fail " + msg);
            }
        });
    }

    /**
     * The icon drawn at ICON_SIZE and encoded as base64 PNG.
     */
    private String iconToBase64(Drawable icon) {
        if (icon == null) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
