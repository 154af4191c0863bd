/*
 * Shows a titled web page in an X5WebView and lets the user confirm an authorization from it.
 * Callers launch it through startActivity, which packs title, url and auth into the intent;
 * onCreate reads them back and loads the page. While the page loads a progress dialog is shown; at
 * full progress the web view and the confirm button appear, unless auth is 5. A confirmed request
 * with error code 0 closes the screen and posts EventAuth on the default EventBus.
 */
package com.pelviza.ehlppz.ui.limit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventAuth;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AuthorizationActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_AUTH = "auth";
    private String url;
    String title;
    int auth;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webview)
    X5WebView webview;
    @Bind(R.id.tvAuth)
    TextView tvAuth;

    public static void startActivity(Activity activity, String title, String url, int auth) {
        Intent intent = new Intent(activity, AuthorizationActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_AUTH, auth);
        SnackBarHelper.startActivity(activity, intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_auth);
        ButterKnife.bind(this);
        // A null bundle means a fresh launch, so values come from the intent; after recreation
        // they come from what onSaveInstanceState stored. A missing auth extra defaults to 0.
        if (savedInstanceState == null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
            url = getIntent().getStringExtra(EXTRA_URL);
            auth = getIntent().getIntExtra(EXTRA_AUTH, 0);
        } else {
            title = savedInstanceState.getString(EXTRA_TITLE);
            url = savedInstanceState.getString(EXTRA_URL);
            auth = savedInstanceState.getInt(EXTRA_AUTH);
        }
        tvTitle.setText(title);
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Refuse pages whose certificate cannot be verified
                sslErrorHandler.cancel();
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                if (isFinishing()) {
                    return;
                }

                // Any progress below 100 shows the progress dialog again, so it can be called
                // several times in one load; at 100 the page is revealed and the dialog dismissed.
                if (progress != 100) {
                    AuthorizationActivity.this.showKProgress();
                } else {
                    webview.setVisibility(View.VISIBLE);
                    // With auth 5, the same value loadAuth sends, the confirm button is hidden;
                    // any other value, such as the default 0, shows it.
                    if (auth==5){
                        tvAuth.setVisibility(View.GONE);
                    }else {
                        tvAuth.setVisibility(View.VISIBLE);
                    }
                    AuthorizationActivity.this.dismissKProgress();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same keys as the intent extras, so both branches in onCreate read matching names.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TITLE, title);
        outState.putString(EXTRA_URL, url);
        outState.putInt(EXTRA_AUTH, auth);
    }

    @OnClick({R.id.ll_back, R.id.tvAuth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tvAuth:
                loadAuth();
                break;
        }
    }

    private void loadAuth() {
        showKProgress();
        // The request body has one field, authorization set to "5".
        Map<String, String> map = new HashMap<>(1);
        map.put("authorization","5");
        HttpManager.loadForPost(WebApi.AUTHORIZATION, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // The response can arrive after the user has left; returning early keeps a
                // finishing activity's views untouched.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                // Only errcode "0" counts as success: the screen finishes and EventAuth is posted
                // for subscribers. Any other code shows errmsg in a snackbar anchored on the
                // title.
                if (response.getErrcode().equals("0")) {
                    finish();
                    EventBus.getDefault().post(new EventAuth());
                }else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the dialog is dismissed; the screen stays open so the user can
                // tap again.
                dismissKProgress();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();//移除WevView各种控件
        try {
            // The web view is detached from its parent before being stopped, cleared and
            // destroyed. An exception here, such as a null parent, is caught and printed.
            ViewGroup webContent = (ViewGroup) webview.getParent();
            webContent.removeView(webview);
            //避免出现内存泄漏
            webview.stopLoading();
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
