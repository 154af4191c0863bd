/*
 * Shows an HTML fragment from the "content" extra in a web view, under a shortened title from the
 * "title" extra. onCreate restores both values from the saved state or the intent and adds a style
 * block on first creation only. It then shortens the title and loads the HTML with a client that
 * shows progress during loading and reveals llWebview when done. Both values are saved, so a
 * recreated activity shows the same page.
 */
package com.pelviza.ehlppz.ui.trend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.velmefen.library.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class GoldInfoH5Activity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webview)
    X5WebView webview;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.ll_webview)
    LinearLayout llWebview;
    private String content;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_info_h5);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            content = getIntent().getStringExtra("content");
            title = getIntent().getStringExtra("title");
        } else {
            content = savedInstanceState.getString("content");
            title = savedInstanceState.getString("title");
        }
        // The style prefix is added only on first creation, because saved content already carries
        // it; adding it again would stack duplicate style blocks.
        if (savedInstanceState == null) {
            content = "<style >a {color:#808080;} table{width:100%!important;} img{width:100%!important;}</style>" + content;
        }
        // A title over 12 characters becomes its first 12 plus "...", so a 20-character title
        // shows as 15 characters. The shortened title is the one that gets saved.
        if (!TextUtils.isEmpty(title) && title.length() > 12) {
            title = title.substring(0, 12);
            title = title + "...";
        }
        tvTitle.setText(title);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showKProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                llWebview.setVisibility(View.VISIBLE);
            }
        });
        // A null base URL loads the string as standalone HTML encoded in UTF-8.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putString("title", title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Detaches the web view from its parent and tears it down; failures are only logged.
            ViewGroup parent = (ViewGroup) this.webview.getParent();
            parent.removeView(this.webview);
            this.webview.stopLoading();
            this.webview.clearHistory();
            this.webview.removeAllViews();
            this.webview.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
