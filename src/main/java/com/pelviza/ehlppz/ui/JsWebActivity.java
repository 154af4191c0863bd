/*
 * Shows a page in an X5WebView with a title bar, an optional reload button and back handling, and
 * turns certain URLs the page opens into native actions. onCreate binds the views and reads
 * linkUrl, title and reflesh from the intent or saved state. It then installs the WebView clients
 * and loads the page. Every navigation passes through showloading before the WebView may load it.
 * Phone and SMS links set the shared type and urls fields and open a confirm dialog whose answer
 * returns through doSomething. Invite links fetch a share URL over HTTP and open a share sheet.
 */
package com.pelviza.ehlppz.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventSelectTab;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.ShareResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.ShareUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.ShareDialog;
import com.pelviza.ehlppz.widget.SheetDialog;
import com.velmefen.library.X5WebView;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * h5混合界面
 */

public class JsWebActivity extends BaseActivity implements BaseActivity.ToDoSomething {

    /**
     * These fields are package-private because the generated ViewBinder in the same package
     * assigns them directly when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.webview)
    X5WebView webView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.ll_right)
    LinearLayout ll_right;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_content)
    TextView tvContent;
    /**
     * title, linkUrl and reflesh are filled in initIntent from the intent or the restored bundle,
     * and are written back in onSaveInstanceState.
     */
    String title = "";
    String linkUrl = "";
    String cover = "";
    private boolean reflesh;//是否显示刷新按钮

