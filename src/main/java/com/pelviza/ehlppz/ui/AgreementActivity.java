/*
 * Shows an agreement page in an X5WebView, with an agree button that leads on to
 * SignatrueActivity. On first creation the order data (url, orderNo, flag, orderStatus, limit)
 * comes from the intent extras; after recreation it comes from the saved bundle, which
 * onSaveInstanceState fills under the same keys. orderStatus picks the title, and flag hides the
 * agree row. A progress indicator covers each page load, and onDestroy detaches and destroys the
 * web view.
 */
package com.pelviza.ehlppz.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.ui.sign.SignatrueActivity;
import com.velmefen.library.X5WebView;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AgreementActivity extends BaseActivity {
    @Bind(R.id.webview)
    X5WebView webview;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.llAgree)
    LinearLayout llAgree;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    private String url;
    private boolean flag;
    private int orderStatus;
    private String orderNo;
    private boolean limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        line.setVisibility(View.VISIBLE);
        // A null bundle means a fresh launch, so the values come from the intent. Otherwise they
        // are restored, so recreation keeps them. A missing orderStatus becomes -1 either way.
        if (savedInstanceState == null) {
            url = getIntent().getStringExtra("url");
            orderNo = getIntent().getStringExtra("orderNo");
            flag = getIntent().getBooleanExtra("flag", false);
            orderStatus = getIntent().getIntExtra("orderStatus", -1);
            limit = getIntent().getBooleanExtra("limit", false);
        } else {
            url = savedInstanceState.getString("url");
            flag = savedInstanceState.getBoolean("flag");
            orderStatus = savedInstanceState.getInt("orderStatus", -1);
            orderNo = savedInstanceState.getString("orderNo");
            limit = savedInstanceState.getBoolean("limit");
        }
        // Example: orderStatus 50, or -1 when none was passed, gives the credit-authorization
        // title; any other value, such as 60, gives the online-signing title.
        if (orderStatus == 50 || orderStatus == -1) {
            tvTitle.setText("征信授权");
        } else {
            tvTitle.setText("在线签约");
        }

        // A true flag hides the agree row, leaving the page view-only; otherwise the row is shown
        // and its button gets the read-and-agree label.
        if (flag) {
            llAgree.setVisibility(View.GONE);
        } else {


            llAgree.setVisibility(View.VISIBLE);
            tvAgree.setText("我已阅读并同意签约");
        }
        webview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the progress indicator, and onPageFinished dismisses it.
                showKProgress();
            }


            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // No view updates are made once the activity is finishing, because the callback
                // can arrive after finish.
                if (isFinishing()) {
                    return;
                }
                tvAgree.setVisibility(View.VISIBLE);
                webview.setVisibility(View.VISIBLE);
                dismissKProgress();
            }

            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request, so a page with a certificate problem is not
                // loaded.
                handler.cancel();
            }
        });
        webview.loadUrl(url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putBoolean("flag", flag);
        outState.putInt("orderStatus", orderStatus);
        outState.putString("orderNo", orderNo);
        outState.putBoolean("limit", limit);
    }

    @OnClick({R.id.ll_back, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_agree:
                // Rapid repeat taps are filtered here, in addition to the binder's debouncing.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                // finish does not return early: when limit is false this screen closes and
                // SignatrueActivity still starts; when limit is true this screen stays on the back
                // stack beneath it.
                if (!limit) {
                    finish();
                }
                // Only orderStatus, orderNo and limit are forwarded; url and flag stay with this
                // screen.
                Intent intent = new Intent(this, SignatrueActivity.class);
                intent.putExtra("orderStatus", orderStatus);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("limit", limit);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent before it is stopped and destroyed. The try
        // catches any exception from these steps, including the NullPointerException a missing
        // parent would cause, and prints it so onDestroy finishes.
        try {
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.stopLoading();
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }
}
