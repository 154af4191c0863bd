/*
 * Shows a web page, or plain text, passed in through the "linkUrl" extra, and lets the user share
 * a link fetched from the server. onCreate binds the views and restores linkUrl before initView
 * reads it. It also starts the share-link request, which finishes later and fills shareUrl. The
 * share sheet's listener reads shareUrl; while it is still empty, the listener shows progress and
 * asks the server again instead of sharing. Links to the friend page open in a new instance of
 * this activity rather than in place.
 */
package com.pelviza.ehlppz.ui.task;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.ShareResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.ShareUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.ShareDialog;
import com.pelviza.ehlppz.widget.SheetDialog;
import com.velmefen.library.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 弹出H5页面
 */
public class TaskJsWebActivity extends BaseActivity {

    @Bind(R.id.webview)
    X5WebView webView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tvInvitation)
    TextView tvInvitation;
    String title = "";
    /**
     * Holds either a web address or plain text to display, and is kept across recreation through
     * onSaveInstanceState.
     */
    String linkUrl = "";
    private ShareDialog dialog;
    /**
     * Stays null until a share request succeeds; the share listener treats null or empty as not
     * yet loaded.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_task);
        ButterKnife.bind(this);
        // Must come before initView, which decides what to show from linkUrl.
        initIntent(savedInstanceState);
        getShareUrl();
        initView();
        closeAndroidPDialog();
    }

    /**
     * 获取分享链接
     */
    private void getShareUrl() {
        // Asks for the share link with type=1. The reply arrives asynchronously, so shareUrl may
        // still be empty when the user first taps share.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("type", String.valueOf(1));
        HttpManager.loadForGet(WebApi.SHARE_H5, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // Once the activity is finishing, the reply is dropped, so no progress or snackbar
                // call touches a closing screen.
                if (isFinishing()) {
                    return;
                }
                // Closes any progress the share listener showed when it retried the request.
                dismissKProgress();
                ShareResponse response = JSON.parseObject(result, ShareResponse.class);
                // An errcode of "0" means success. Any other code shows the server's message and
                // leaves shareUrl as it was.
                if (response.getErrcode().equals("0")) {
                    shareUrl = response.getData();
                } else {
                    SnackBarHelper.showSnackBar(TaskJsWebActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
            }
        });
    }

    /**
     * 关闭 Android P 上的隐藏 API 警告弹窗
     */
    private void closeAndroidPDialog() {
        // Uses reflection to make a hidden PackageParser$Package constructor accessible. It then
        // sets the mHiddenApiWarningShown flag on the current ActivityThread to true, so the
        // warning counts as already shown. Each step has its own try, so if the first fails, for
        // example because a class is absent on that platform version, the second still runs.
        // Failures are only logged.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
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
        // A saved state means the activity is being recreated, so the saved linkUrl takes
        // precedence over the intent extra.
        if (savedInstanceState == null) {
            linkUrl = getIntent().getStringExtra("linkUrl");
        } else {
            linkUrl = savedInstanceState.getString("linkUrl");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initIntent reads back.
        outState.putString("linkUrl", linkUrl);
    }

    private void initView() {
        line.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button steps back through page history first and closes the
                // activity only when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 获取webview的标题
             */
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // An empty title falls back to the app name. A longer title keeps its first 15
                // characters plus "...", so a 20-character title shows as 18 characters.
                if (TextUtils.isEmpty(s)) {
                    tvTitle.setText(R.string.app_name);
                } else if (s.length() > 15) {
                    tvTitle.setText(s.substring(0, 15) + "...");
                } else {
                    tvTitle.setText(s);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // While finishing, every navigation is swallowed by returning true.
                if (isFinishing()) {
                    return true;
                }
                //处理跳转逻辑
                if (s.contains("invitation/html/friend.html")) {
                    Intent intent = new Intent(TaskJsWebActivity.this, TaskJsWebActivity.class);
                    intent.putExtra("linkUrl", s);
                    intent.putExtra("title", "好友列表");
                    SnackBarHelper.startActivity(TaskJsWebActivity.this, intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Applies the same rule as the string overload, for the request-based callback on
                // API 21 and above.
                if (isFinishing()) {
                    return true;
                }
                String url = webResourceRequest.getUrl().toString();
                if (url.contains("invitation/html/friend.html")) {
                    Intent intent = new Intent(TaskJsWebActivity.this, TaskJsWebActivity.class);
                    intent.putExtra("linkUrl", url);
                    intent.putExtra("title", "好友列表");
                    SnackBarHelper.startActivity(TaskJsWebActivity.this, intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling aborts the load on any certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // Returning null lets the web view fetch every request itself.
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return null;
            }
        });

        // An empty linkUrl loads nothing. A value containing the http or https string resource
        // loads as a page; anything else appears as text in tvContent, with the web view hidden.
        // The test is a substring match, not a prefix check.
        if (!TextUtils.isEmpty(linkUrl)) {
            if (linkUrl.contains(getString(R.string.http)) ||
                    linkUrl.contains(getString(R.string.https))) {
                webView.loadUrl(linkUrl);
                webView.setVisibility(View.VISIBLE);

            } else {
                webView.setVisibility(View.GONE);
                tvContent.setText(linkUrl);
            }
        }
        tvInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share dialog is built on the first tap and reused afterwards.
                if (dialog == null) {
                    dialog = new ShareDialog(TaskJsWebActivity.this);
                    dialog.setOnItemClickListener(onItemClickListener);
                    dialog.createItems();
                }
                dialog.showDialog();
            }
        });
    }


    private SheetDialog.SheetItemClickListener onItemClickListener = new SheetDialog.SheetItemClickListener() {
        @Override
        public void itemDidSelected(SheetDialog sheetDialog, String menuName, int itemIndex) {
            try {
                // With no share link yet, a tap only shows progress and requests the link again;
                // the user has to tap again once it arrives.
                if (TextUtils.isEmpty(shareUrl)) {
                    showKProgress();
                    getShareUrl();
                    return;
                }
                // The item named by the weixin string uses sharewxonline, and any other item uses
                // sharewxfriendonline. Both use the app name as title and share_content as text.
                if (menuName.equals(getString(R.string.weixin))) {
                    ShareUtil.sharewxonline(TaskJsWebActivity.this, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));
                } else {
                    ShareUtil.sharewxfriendonline(TaskJsWebActivity.this, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the web view from its parent before stopping and destroying it. Any failure,
        // such as a missing parent, is only logged.
        try {
            ViewGroup parent = (ViewGroup) this.webView.getParent();
            parent.removeView(this.webView);
            this.webView.stopLoading();
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history, finish is called and the key still goes on to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮的时候判断有无上一页
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回webView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