    /**
     * Created on the first successful share response and reused afterwards; shareUrl holds the URL
     * that both share sheet items send.
     */
    private ShareDialog dialog;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come before initIntent, which writes into tvTitle, and initIntent must run
        // before initView, which reads reflesh and linkUrl.
        ButterKnife.bind(this);
        initIntent(savedInstanceState);
        initView();
        closeAndroidPDialog();
    }


    /**
     * Gets the current ActivityThread by reflection and sets its mHiddenApiWarningShown field to
     * true. Each step sits in its own try block, so a missing class, method or field is printed
     * and onCreate carries on.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initIntent(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so values come from the intent extras; on recreation
        // they come from the keys onSaveInstanceState stored.
        if (savedInstanceState == null) {
            linkUrl = getIntent().getStringExtra("linkUrl");
            title = getIntent().getStringExtra("title");
            reflesh = getIntent().getBooleanExtra("reflesh", false);
        } else {
            linkUrl = savedInstanceState.getString("linkUrl");
            reflesh = savedInstanceState.getBoolean("reflesh");
            title = savedInstanceState.getString("title");
        }
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than 12 characters are cut: a 20-character title shows its first 12
            // characters followed by "...", 15 characters in all.
            if (title.length() > 12) {
                tvTitle.setText(title.substring(0, 12) + "...");
            } else {
                tvTitle.setText(title);
            }
        }
        // Registers this activity to receive the confirm dialog's answer, which arrives in
        // doSomething.
        setToDoSomething(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("linkUrl", linkUrl);
        outState.putBoolean("reflesh", reflesh);
        outState.putString("title", title);
    }

    private void initView() {

        if (reflesh) {
            ll_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.mipmap.webview_reflesh);
        } else {
            ll_right.setVisibility(View.GONE);
        }
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        line.setVisibility(View.VISIBLE);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that OnRepeatedlyClickUtil judges repeated are dropped, so a fast double
                // tap does not step back twice or finish right after stepping back.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishActivity();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Title updates that arrive after finishing has begun are ignored.
                if (isFinishing()) {
                    return;
                }
                // A title passed by the caller wins over the page's own title. The page title is
                // used only when the caller's is empty, and the app name is shown when both are
                // empty.
                if (!TextUtils.isEmpty(title)) {
                    if (title.length() > 12) {
                        tvTitle.setText(title.substring(0, 12) + "...");
                    } else {
                        tvTitle.setText(title);
                    }
                } else {
                    if (TextUtils.isEmpty(s)) {
                        tvTitle.setText(R.string.app_name);
                    } else if (s.length() > 12) {
                        tvTitle.setText(s.substring(0, 12) + "...");
                    } else {
                        tvTitle.setText(s);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The progress indicator shown when a page starts is dismissed in onPageFinished.
                showKProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissKProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Returning true cancels the navigation. Nothing loads once the activity is
                // finishing, and URLs that showloading handled natively never reach the WebView.
                if (isFinishing()) {
                    return true;
                }
                if (showloading(s)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Same rule as the string overload, with the URL taken from the request.
                if (isFinishing()) {
                    return true;
                }
                String url = webResourceRequest.getUrl().toString();
                if (showloading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();// 证书无效时不继续加载
            }


        });

        // An empty linkUrl loads nothing. A value containing either the http or https string
        // resource is loaded as a page; any other text is shown in tvContent with the WebView
        // hidden.
        if (!TextUtils.isEmpty(linkUrl)) {
            if (linkUrl.contains(getString(R.string.http)) || linkUrl.contains(getString(R.string.https))) {
                webView.loadUrl(linkUrl);
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
                tvContent.setText(linkUrl);
            }
        }
    }


    /**
     * type and urls are set by showloading and read by doSomething once the user answers the
     * dialog. type stays 0 until a tel or sms link is seen, so confirming before then starts
     * nothing.
     */
    private int type = 0;
    private final int DIAL = 100;
    private final int SMS = 200;
    private String urls;

    /**
     * Handles app-specific URL schemes before the WebView loads them. Returns true when the URL
     * was consumed. Matching is by substring anywhere in the URL (by scheme for tel and sms) and
     * runs in this order, so the first match wins.
     */
    private boolean showloading(String url) {

        try {
            urls = url;
            // For "tel:10086" the dialog shows the text after the first colon, "10086", while urls
            // keeps the full URL for the dial intent.
            if (url.startsWith("tel:")) {
                type = DIAL;
                setDialogShow(getString(R.string.app_name), "是否拨打电话：" + url.substring(url.indexOf(":") + 1), "取消", "去拨打", true);
                return true;
            } else if (url.contains("invite:")) {
                getShareUrl(String.valueOf(1));//分享
                return true;
            } else if (url.contains("invite1:")) {
                getShareUrl(String.valueOf(2));// 分享
                return true;
            } else if (url.contains("ident:")) {
                // Closes this page and posts EventSelectTab with 1 for any subscriber to act on.
                finish();
                EventBus.getDefault().post(new EventSelectTab(1));
                return true;
            } else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
                type = SMS;
                // The shown number is the text between the first colon and the first "?", so
                // "sms:10086?body=hi" shows "10086". Without a "?", indexOf returns -1 and
                // substring throws. The catch then lets the method return false, so the WebView
                // handles the URL itself.
                setDialogShow(getString(R.string.app_name), "是否发送短信到：" + url.substring(url.indexOf(":") + 1, url.indexOf("?")), "取消", "去发送", true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it is stopped and destroyed; any failure
        // along the way is printed and ignored.
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享地址
     */
    private void getShareUrl(String type) {
        // The progress shown here is dismissed in both callbacks, except when a success arrives
        // while the activity is finishing and returns early.
        showKProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        HttpManager.loadForGet(WebApi.SHARE_H5, this, param, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                ShareResponse response = JSON.parseObject(s, ShareResponse.class);
                // Only errcode "0" counts as success, and its data becomes shareUrl. Any other
                // code shows errmsg in a snackbar and opens no dialog.
                if (response.getErrcode().equals("0")) {
                    shareUrl = response.getData();
                    // The dialog and its items are built once; each later success only replaces
                    // shareUrl before showing the same dialog again.
                    if (dialog == null) {
                        dialog = new ShareDialog(JsWebActivity.this);
                        dialog.setOnItemClickListener(onItemClickListener);
                        dialog.createItems();
                    }
                    dialog.showDialog();
                } else {
                    SnackBarHelper.showSnackBar(JsWebActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errmsg) {
                dismissKProgress();
            }
        });
    }

    private SheetDialog.SheetItemClickListener onItemClickListener = new SheetDialog.SheetItemClickListener() {
        @Override
        public void itemDidSelected(SheetDialog sheetDialog, String item,int position) {

            try {
                // The item equal to the weixin string goes to sharewxonline, and every other item
                // goes to sharewxfriendonline. Both send the shareUrl from the latest successful
                // response, with the app name as the title.
                if (getString(R.string.weixin).equals(item)) {

                    ShareUtil.sharewxonline(JsWebActivity.this, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));

                } else {
                    ShareUtil.sharewxfriendonline(JsWebActivity.this, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with page history navigates inside the WebView and consumes the key. Otherwise the
        // page is closed and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finishActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both the bar's back button and the back key call this once the WebView has no history left.
     * The keyboard is closed before finishing.
     */
    private void finishActivity() {
        KeyBoardUtil.closeKeyboard(this);//关闭键盘
        if (BaseApplication.getActivityStack().size() == 1) {//只剩当前界面时打开主界面
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void doSomething(boolean isComfirm) {

        // A declined dialog does nothing. ACTION_DIAL opens the dialer with the number filled in,
        // and ACTION_SENDTO opens a messaging app for the sms or smsto URL. Both intents are built
        // from the full URL saved in urls, and a failure to start either one is printed.
        if (isComfirm) {
            try {
                if (type == DIAL) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urls));
                    startActivity(intent);
                } else if (type == SMS) {
                    Intent intent_sms = new Intent(Intent.ACTION_SENDTO, Uri.parse(urls));
                    startActivity(intent_sms);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Same history-first rule as the bar's back button.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
        super.onBackPressed();
    }
}
