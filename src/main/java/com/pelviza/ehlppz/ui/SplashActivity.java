/*
 * Runs the launch screen. On create it starts four GET requests from a ThreadManager worker. Three
 * of them hand the raw response, or null on failure, to background services. The key request
 * stores settings in SpUtil and drives the rest of the flow: the server's policy version is
 * compared with the agreed version kept in SpUtil to decide whether the privacy-policy dialog
 * appears. Agreeing, or an already agreed version, stores the version and requests runtime
 * permissions. The permission listener then opens the main screen and reports the app open, or,
 * when storage or phone-state access is denied, offers the app's system settings, whose return
 * re-runs the agreement step.
 */
package com.pelviza.ehlppz.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.listener.PermissionListener;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.service.AddressReourceService;
import com.pelviza.ehlppz.service.NationService;
import com.pelviza.ehlppz.service.TpCodeService;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.velmefen.library.manager.ThreadManager;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Set from the key response and handed to goToMainActivity once permissions settle; stays null
     * when the key request fails or its errcode check does not pass.
     */
    private String appIconUpload;
    /**
     * Parsed policy version; stays 0 when the key response is not used, which still exceeds the
     * stored default of -1, so a first launch shows the dialog even if the request fails.
     */
    private int privacyPolicyVersionValue;
    /**
     * Created on the first blocking denial and reused on later ones.
     */
    private CommonDialog requestPermissionTipDialog;
    /**
     * Created by showPrivacyPolicy on first use and reused if the policy is shown again.
     */
    private CommonDialog serviceDialog;
    private CommonDialog rejectServiceTipDialog;
    /**
     * Requested only on the first pass through agreeService; it adds the two location permissions
     * to the set in secondPermission.
     */
    private String[] firstPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Requested on every later pass, including the one made after returning from system settings.
     */
    private String[] secondPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Clears the window background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        //后台加载key及各类资源
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadKey();
                loadTpCodeResources();
                getAddressResource();
                loadNation();
            }
        });
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted() {
            DebugLog.i("onGranted");
            // A grant and a tolerated denial continue the same way: open the main screen with the
            // icon value from the key response, then report the app open.
            goToMainActivity(appIconUpload);
            openApp();
        }

        @Override
        public void onDenied(List<String> deniedList) {
            DebugLog.i("onDenied" + deniedList);
            // Only storage and phone-state denials block; a denial of location alone reaches the
            // else branch and the app continues.
            boolean isNeedTip = false;
            for (String permission : deniedList) {
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    isNeedTip = true;
                    break;
                }
            }
            if (isNeedTip) {
                if (requestPermissionTipDialog == null) {
                    requestPermissionTipDialog = new CommonDialog(SplashActivity.this, requestPermissionTipClickListener);
                }
                // The left button label is empty, so only the right one acts; the dialog is
                // configured again on each blocking denial.
                requestPermissionTipDialog.setDialogView("提示", "为了您安全正常使用示例商城，需要您授权我们读取手机识别码和读写手机存储。拒绝后示例商城将无法正常运行", "", "去开启", false);
                requestPermissionTipDialog.setContentGravity(Gravity.LEFT);
            } else {
                goToMainActivity(appIconUpload);
                openApp();
            }
        }
    };

    // 协议
    private void agreeService() {
        //存储同意版本
        if (privacyPolicyVersionValue > SpUtil.getInstance().get("serviceVersion", -1)) {
            SpUtil.getInstance().put("serviceVersion", privacyPolicyVersionValue);
        }
        // isFirst defaults to true and is cleared before the request, so location is asked for on
        // one pass only, even if that request is denied.
        boolean isFirst = SpUtil.getInstance().get("isFirst", true);
        if (isFirst) {
            DebugLog.i("isFirst");
            SpUtil.getInstance().put("isFirst", false);
            requestRuntimePermission(firstPermission, permissionListener);
        } else {
            requestRuntimePermission(secondPermission, permissionListener);
        }
    }

    private CommonDialog.ClickListener requestPermissionTipClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isRight) {
            // Only the right button acts; the unlabelled left one does nothing and the splash
            // stays on screen.
            if (isRight) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Request code 1200 is matched in onActivityResult, which requests the
                    // permissions again once the user comes back.
                    startActivityForResult(intent, 1200);
                } else {
                    SnackBarHelper.showSnackBar(SplashActivity.this, "跳转应用详细信息失败");
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from settings by any route re-requests
        // permissions, and another blocking denial shows the tip again.
        if (requestCode == 1200) {
            agreeService();
        }
    }

    /**
     * 获取加密key
     */
    private void loadKey() {
        HttpManager.loadForGet(WebApi.SECRETKEY, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                try {
                    // A JSON error, a missing errcode key or a non-"0" errcode all end in
                    // showPrivacyPolicyDialog(null), as does the failure callback.
                    JSONObject root = new JSONObject(result);
                    if (root.has(getString(R.string.enErrcode))) {
                        if (root.getString("errcode").equals("0")) {
                            JSONObject data = root.getJSONObject("data");
                            //取得密钥
                            String mxKey = data.getString("mx.key");
                            //最大授信额度
                            String mallMaxCreditAmount = data.getString("mall.maxCreditAmount");
                            SpUtil.getInstance().put("mxKey", mxKey);
                            SpUtil.getInstance().put("mallMaxCreditAmount", mallMaxCreditAmount);
                            //获取上传appIcon
                            appIconUpload = data.has("appIconUpload") ? data.getString("appIconUpload") : "";
                            SpUtil.getInstance().put("appIconUpload", appIconUpload);
                            String privacyPolicyContent = data.has("privacyPolicyContent") ? data.getString("privacyPolicyContent") : "";
                            String privacyPolicyVersion = data.has("privacyPolicyVersion") ? data.getString("privacyPolicyVersion") : "";
                            // This int alone decides, in showPrivacyPolicyDialog, whether the
                            // policy dialog appears.
                            privacyPolicyVersionValue = CommonUtil.getDigitalByString(privacyPolicyVersion);
                            showPrivacyPolicyDialog(privacyPolicyContent);
                            // Returning here keeps the fallback call below from showing the dialog
                            // a second time.
                            return;
                        }
                    }
                    showPrivacyPolicyDialog(null);
                } catch (JSONException e) {
                    showPrivacyPolicyDialog(null);
                }
            }

            @Override
            public void onFailure(String error) {
                showPrivacyPolicyDialog(null);
            }
        });
    }

    /**
     * 打开app统计接口
     */
    private void openApp() {
        // Both callbacks are empty, so the outcome of the open-app request has no effect on the
        // screen.
        HttpManager.loadForGet(WebApi.OPEN_APP, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 获取资源列表
     */
    private void loadTpCodeResources() {
        HttpManager.loadForGet(WebApi.RESOURCE_LIST, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // Passes the raw response, or null on failure, to TpCodeService; the area and
                // nation loaders follow the same pattern with their own services.
                TpCodeService.enqueueWork(SplashActivity.this, result);
            }

            @Override
            public void onFailure(String error) {
                TpCodeService.enqueueWork(SplashActivity.this, null);
            }
        });
    }

    /**
     * 获取地区资源
     */
    private void getAddressResource() {
        HttpManager.loadForGet(WebApi.AREA_RESOURCE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                AddressReourceService.enqueueWork(SplashActivity.this, result);
            }

            @Override
            public void onFailure(String error) {
                AddressReourceService.enqueueWork(SplashActivity.this, null);
            }
        });
    }

    private void loadNation() {
        HttpManager.loadForGet(WebApi.NATION, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                NationService.enqueueWork(SplashActivity.this, result);
            }

            @Override
            public void onFailure(String error) {
                NationService.enqueueWork(SplashActivity.this, null);
            }
        });
    }

    private CommonDialog.ClickListener serviceDialogClick = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isRight) {
            // The right button (同意) agrees and continues to permissions. The left one closes every
            // activity, so declining exits the app.
            if (isRight) {
                agreeService();
            } else {
                BaseApplication.getInstance().finishAllActivity();
            }
        }
    };

    private void showPrivacyPolicy(final String privacyPolicyContent) {
        if (serviceDialog == null) {
            serviceDialog = new CommonDialog(SplashActivity.this, serviceDialogClick);
        }
        // Two clickable spans are laid over the content: the first 《…》 pair opens the privacy
        // policy (index 1) and the last pair opens the user agreement (index 2). For
        // "请阅读《隐私政策》和《用户协议》" the spans cover [3,9) and [10,16); when there is only one pair, both
        // spans cover the same range.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyPolicyContent);
        int firstStart = privacyPolicyContent.indexOf("《");
        int firstEnd = privacyPolicyContent.indexOf("》");
        // 内容中没有书名号时不设置链接
        if (firstStart >= 0 && firstEnd >= firstStart) {
            // The span end is exclusive, so firstEnd + 1 takes the closing mark into the link; if
            // the first 》 comes before the first 《, no span is set.
            spannableString.setSpan(new TextViewURLSpan(1),
                    firstStart,
                    firstEnd + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int lastStart = privacyPolicyContent.lastIndexOf("《");
        int lastEnd = privacyPolicyContent.lastIndexOf("》");
        if (lastStart >= 0 && lastEnd >= lastStart) {
            spannableString.setSpan(new TextViewURLSpan(2),
                    lastStart,
                    lastEnd + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The right button agrees through serviceDialogClick and the left one closes every
        // activity.
        serviceDialog.setDialogView(
                "示例商城隐私政策提示",
                spannableString,
                getString(R.string.splash_service_button_left),
                getString(R.string.splash_service_button_right),
                false);
        serviceDialog.setContentGravity(Gravity.LEFT);
        serviceDialog.setContentTextSize(14);
        serviceDialog.setTitleTextSize(16);
    }


    private CommonDialog.ClickListener rejectServiceDialogClick = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isRight) {
            if (isRight) {
                agreeService();
            } else {
                BaseApplication.getInstance().finishAllActivity();
            }
        }
    };

    private void showPrivacyPolicyDialog(String privacyPolicyContent) {
        /*
         * 判断是否需要弹出用户协议
         * 对比后台协议版本是否比本地的高,高的话弹出
         * */
        int serviceVersion = SpUtil.getInstance().get("serviceVersion", -1);
        // Example: with -1 stored (never agreed) and server version 2, the dialog shows; after
        // agreeing, 2 is stored, and a later launch reporting 2 goes straight to the permission
        // request.
        if (privacyPolicyVersionValue > serviceVersion) {
            // 隐私政策
            String privacyPolicy;
            // Empty or null content, including every unused key response, falls back to the
            // bundled text in R.string.splash_service_content.
            if (TextUtils.isEmpty(privacyPolicyContent)) {
                privacyPolicy = getString(R.string.splash_service_content);
            } else {
                privacyPolicy = privacyPolicyContent;
            }
            showPrivacyPolicy(privacyPolicy);
        } else {
            agreeService();
        }
    }

    /**
     * Styles one 《…》 range and opens its page: index 1 opens the privacy policy, index 2 the user
     * agreement, and any other value does nothing.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private int index;

        public TextViewURLSpan(int index) {
            this.index = index;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Uses the primary color without an underline, replacing the default link look.
            paint.setColor(getResources().getColor(R.color.colorPrimary));
            paint.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Clicks that OnRepeatedlyClickUtil flags as repeated are dropped, so a quick double
            // tap does not open the page twice.
            if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(widget)) {
                //fast click
                return;
            }
            if (index == 1) {//隐私政策
                SkipHelper.gotoH5(SplashActivity.this, "https://static.mall.example/protocal/privacy_policy.html", "示例商城隐私政策");
            } else if (index == 2) {//用户协议
                SkipHelper.gotoH5(SplashActivity.this, "https://static.mall.example/protocal/service.html", "示例商城用户服务协议");
            }
        }
    }
}
