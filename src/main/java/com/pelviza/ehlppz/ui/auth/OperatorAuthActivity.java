/*
 * Shows a web page, whose URL and title come from the launching intent or from saved state, in an
 * X5 web view. It watches every request the page makes for an operator notify path; when one
 * appears, it posts a status update to the server and closes the screen if the server returns
 * errcode "0". Taps on tel: and sms: links are caught and confirmed through the base class dialog.
 * The link and its kind are kept in `urls` and `type`, so that `doSomething` can open the dialer
 * or SMS composer once the user confirms. `onCreate` must bind views first, then read the intent,
 * then set up the web view, because each step uses what the previous one set.
 */
package com.pelviza.ehlppz.ui.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class OperatorAuthActivity extends BaseActivity implements BaseActivity.ToDoSomething {

    @Bind(R.id.webview)
    X5WebView webView;
    @Bind(R.id.llView)
    LinearLayout llView;
    @Bind(R.id.tvAuth)
    TextView tvAuth;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    String title = "";
    /**
     * Page to load; null if the intent carried no "linkUrl" extra.
     */
    String url = "";
    /**
     * Holds the most recent URL passed to shouldOverrideUrlLoading, which doSomething parses into
     * an intent URI.
     */
    private String urls;

    /**
     * Which confirmation was last shown, DIAL or SMS; while it is still 0, doSomething does
     * nothing.
     */
    private int type=0;

    private final int DIAL = 100;
    private final int SMS = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_auth);
        // Must precede initIntent, which writes the title into tvTitle.
        ButterKnife.bind(this);
        // Must precede initView, which loads the url read here.
        initIntent(savedInstanceState);

        line.setVisibility(View.VISIBLE);
        llView.setVisibility(View.GONE);
        initView();
    }

    private void initIntent(Bundle savedInstanceState) {
        // A recreated activity reads the values back from the bundle written in
        // onSaveInstanceState, ignoring the intent.
        if (savedInstanceState == null) {
            url = getIntent().getStringExtra("linkUrl");
            title = getIntent().getStringExtra("title");
        } else {
            url = savedInstanceState.getString("linkUrl");
            title = savedInstanceState.getString("title");
        }

        tvTitle.setText(title);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers this activity as the receiver of dialog results.
        setToDoSomething(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in initIntent.
        outState.putString("linkUrl", url);
        outState.putString("title", title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every resource request is checked, so updateOperate may run more than once if
            // several requests match. Returning null lets the web view load the resource normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (isFinishing()) {
                    return null;
                }
                // A plain substring match, so the path may appear anywhere in the URL, including
                // its query.
                if (request.getUrl().toString().contains("/notify/dsdata/operator")) {
                    updateOperate();
                }
                return null;
            }

            // The string-URL overload applies the same check as the request overload above.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (isFinishing()) {
                    return null;
                }
                if (url.contains("/notify/dsdata/operator")) {
                    updateOperate();
                }

                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once the activity is finishing, returning true blocks all further navigation.
                if (isFinishing()) {
                    return true;
                }
                try {
                    urls = url;
                    // The match checks the URL scheme, so only tel and sms links open a dialog.
                    if (url.startsWith("tel:")) {
                        type =DIAL;
                        // Shows the part after the first colon, e.g. "tel:12345" displays "12345".
                        setDialogShow("提示", "是否拨打电话：" + url.substring(url.indexOf(":") + 1), "取消", "去拨打", true);
                        return true;
                    } else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
                        type =SMS;
                        // the number ends at the query part, if there is one
                        int end = url.indexOf("?");
                        if (end < 0) {
                            end = url.length();
                        }
                        // With "sms:12345?body=hi", the colon is at 3 and end is 9, giving
                        // "12345". With "smsto:12345", the colon is at 5 and end is 11, also
                        // giving "12345".
                        setDialogShow("提示", "是否发送短信到：" + url.substring(url.indexOf(":") + 1, end), "取消", "去发送", true);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any other scheme falls through to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with any certificate error does not load.
                handler.cancel();
            }
        });
        webView.loadUrl(url);
    }

    private void updateOperate() {
        // Sends channel=2 and status=2 as string form fields to UPDATE_OPERATOR.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("channel", String.valueOf(2));
        params.put("status", String.valueOf(2));
        HttpManager.loadForPost(WebApi.UPDATE_OPERATOR, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Skips touching the UI when the response arrives after the activity has begun
                // finishing.
                if (isFinishing()) {
                    return;
                }
                CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                // Comparing from the literal avoids a NullPointerException when errcode is null;
                // any other code shows the server message and keeps the page open.
                if ("0".equals(response.getErrcode())) {
                    finish();
                } else {
                    SnackBarHelper.showSnackBar(OperatorAuthActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissKProgress();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base class has done its own teardown.
        destoryWebview();
    }

    private void destoryWebview() {

        // Because the field is nulled at the end, a second call does nothing.
        if (webView != null) {
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void doSomething(boolean isSure) {

            // Only a confirm acts; cancel leaves the page as it is.
            if (isSure) {
                try {
                    if (type==DIAL) {
                        // ACTION_DIAL opens the dialer with the number filled in, without placing
                        // the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(urls)));
                        return;
                    }else if(type==SMS){
                        // ACTION_SENDTO with an sms: or smsto: URI opens a message composer
                        // addressed to that number.
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(urls)));
                        return;
                    }

                } catch (Exception e) {
                    // Catches failures such as no installed app handling the intent, so the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

    }
}
