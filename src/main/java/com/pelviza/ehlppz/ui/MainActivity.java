/*
 * Hosts the app's five-tab main screen and handles the startup network work: update check, opening
 * ad, outside-IP lookup and device-info upload. Tab switches that need a signed-in user, and the
 * event-bus requests in EventToLogin, are passed through SingleCall with a LoginValid; they end in
 * call(), which switches tab or starts an activity. Fields such as carTypeId, bannerUrl, title and
 * h5url are written when the event arrives and read later in call(), so they must be set before
 * doCall. The update dialog, the storage-permission callback and the APK checks share
 * serverVersion, appName, url and type. Location runs from onResume until one fix with a city is
 * received.
 */
package com.pelviza.ehlppz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.action.Action;
import com.pelviza.ehlppz.action.LoginValid;
import com.pelviza.ehlppz.action.SingleCall;
import com.pelviza.ehlppz.adapter.VelmefenFragmentPagerAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventLoginSuccess;
import com.pelviza.ehlppz.event.EventLogout;
import com.pelviza.ehlppz.event.EventRefreshMainActivity;
import com.pelviza.ehlppz.event.EventSelectTab;
import com.pelviza.ehlppz.event.EventToLogin;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.listener.GaoDeLocationListener;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AdByPositionResponse;
import com.pelviza.ehlppz.response.MyBaseInfoResponse;
import com.pelviza.ehlppz.response.UpdateResponse;
import com.pelviza.ehlppz.ui.discover.DiscoverFragment;
import com.pelviza.ehlppz.ui.discover.DiscoverHtmlActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.home.HomeFragment;
import com.pelviza.ehlppz.ui.limit.LimitFragement;
import com.pelviza.ehlppz.ui.message.MessageActivity;
import com.pelviza.ehlppz.ui.mine.MineFragment;
import com.pelviza.ehlppz.ui.task.TaskFragment;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.GetEquipmentInfoUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.SystemUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenViewPager;
import com.pelviza.ehlppz.view.TabMenu;
import com.pelviza.ehlppz.view.update.AlertDiaoLogs;
import com.pelviza.ehlppz.view.update.DownloadDialog;
import com.pelviza.ehlppz.widget.IndexImageDialog;
import com.velmefen.library.model.ApkInfo;
import com.velmefen.library.utils.ApkVersionCodeUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.FileUtil;
import com.velmefen.library.utils.ReadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements TabMenu.ClickListener, Action, AlertDiaoLogs.OnClickLisenters, GaoDeLocationListener.Listener {

    //我的
    public static final int MINE = 1;
    //消息
    public static final int MESSAGE = 4;
    //商品详情按次数分期购
    public static final int GOODS_DETAIL_ACTIVITY_BUY_BY_INSTALLMENT = 2;
    //关注
    public static final int GOODS_DETAIL_ATTENTION = 3;
    //商品详情全款购买
    public static final int GOODS_DETAIL_ACTIVITY_BUY_BY_FULL_AMOUNT = 5;
    //跳转到额度tab
    public static final int GET_LIMIT = 6;
    //跳转到任务tab
    public static final int TASK = 7;
    //存储首页/分期界面跳转到详情的信息
    public static final int GOODS_DETAILS_BY_GOLDS_COINS = 8;
    //首页banner跳转需要登录
    public static final int BANNER = 10;
    /**
     * Has no case in call(), so a doCall with this id does nothing there.
     */
    public static final int SHARE = 11;
    //跳转到发现详情
    public static final int DISCOVER_H5 = 12;
    //跳转到活动页面
    public static final int ADVERTIS_H5 = 13;
    //从首页跳转到详情页面需要转递的id
    private String carTypeId;
    //从首页跳转到详情页面需要转递的类型
    private String goodsType;
    //首页或活动页banner跳转需要传递的网页跳转地址
    private String bannerUrl;
    //新版本安装包的下载地址
    private String url;
    //发现详情需要传递的网页跳转地址
    private String h5url;
    //网页标题
    private String title;
    //发现详情需要传递的内容
    private String content;
    //发现详情需要传递的网页跳转方式
    private String redirectType;
    @Bind(R.id.tabMenu)
    TabMenu tabMenu;
    @Bind(R.id.vp_content)
    VelmefenViewPager vpContent;

    /**
     * Last tab index asked for; set from the "index" intent extra at startup and from every tab
     * click, even before the login check passes.
     */
    private int index = 0;
    //记录下载的安装包的最新版本(服务器的版本)
    private int serverVersion;
    //服务器的包的名称
    private String appName;
    /**
     * Created lazily on the first newer-version response and reused on later checks; it reports
     * the user's choice through isCancle.
     */
    private AlertDiaoLogs toDownloadDialog;
    /**
     * Update type from the server; 10 shows the dialog with no cancel text and a false last
     * argument, and also keeps the dialog open after permission is granted.
     */
    private int type;
    /**
     * Time in milliseconds of the back press that showed the exit hint; 0 means none yet.
     */
    private long lastTime = 0;
    //获取广告数据的实体类
    private AdByPositionResponse.DataBean.AdBean adBean;
    //是否是点击应用内部更新发上来的通知刷新apk
    private boolean isReflesh;
    //广告提示框
    public IndexImageDialog indexImageDialog;
    //广告提示框的点击事件
    private IndexImageDialog.ClickListener clickListener = new IndexImageDialog.ClickListener() {
        // Only the right button is handled, and only when its text matches the label passed as
        // right text in loadadByposition; any other text does nothing.
        @Override
        public void click(boolean isRight) {
            if (isRight) {
                TextView tvRight = indexImageDialog.getTvRight();
                String value = "";
                if (tvRight != null) {
                    value = tvRight.getText().toString();
                }
                if ("参与抽奖".equals(value)) {
                    String bannerUrl = adBean.getUrl();
                    // Goes through the event bus, so onEventMainThread stores the URL and title
                    // and runs the login check before call() opens the page.
                    EventBus.getDefault().post(new EventToLogin(ADVERTIS_H5, bannerUrl, MainActivity.this.title));
                }
            }
        }
    };

    /**
     * Binding must come before init, because init uses tabMenu and vpContent; the three network
     * requests then run in parallel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init(savedInstanceState);
        updateApp();
        getIpInfo();
        uploadCrashInfo();
    }

    /**
     * Public IP text from the lookup service, trimmed; uploadInfo sends it as "ip".
     */
    String outsideIp;

    /**
     * On success, stores the result and then uploads device info, so the upload always carries the
     * newest IP; a failure only logs and skips the upload.
     */
    private void getIpInfo() {
        String url = getString(R.string.url_outside_ip);
        HttpManager.loadForGet(url, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                outsideIp = result.trim();
                uploadInfo();
            }

            @Override
            public void onFailure(String fail) {
                DebugLog.i("collect", "onFail");
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false).transparentStatusBar().init();
    }

    /**
     * The order of the fragments fixes the tab indexes used everywhere else: 0 home, 1 limit, 2
     * discover, 3 task, 4 mine.
     */
    private void init(Bundle savedInstanceState) {
        List<Fragment> data = new ArrayList<Fragment>();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        index = getIntent().getIntExtra("index", 0);
        data.add(new HomeFragment());
        data.add(new LimitFragement());
        data.add(new DiscoverFragment());
        data.add(new TaskFragment());
        data.add(new MineFragment());

        VelmefenFragmentPagerAdapter velmefenFragmentPagerAdapter = new VelmefenFragmentPagerAdapter(supportFragmentManager);
        velmefenFragmentPagerAdapter.setList(data);
        // Keeps one page on each side of the current one alive in the adapter.
        vpContent.setOffscreenPageLimit(1);
        vpContent.setAdapter(velmefenFragmentPagerAdapter);

        // Selects the starting tab without the login check that click() applies to tabs 3 and 4.
        setTabMenuIndex(index);
        tabMenu.setClickListener(this);
    }

    @Override
    public void click(int index) {
        this.index = index;
        // Tabs 3 and 4 are not selected here; the tab only changes when call() gets TASK or MINE,
        // which selects 3 or 4.
        if (index == 3) {
            SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall(TASK);
        } else if (index == 4) {
            SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall(MINE);
        } else {
            setTabMenuIndex(index);
        }
    }

    /**
     * Pager and tab menu are updated together so they stay in step; the pager switch is not
     * animated.
     */
    private void setTabMenuIndex(int index) {
        vpContent.setCurrentItem(index, false);
        tabMenu.setSelector(index);
    }

    /**
     * 检测版本更新
     */
    private void updateApp() {
        // Sends "2" as the system value together with the package name as the app name.
        Map<String, String> params = new HashMap<>(2);
        params.put("system", String.valueOf(2));
        params.put("appName", getPackageName());
        HttpManager.loadForPost(WebApi.UPDATE, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // The response can arrive after the activity starts finishing, so no dialog is
                // shown then.
                if (isFinishing()) {
                    return;
                }
                DebugLog.i("lcb", "json=====" + result);
                UpdateResponse updateResponse = JSON.parseObject(result, UpdateResponse.class);
                String errcode = updateResponse.getErrcode();
                if ("0".equals(errcode)) {
                    if (updateResponse.getValues() != null) {
                        String firUpdate = updateResponse.getValues().getNum();
                        serverVersion = CommonUtil.getDigitalByString(firUpdate);
                        appName = updateResponse.getValues().getApp_name();
                        int apkCode = ApkVersionCodeUtil.getVersionCode(MainActivity.this);
                        // Compares the number taken from the server's num string with the
                        // installed version code; only a larger server value opens the update
                        // dialog, and the opening ad is then not requested.
                        if (serverVersion > apkCode) {
                            url = updateResponse.getValues().getUrl();
                            type = updateResponse.getValues().getType();
                            if (toDownloadDialog == null) {
                                toDownloadDialog = new AlertDiaoLogs(MainActivity.this, MainActivity.this);

                            }
                            // Type 10 passes an empty cancel label and false; any other type
                            // passes a cancel label and true.
                            if (type == 10) {
                                toDownloadDialog.setDialogShow("检测有版本更新，请去下载最新版本", "", "确定", false);
                            } else {
                                toDownloadDialog.setDialogShow("检测有版本更新，请去下载最新版本", "取消", "确定", true);
                            }
                        } else {
                            //获取广告数据
                            if (!isReflesh) {
                                loadadByposition();
                            }
                        }
                    } else {
                        //获取广告数据
                        if (!isReflesh) {
                            loadadByposition();
                        }
                    }
                } else {
                    // A non-"0" errcode shows the server message and skips both the update dialog
                    // and the ad.
                    SnackBarHelper.showSnackBar(MainActivity.this, updateResponse.getErrmsg());
                }

            }

            @Override
            public void onFailure(String fail) {
                DebugLog.i("update fail");
            }
        });
    }

    /**
     * Shown only while the activity is not finishing; the dialog gets the URL stored by the last
     * newer-version response.
     */
    private void downloadApk() {
        DownloadDialog downloadDialog = new DownloadDialog(MainActivity.this, url);
        if (!isFinishing())
            downloadDialog.show();
    }

    /**
     * 指定位置获取广告
     */
    private void loadadByposition() {
        Map<String, String> params = new HashMap<>(1);
        params.put("position", "app_open");
        HttpManager.loadForGet(WebApi.AD_BYPOSITION, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                AdByPositionResponse adByPositionResponse = JSON.parseObject(result, AdByPositionResponse.class);
                String errcode = adByPositionResponse.getErrcode();
                // Only a "0" errcode with a non-null ad and a non-empty image opens the dialog;
                // adBean is still kept for the click listener even when its image is empty.
                if (errcode.equals("0")) {
                    adBean = adByPositionResponse.getData().getAd();
                    if (adBean != null) {
                        if (!TextUtils.isEmpty(adBean.getImage())) {
                            String image = adBean.getImage();
                            if (!TextUtils.isEmpty(image)) {
                                if (indexImageDialog == null) {
                                    indexImageDialog = new IndexImageDialog(MainActivity.this, clickListener);
                                }
                                // Dialog is built with an empty title, the ad image, and left and
                                // right button texts; the click listener compares its right text
                                // to this same literal.
                                indexImageDialog.setDialogView(MainActivity.this, "", image, "取消", "参与抽奖", true);
                            }
                        }
                    }


                } else {
                    SnackBarHelper.showSnackBar(MainActivity.this, adByPositionResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String fail) {

            }
        });
    }

    /**
     * 收集用户信息
     */
    private void uploadInfo() {
        String channel = ApkVersionCodeUtil.getChannelName(this);
        String imei = SystemUtil.getIMEI(this);
        String phone = SpUtil.getInstance().get("mobile", "");
        String name = SpUtil.getInstance().get("name", "");
        JSONObject j = new JSONObject();
        String jsonStr = "";
        // If building the JSON throws, jsonStr stays empty and the upload still goes out with an
        // empty "info".
        try {
            j.put("systemVersions", SystemUtil.getSystemVersion());
            j.put("phoneType", SystemUtil.getCpu());
            j.put("versionName", getPackageName() + " " + ApkVersionCodeUtil.getVersionName(this));
            j.put("px", SystemUtil.getDisplay(this));
            j.put("phoneBrand", SystemUtil.getDeviceBrand());
            j.put("versionCode", ApkVersionCodeUtil.getVersionCode(this));
            j.put("device", SystemUtil.getSystemModel());
            j.put("ip", outsideIp);
            j.put("channel", TextUtils.isEmpty(channel) ? "" : channel);
            jsonStr = j.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty channel is also written locally under "log_exception", with a note appended
        // after the JSON.
        if (TextUtils.isEmpty(channel)) {
            String json = jsonStr + "\n渠道信息为空";
            SpUtil.getInstance().put("log_exception", json);
        }
        // Mobile and name come from stored preferences and are empty strings when the user has not
        // signed in.
        Map<String, String> params = new HashMap<>();
        params.put("fromBy", "6");
        params.put("mobile", phone);
        params.put("name", name);
        params.put("info", jsonStr);
        params.put("phoneRemark", imei);
        HttpManager.loadForPost(WebApi.COLLECT_INFO, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                DebugLog.i("collect", "onSuccess");
            }

            @Override
            public void onFailure(String fail) {
                DebugLog.i("collect", "onFail");
            }
        });
    }

    /**
     * 获取用户基本信息-我的
     */
    private void loadMyBaseInfo() {
        String mobile = SpUtil.getInstance().get("mobile", "");
        Map<String, String> params = new HashMap<>(1);
        params.put("mobile", mobile);
        HttpManager.loadForGet(WebApi.MY_BASE_INFO, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                MyBaseInfoResponse myBaseInfoResponse = JSON.parseObject(result, MyBaseInfoResponse.class);
                String errcode = myBaseInfoResponse.getErrcode();
                if (errcode.equals("0")) {
                    MyBaseInfoResponse.DataBean data = myBaseInfoResponse.getData();
                    MyBaseInfoResponse.DataBean.UserInfoBean userInfo = data.getUserInfo();
                    SpUtil.getInstance().put("name", userInfo.getName());
                } else {
                    SnackBarHelper.showSnackBar(MainActivity.this, myBaseInfoResponse.getErrmsg());
                }

                // Runs on both success and error responses, so device info is uploaded again with
                // the newly stored name; a network failure only logs.
                getIpInfo();
            }

            @Override
            public void onFailure(String fail) {
                DebugLog.i(fail);
            }
        });
    }

    /**
     * The base class handles the event first; here each event type maps to one action and others
     * are ignored.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventSelectTab) {
            int eventIndex = ((EventSelectTab) event).getIndex();
            setTabMenuIndex(eventIndex);
        } else if (event instanceof EventLogout) {
            setTabMenuIndex(0);
        } else if (event instanceof EventToLogin) {
            EventToLogin toLogin = (EventToLogin) event;
            int tag = toLogin.getTag();
            // Each tag saves only the fields that call() reads for that tag; other tags go
            // straight to the login check.
            if (tag == GOODS_DETAILS_BY_GOLDS_COINS) {
                this.carTypeId = String.valueOf(toLogin.getCarTypeId());
                this.goodsType = toLogin.getType();
            } else if (tag == BANNER) {
                this.bannerUrl = toLogin.getUrl();
            } else if (tag == ADVERTIS_H5) {
                this.bannerUrl = toLogin.getUrl();
                this.title = toLogin.getTitle();
            } else if (tag == DISCOVER_H5) {
                this.title = toLogin.getTitle();
                this.content = toLogin.getContent();
                this.redirectType = toLogin.getRedirectType();
                this.h5url = toLogin.getUrl();
            }
            SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall(tag);
        } else if (event instanceof EventLoginSuccess) {
            loadMyBaseInfo();
        } else if (event instanceof EventRefreshMainActivity) {
            // Set before updateApp so the check skips the opening ad when no newer version is
            // found.
            isReflesh = true;
            updateApp();
        }
    }

    /**
     * Runs when the activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String token = SpUtil.getInstance().get(getString(R.string.token), "");
        String lastLoginMobile = SpUtil.getInstance().get("lastLoginMobile", "");
        //当前用户退出登录或常用手机信息变化
        if (TextUtils.isEmpty(token) && !TextUtils.isEmpty(lastLoginMobile)) {
            setTabMenuIndex(0);
            SpUtil.getInstance().put("lastLoginMobile", "");
        }
    }

    /**
     * Reached through SingleCall after the login check; each case uses the fields saved by
     * onEventMainThread for that id.
     */
    @Override
    public void call(int doCallId) {
        switch (doCallId) {
            case MESSAGE:
                Intent messageIntent = new Intent(this, MessageActivity.class);
                SnackBarHelper.startActivity(this, messageIntent);
                break;
            case GOODS_DETAILS_BY_GOLDS_COINS://跳转到商品详情
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("id", carTypeId);
                intent.putExtra("type", goodsType);
                SnackBarHelper.startActivity(this, intent);
                break;
            case BANNER://banner跳转
                // The banner URL is compared with string resources: one selects the task tab, one
                // the limit tab, one the mine tab, one opens messages, and any other URL does
                // nothing.
                if (getString(R.string.entask).equals(bannerUrl)) {
                    setTabMenuIndex(3);
                } else if (getString(R.string.quota).equals(bannerUrl)) {
                    setTabMenuIndex(1);
                } else if (getString(R.string.index).equals(bannerUrl)) {
                    setTabMenuIndex(4);
                } else if (getString(R.string.message).equals(bannerUrl)) {
                    Intent messIntent = new Intent(this, MessageActivity.class);
                    SnackBarHelper.startActivity(this, messIntent);
                }
                break;
            case TASK:
                setTabMenuIndex(3);
                break;
            case MINE:
                setTabMenuIndex(4);
                break;
            case GET_LIMIT://跳转到额度tab
                setTabMenuIndex(1);
                break;
            case ADVERTIS_H5:
                // The stored token is added as a query parameter, and the result is written back
                // into bannerUrl before the web page opens.
                String token = SpUtil.getInstance().get("token", "");
                bannerUrl = bannerUrl + "?token=" + token;
                SkipHelper.gotoH5(this, bannerUrl, title, true);
                break;
            case DISCOVER_H5:
                Intent discoverIntent = new Intent(this, DiscoverHtmlActivity.class);
                discoverIntent.putExtra("title", title);
                discoverIntent.putExtra("content", content);
                discoverIntent.putExtra("redirectType", redirectType);
                discoverIntent.putExtra("url", h5url);
                SnackBarHelper.startActivity(this, discoverIntent);
                break;
            default:
        }
    }

    @Override
    public void isCancle(boolean isSure) {
        if (isSure) {
            //去下载
            getStoragePermission();
        }
    }

    /**
     * Request code 2000 is the storage permission; the file check below runs only after it is
     * granted.
     */
    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // 存储权限请求码
        if (requestCode == 2000) {
            // For type 10 the dialog stays open, so the user cannot dismiss the update.
            if (type != 10) {
                toDownloadDialog.dismiss();
            }
            FileUtil.getAllPermission(DownloadDialog.savePath);
            File file = new File(DownloadDialog.savePath);
            try {
                if (file.exists()) {
                    DebugLog.i("download", "apk exits");
                    ApkInfo infos = ReadUtil.getApkInfo(file);
                    if (infos != null) {
                        String packageName = infos.getApkPackage();
                        int apkVersionName = CommonUtil.getDigitalByString(infos.getVersionName());
                        // A saved APK is installed only when its package equals the server app
                        // name and the number from its version name equals serverVersion; if
                        // either differs, the file is deleted and downloaded again.
                        if (packageName.equals(appName) && apkVersionName == serverVersion) {
                            FileUtil.installApp(MainActivity.this, file, DownloadDialog.savePath);
                        } else {
                            //删除安装包，跳到下载界面
                            file.delete();
                            downloadApk();
                        }
                    } else {
                        //删除安装包，跳到下载界面
                        file.delete();
                        downloadApk();
                    }
                } else {
                    downloadApk();
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                downloadApk();
            }
        }

    }

    /**
     * Created on first use and reused; stopped in onPause and destroyed in onDestroy.
     */
    GaoDeLocationListener gaoDeLocationListener;
    /**
     * Becomes true after the first fix with a city, which stops startLoc from running on later
     * resumes.
     */
    private boolean locReceived;

    private void startLoc() {
        if (gaoDeLocationListener == null)
            gaoDeLocationListener = new GaoDeLocationListener(this, this);
        gaoDeLocationListener.startLocation();
    }

    /**
     * Needs two presses within 2000 ms: a press at 5000 ms with lastTime 0 shows the hint and
     * stores 5000; a press at 6500 ms is 1500 ms later, so every activity is finished.
     */
    @Override
    public void onBackPressed() {

        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) > 2000) {
            SnackBarHelper.showSnackBar(this, getString(R.string.main_activity_back));
            lastTime = currentTime;
        } else {
            BaseApplication.getInstance().finishAllActivity();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!locReceived)
            startLoc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gaoDeLocationListener != null)
            gaoDeLocationListener.stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gaoDeLocationListener != null)
            gaoDeLocationListener.destroyLocation();
    }

    @Override
    public void onReceiveLoc(AMapLocation loc) {
        if (gaoDeLocationListener != null)
            gaoDeLocationListener.stopLocation();
        if (loc != null) {
            double lat = loc.getLatitude();
            double lng = loc.getLongitude();
            if (!TextUtils.isEmpty(loc.getCity()) && lat != Double.MIN_VALUE && lat > 0) {
                // Latitude and longitude are stored in static fields of GetEquipmentInfoUtil, so
                // other code reads the last accepted fix from there.
                GetEquipmentInfoUtil.myLat = lat;
                GetEquipmentInfoUtil.myLng = lng;
                locReceived = true;
            }
        }
    }
}
