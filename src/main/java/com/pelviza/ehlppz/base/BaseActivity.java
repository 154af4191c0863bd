/*
 * Base screen for the app's activities. Each instance registers itself with the application's
 * activity list and the event bus on create and undoes both on destroy; it also adds slide
 * animations to every start and finish and owns one lazily built progress HUD. A single shared
 * CommonDialog serves push-message prompts, permission-settings prompts and subclass
 * confirmations, and its click listener chooses an action from the right-button text, reading the
 * push fields stored by onEventMainThread. EasyPermissions handles runtime permissions under codes
 * 1000–5000, with subclasses overriding the granted and rejected hooks, while the static
 * requestRuntimePermission path uses code 100 and a static listener.
 */
package com.pelviza.ehlppz.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.event.EventPush;
import com.pelviza.ehlppz.event.EventReLogin;
import com.pelviza.ehlppz.event.EventSelectTab;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.listener.PermissionListener;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.receiver.NetworkReceiver;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.service.AppListService;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.SplashActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.HasPermissionUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.SystemUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.velmefen.library.utils.ApkVersionCodeUtil;
import com.velmefen.library.utils.CleanLeakUtil;
import com.velmefen.library.utils.FixMemLeakUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.view.loading.ProgressHud;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Built by createKProgress on the first show call and then reused, so a screen never holds
     * more than one HUD; null until then.
     */
    private ProgressHud kProgressHUD;
    /**
     * Shared by push tips, permission-settings prompts and subclass calls to setDialogShow;
     * clickListener tells them apart by the right button's current text.
     */
    public CommonDialog permissionDialog;
    /**
     * Set to this in onCreate; listeners use it as the Activity for intents and snackbars.
     */
    private Context context;
    /**
     * This field and the next five hold the values of the last EventPush. They are written in
     * every live instance, not only the top one, and the "查看" branch of clickListener reads them.
     */
    private String type;
    private String txt;
    private String goodsId;
    private String typeClass;
    private String redirectPage;// 跳转页面类型
    private String no;// 订单号
    private boolean isPush = false;
    protected ImmersionBar mImmersionBar;
    /**
     * Built once by showLoginDialog and reused for later re-login events.
     */
    private CommonDialog toLoginDialog;
    /**
     * Registered in onResume and unregistered in onPause; being final keeps the same instance on
     * both sides of the pair.
     */
    private final NetworkReceiver networkReceiver = new NetworkReceiver();

    /**
     * Static, so the most recent requestRuntimePermission call replaces it for all screens; it is
     * notified from whichever instance receives the code-100 result.
     */
    public static PermissionListener myPermissionListener;

    /**
     * Kept apart from the EasyPermissions codes 1000–5000, so only requests made by
     * requestRuntimePermission take the manual branch of onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registration here pairs with finishActivity in onDestroy; the application list also
        // supplies topActivity for requestRuntimePermission.
        BaseApplication.getInstance().addActivity(this);
        // Must be balanced by the unregister in onDestroy, otherwise the bus keeps a reference to
        // the finished activity.
        EventBus.getDefault().register(this);
        this.initImmersionBar();
        // A non-null bundle means the system is recreating this activity. The first recreated
        // screen restarts the app from SplashActivity in a cleared task and sets the static flag,
        // so later recreations in the same process skip the restart.
        if (null != savedInstanceState && !BaseApplication.isReload) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            BaseApplication.isReload = true;
            DebugLog.i("关闭了权限回来，跳转到SplashActivity");
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the HUD's window is removed while the activity's
        // window still exists.
        dismissKProgress();
        super.onDestroy();
        KeyBoardUtil.closeKeyboard(this);
        FixMemLeakUtil.fixLeak(this);
        DebugLog.i(getClass().getName(), "activity OnDestroy()");
        EventBus.getDefault().unregister(this);
        BaseApplication.getInstance().finishActivity(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        CleanLeakUtil.fixInputMethodManagerLeak(this);
    }

    /**
     * The parameter type is Object, so every live instance receives every posted event on the main
     * thread. Only the instance whose class is the top of the current task reacts; for example,
     * with MainActivity under a detail screen, only the detail screen reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object e) {
        if (e instanceof EventPush) {
            EventPush event = (EventPush) e;
            type = event.getType();
            txt = event.getTxt();
            goodsId = event.getCarid();
            typeClass = event.getTypeClass();
            redirectPage = event.getRedirectPage();
            no = event.getNo();

            // Asks for one task, so the list holds only the foreground task, whose topActivity is
            // compared by class name.
            List<ActivityManager.RunningTaskInfo> list = getRunningTask(this, 1);
            for (ActivityManager.RunningTaskInfo ti : list) {
                if (ti.topActivity.getClassName().equals(getClass().getName())) {
                    isPush = true;
                    String msg = event.getContent();
                    showTips(msg);
                    break;
                }
            }
        } else if (e instanceof EventReLogin) {
            List<ActivityManager.RunningTaskInfo> list = getRunningTask(this, 1);
            for (ActivityManager.RunningTaskInfo ti : list) {
                if (ti.topActivity.getClassName().equals(getClass().getName())) {
                    showLoginDialog();
                    // Remembers which screen was on top when the session expired, under the
                    // preference key "topActivity".
                    SpUtil.getInstance().put("topActivity", getClass().getName());
                    break;
                }
            }
        }
    }

    /**
     * Returns null when mContext is null; both callers pass this, so the loops always receive a
     * list.
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTask(Context mContext, int maxNum) {
        List<ActivityManager.RunningTaskInfo> list = null;
        if (null != mContext) {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            list = am.getRunningTasks(maxNum);
        }
        return list;
    }


    /**
     * isRight is ignored: any click on this dialog opens LoginActivity with reLogin set to true.
     */
    private CommonDialog.ClickListener toLoginClickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isRight) {
            Intent toLogin = new Intent(context, LoginActivity.class);
            toLogin.putExtra("reLogin", true);
            SnackBarHelper.startActivity((Activity) context, toLogin);
        }
    };


    /**
     * Registration here and unregistration in onPause keep the receiver balanced across every
     * resume/pause cycle, and they bracket the analytics session the same way.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        unregisterReceiver(networkReceiver);
    }

    /**
     * Both start overrides play a forward slide. finish plays the reverse slide, so navigating
     * back looks opposite to navigating forward.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * An empty or null message falls back to a default "new message" text. The right-button label
     * "查看" routes a click to the push navigation branch of clickListener.
     */
    public void showTips(String message) {
        String title = "";
        String content = message;
        if (TextUtils.isEmpty(content)) {
            content = "您有一条新消息";
        }
        String cancelStr = "取消";
        String confirmStr = "查看";
        boolean cancel = false;
        setDialogShow(title, content, cancelStr, confirmStr, cancel);
    }

    /**
     * The dialog is built only once, and the isShowing check stops repeated EventReLogin events
     * from stacking a second show. The cancel text is empty and the dialog is not cancellable.
     */
    private void showLoginDialog() {
        if (toLoginDialog == null) {
            String cancelStr = "";
            String confirmStr = "去登录";
            String title = getString(R.string.app_name);
            String content = "登录失效，请重新登录";
            boolean cancel = false;
            toLoginDialog = new CommonDialog(this, toLoginClickListener);
            toLoginDialog.setDialogView(title, content, cancelStr, confirmStr, cancel);
        }
        if (!toLoginDialog.isShowing()) {
            toLoginDialog.show();
        }
    }

    /**
     * Creation errors are printed and swallowed, so kProgressHUD can stay null after this call.
     */
    private void createKProgress() {
        try {
            if (kProgressHUD == null) {
                kProgressHUD = ProgressHud.create(this)
                        .setStyle(ProgressHud.Style.SPIN_INDETERMINATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while the activity is finishing or the HUD is already showing, so a second call
     * leaves the first label and cancellable setting in place.
     */
    public void showTextKProgress(String label, boolean cancellable) {
        try {
            createKProgress();
            if (!isFinishing() && !kProgressHUD.isShowing()) {
                kProgressHUD.setCancellable(cancellable);
                kProgressHUD.show();
                kProgressHUD.setLabel(label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a back-cancellable spinner with no label; same guards as showTextKProgress.
     */
    public void showKProgress() {
        try {
            createKProgress();
            if (!isFinishing() && !kProgressHUD.isShowing()) {
                kProgressHUD.setCancellable(true);
                kProgressHUD.show();
                kProgressHUD.setLabel(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setCancellable(false), so the spinner cannot be dismissed by the user and must be
     * closed with dismissKProgress.
     */
    public void showKProgressCancellable() {
        try {
            createKProgress();
            if (!isFinishing() && !kProgressHUD.isShowing()) {
                kProgressHUD.setCancellable(false);
                kProgressHUD.show();
                kProgressHUD.setLabel(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the HUD was never created or is not showing, so calling it more than once
     * is harmless.
     */
    public void dismissKProgress() {
        try {
            // The dismiss also runs while the activity is finishing.
            if (kProgressHUD != null) {
                if (kProgressHUD.isShowing()) {
                    kProgressHUD.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示自定义的加载动画
     *
     * @param context
     * @param message
     * @param resId
     * @return
     */
    public static ProgressHud showCustomProgressDialog(Activity context, String message, int resId) {
        // Makes a new HUD on every call, separate from kProgressHUD. The caller must dismiss the
        // returned instance, which is returned even if showing it failed.
        ProgressHud kProgressDialog = ProgressHud.create(context);
        try {
            ImageView loadingView = new ImageView(context);
            loadingView.setImageResource(resId);
            kProgressDialog.setCustomView(loadingView).setLabel(message).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kProgressDialog;
    }

    private ToDoSomething toDoSomething;

    public void setToDoSomething(ToDoSomething toDoSomething) {
        this.toDoSomething = toDoSomething;
    }

    /**
     * Creates the shared dialog once, with clickListener fixed at creation. Each call rewrites the
     * dialog's texts, so a permission prompt replaces a pending push tip and the reverse.
     */
    public void setDialogShow(String title, String content, String cancelStr, String confirmStr, boolean cancel) {
        if (permissionDialog == null) {// 创建弹窗
            permissionDialog = new CommonDialog(this, clickListener);
        }
        permissionDialog.setDialogView(title, content, cancelStr, confirmStr, cancel);
    }

    private CommonDialog.ClickListener clickListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isRight) {
            if (isRight) {
                TextView right = permissionDialog.getTvRight();
                String rightValue = "";
                if (null != right) {
                    rightValue = right.getText().toString();
                }
                // A missing right view leaves the text empty, which falls to the default branch.
                switch (rightValue) {
                    case "去设置": {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        // The resolve check means a device without an app-details screen gets a
                        // snackbar instead of an ActivityNotFoundException.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, 1200);
                        } else {
                            SnackBarHelper.showSnackBar(BaseActivity.this, "手动跳转设置失败");
                        }
                    }
                    break;
                    case "授权": {
                        // Re-requests the contacts permission under code 3000, so the outcome
                        // returns through getContactsPermission's annotation or
                        // onPermissionsDenied.
                        EasyPermissions.requestPermissions((Activity) context,
                                "是否允许应用重新获得读取联系人的权限",
                                3000, HasPermissionUtil.contactsPermission);
                    }
                    break;
                    case "查看": {
                        // Clears the push state before navigating, because the tip has now been
                        // answered.
                        isPush = false;
                        if (TextUtils.isEmpty(type)) {
                            SnackBarHelper.showSnackBar((Activity) context, "消息类型为空");
                        } else {
                            // "32" opens order detail with no, "31" opens a web page using txt as
                            // the URL, "30" opens goods detail with goodsId and typeClass, and
                            // "99" defers to redirectPage. Any other type does nothing.
                            switch (type) {
                                case "32": {
                                    Intent intent = new Intent(context, OrderDetailActivity.class);
                                    intent.putExtra("OrderNum", no);
                                    SnackBarHelper.startActivity((Activity) context, intent);
                                }
                                break;
                                case "31": {
                                    Intent intent = new Intent(context, JsWebActivity.class);
                                    intent.putExtra("linkUrl", txt);
                                    intent.putExtra("title", context.getString(R.string.app_name));
                                    SnackBarHelper.startActivity((Activity) context, intent);
                                }
                                break;
                                case "30": {
                                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                                    intent.putExtra("id", goodsId);
                                    intent.putExtra("type", typeClass);
                                    SnackBarHelper.startActivity((Activity) context, intent);
                                }
                                break;
                                case "99": {
                                    // Clears every screen except MainActivity and then asks it to
                                    // select tab 1. A redirectPage matching neither string does
                                    // nothing.
                                    if (getString(R.string.creditAmountPage).equals(redirectPage)) {// 额度页
                                        BaseApplication.getInstance().finishAllExceptActivity(MainActivity.class);
                                        EventBus.getDefault().post(new EventSelectTab(1));
                                    } else if (getString(R.string.loanDetail).equals(redirectPage)) {// 贷款详情
                                        Intent intent = new Intent(context, OrderDetailActivity.class);
                                        intent.putExtra("OrderNum", no);
                                        SnackBarHelper.startActivity((Activity) context, intent);
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                    // Both labels lead to the same tab-1 jump on MainActivity.
                    case "去评估":
                    case "去提额": {
                        BaseApplication.getInstance().finishAllExceptActivity(MainActivity.class);
                        EventBus.getDefault().post(new EventSelectTab(1));
                    }
                    break;
                    default: {
                        if (toDoSomething != null) {
                            toDoSomething.doSomething(true);
                        }
                    }
                    break;
                }
            } else {
                if (!isPush) {
                    if (toDoSomething != null) {
                        toDoSomething.doSomething(false);
                    }
                } else {
                    isPush = false;
                }
            }
        }
    };

    /**
     * Runs inside onCreate, so an override in a subclass changes the status bar for that screen.
     * The instance is kept so onDestroy can release it.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.colorPrimary)  // 实现沉浸式状态栏，自动根据系统修改窗口排版，状态栏字体
                .init();
    }

    /**
     * Does nothing unless a crash log is stored under "log_exception". The log is cleared only
     * after a response with errcode "0", so a failed upload, or a success that arrives after the
     * activity began finishing, leaves it to be sent again.
     */
    public void uploadCrashInfo() {
        String errorInfo = SpUtil.getInstance().get("log_exception", "");
        DebugLog.i("errorInfo", errorInfo);
        String mobile = SpUtil.getInstance().get("mobile", "");
        String phoneRemark = SystemUtil.getIMEI(this);
        if (!TextUtils.isEmpty(errorInfo)) {
            String channelName = ApkVersionCodeUtil.getChannelName(this);
            // Keeps the channel field a string in the JSON when no channel name is available.
            if (TextUtils.isEmpty(channelName)) {
                channelName = "";
            }
            /**
             * 设备信息
             */
            String userAgent = "";
            JSONObject object = new JSONObject();
            // If building the device JSON throws, userAgent stays an empty string and the upload
            // still goes ahead.
            try {
                object.put("systemVersions", SystemUtil.getSystemVersion());// Android机的版本
                object.put("phoneType", SystemUtil.getCpu());				// 手机类型
                object.put("versionName", getPackageName() + " " + ApkVersionCodeUtil.getVersionName(this)); // manifest包名 + 版本名
                object.put("px", SystemUtil.getDisplay(this)); // 屏幕分辨率
                object.put("phoneBrand", SystemUtil.getDeviceBrand()); // 厂商
                object.put("versionCode",ApkVersionCodeUtil.getVersionCode(this)); // manifest版本号
                object.put("device", SystemUtil.getSystemModel()); // 型号
                object.put("channel", channelName); // 渠道号
                userAgent = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> map = new HashMap<>();
            // The mobile field is sent only when a number is stored; the other fields are always
            // present.
            if (!TextUtils.isEmpty(mobile)) {
                map.put("mobile", mobile);
            }
            map.put("errmsg", errorInfo);
            map.put("fromBy", "6");
            map.put("phoneRemark",phoneRemark);
            map.put("userAgent", userAgent);
            HttpManager.loadForPost(WebApi.UPLOAD_CRASH_INFO, BaseActivity.this, map, new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSuccss(String json) {
                    if (isFinishing()) {
                        return;
                    }
                    BaseResponse response = JSON.parseObject(json, BaseResponse.class);
                    String rspCode = response.getErrcode();
                    // 为0
                    if (rspCode.equals("0")) {
                        SpUtil.getInstance().put("log_exception","");
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            });
        }
    }

    /**
     * 获取读写手机存储的权限
     */
    @AfterPermissionGranted(2000)
    public void getStoragePermission() {
        // With @AfterPermissionGranted(2000), EasyPermissions calls this method again once every
        // storage permission is granted. This time the check passes and
        // onPermissionsGrantedCallBack(2000) reaches the subclass.
        if (HasPermissionUtil.getInstance(this).hasStoragePermission()) {
            onPermissionsGrantedCallBack(2000);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.app_name)+"正在请求获取存储权限，是否去授权",
                    2000, HasPermissionUtil.storagePermission);
        }
    }

    /**
     * 获取照相的权限
     */
    @AfterPermissionGranted(1000)
    public void getCameraPermission() {
        // Same pattern as the storage request, under code 1000 for the camera permission.
        if (HasPermissionUtil.getInstance(this).hasCameraPermission()) {
            onPermissionsGrantedCallBack(1000);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.app_name)+"正在请求获取相机权限，是否去授权",
                    1000, HasPermissionUtil.cameraPermission);
        }
    }

    /**
     * 获取通讯录的权限
     */
    @AfterPermissionGranted(3000)
    public void getContactsPermission() {
        // Same pattern under code 3000. The preference flag is written before the request, so it
        // records that contacts were asked for, whatever the user answers.
        if (HasPermissionUtil.getInstance(this).hasContactsPermission()) {
            onPermissionsGrantedCallBack(3000);
        } else {
            SpUtil.getInstance().put("isSetContacts", true);
            EasyPermissions.requestPermissions(this,
                    getString(R.string.app_name)+"请求获取通讯录",
                    3000, HasPermissionUtil.contactsPermission);
        }
    }

    /**
     * 获取地理位置的权限
     */
    @AfterPermissionGranted(4000)
    public void getLocationPermission() {
        // Same pattern under code 4000, with the "isSetLoc" flag written before the request.
        if (HasPermissionUtil.getInstance(this).hasLocationPermission()) {
            onPermissionsGrantedCallBack(4000);
        } else {
            SpUtil.getInstance().put("isSetLoc", true);
            EasyPermissions.requestPermissions(this,
                    getString(R.string.app_name)+"正在获取当前地理位置",
                    4000, HasPermissionUtil.locationPermission);
        }
    }

    /**
     * 获取读取设备识别码的权限
     */
    @AfterPermissionGranted(5000)
    public void getCallPermission() {
        // Same pattern under code 5000 for the phone-state permission.
        if (HasPermissionUtil.getInstance(this).hasPhoneStatePermission()) {
            onPermissionsGrantedCallBack(5000);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.app_name)+"正在请求获取读取设备识别码权限，是否去授权",
                    5000, HasPermissionUtil.phoneStatePermission);
        }
    }

    /**
     * 权限，执行成功回调
     *
     * @param requestCode
     */
    public void onPermissionsGrantedCallBack(int requestCode) {
    }

    /**
     * 权限，执行失败回调
     *
     * @param requestCode
     */
    public void onPermissionsRejectedCallBack(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded first, so codes 1000–5000 reach onPermissionsGranted, onPermissionsDenied and
        // the annotated methods; only code 100 is handled below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            List<String> deniedPermissions = new ArrayList<>();
            // Collects the denied names. For example, [CAMERA, RECORD_AUDIO] with [GRANTED,
            // DENIED] calls onDenied([RECORD_AUDIO]).
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission);
                }
            }

            if (myPermissionListener != null) {
                if (deniedPermissions.isEmpty()) {
                    myPermissionListener.onGranted();
                } else {
                    myPermissionListener.onDenied(deniedPermissions);
                }
            }

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
    }

    /**
     * Picks a settings tip by request code; codes outside 1000–5000 are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        if (2000 == requestCode) {// 应用-存储权限
            denyPermissionRequest(list, "请前往“设置-应用-" + getString(R.string.app_name) + "“，允许应用获得存储权限", requestCode);
        } else if (1000 == requestCode) {// 应用-相机权限
            denyPermissionRequest(list, "请前往“设置-应用-" + getString(R.string.app_name) + "“，允许应用获得相机权限", requestCode);
        } else if (3000 == requestCode) {// 应用-联系人权限
            denyPermissionRequest(list, "请前往“设置-应用-" + getString(R.string.app_name) + "“，允许应用获得读取联系人的权限，否则无法正常使用该功能", requestCode);
        } else if (4000 == requestCode) {// 应用-定位权限
            denyPermissionRequest(list, "请前往“设置-应用-" + getString(R.string.app_name) + "“，允许应用获得定位权限，否则无法正常使用该功能", requestCode);
        } else if (5000 == requestCode) {// 应用-识别码权限
            denyPermissionRequest(list, "请前往“设置-应用-" + getString(R.string.app_name) + "“，允许应用获得读取本机识别码权限，保证设备的唯一性", requestCode);
        }
    }

    /**
     * 禁止权限，重新申请
     *
     * @param deniedList  禁止权限列表
     * @param deniedTips  弹窗提示文字
     * @param requestCode 请求码
     */
    private void denyPermissionRequest(List<String> deniedList, String deniedTips, int requestCode) {
        // If any of the denied permissions is permanently denied, the shared dialog offers the
        // settings screen. Otherwise the subclass gets onPermissionsRejectedCallBack and can ask
        // again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedList)) {
            String title = "权限设置";
            String content = deniedTips;
            String cancelStr = "取消";
            String confirmStr = getString(R.string.permission_setting);
            boolean cancel = false;
            setDialogShow(title, content, cancelStr, confirmStr, cancel);
        } else {
            onPermissionsRejectedCallBack(requestCode);
        }
    }

    public void goToMainActivity(String isLogin) {
        DebugLog.i("cxx","enqueueWork");
        // Queues AppListService work with true only when isLogin is exactly "1", before any
        // navigation happens.
        AppListService.enqueueWork(this, ("1".equals(isLogin) ? true : false),4);
        // When this screen is not the task root and was started from the launcher, it just
        // finishes to uncover the screens already in the task, instead of stacking a new
        // MainActivity.
        if (!isTaskRoot()) {
            // 不为根Activity且由桌面启动时，直接回到task中已有的Activity
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    DebugLog.i("直接打开task现有activity");
                    finish();
                    return;
                }
            }
        }
        DebugLog.i("打开MainActivity");
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
        // Called after finish, so it replaces the reverse slide that finish set and the switch to
        // MainActivity plays as a forward slide.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Stores the listener first, then requests only the permissions not yet granted from the top
     * activity. If all are granted, onGranted fires at once without a system dialog. If there is
     * no live top activity, nothing is requested and the listener stays stored.
     */
    public static void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        myPermissionListener = listener;
        Activity topActivity = BaseApplication.getInstance().topActivity();
        List<String> permissionList = new ArrayList<>();
        if ((topActivity != null) && (topActivity.isFinishing() == false)) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(topActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                // The result arrives in the top activity's onRequestPermissionsResult with code
                // 100, which notifies the static listener when that activity is a BaseActivity.
                ActivityCompat.requestPermissions(topActivity, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_PERMISSION);
            } else {
                if (myPermissionListener!=null)
                    myPermissionListener.onGranted();
            }
        }
    }

    /**
     * Receives true for a right-button click whose label clickListener does not recognise, and
     * false for a left-button click outside a push tip.
     */
    public interface ToDoSomething {
        void doSomething(boolean isDoSomething);
    }
}
