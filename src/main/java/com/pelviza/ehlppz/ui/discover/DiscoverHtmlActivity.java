/*
 * Shows one discover item either as rich text or as a web page, chosen by redirectType. The four
 * fields come from the launching intent, or from the saved state after recreation. For type "1"
 * the content string is rendered as HTML in a scroll view, and the inner ImageGetter fetches its
 * images asynchronously and scales them to the screen. Any other type loads url into the web view,
 * whose clients update the title, the progress dialog and the error panel. Back press and the back
 * button step back through web history before finishing, and onDestroy detaches and destroys the
 * web view.
 */
package com.pelviza.ehlppz.ui.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.velmefen.library.X5WebView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DiscoverHtmlActivity extends BaseActivity {
    /**
     * Read by onCreate. onSaveInstanceState keeps this and the other three fields across
     * recreation.
     */
    private String redirectType;
    private String title;
    private String content;
    private String url;

    @Bind(R.id.webview)
    X5WebView webview;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.svContent)
    ScrollView svContent;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.llError)
    LinearLayout llError;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_discover);
        ButterKnife.bind(this);
        initIntent(savedInstanceState);
        // Only redirect type "1" shows rich text; every other value goes to loadWebView.
        if (redirectType.equals(String.valueOf(1))) {
            tvTitle.setText(title);
            llError.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            // Null or empty content shows a placeholder instead of HTML.
            if (TextUtils.isEmpty(content)) {
                tvContent.setText("暂无内容");
            } else {
                // From API 24 fromHtml takes a mode flag; below that, the overload without one is
                // used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, new ImageGetter(tvContent, this), null));
                } else {
                    tvContent.setText(Html.fromHtml(content, new ImageGetter(tvContent, this), null));
                }
            }
        } else {
            loadWebView();
        }
    }

    private void loadWebView() {
        // Rejects a null or empty url and one equal to the R.string.empty resource text.
        if (TextUtils.isEmpty(url) || getString(R.string.empty).equals(url)) {
            SnackBarHelper.showSnackBar(this, "url地址不能为空");
        } else {
            // The url only has to contain the R.string.http or R.string.https text somewhere, not
            // necessarily at its start.
            if (!url.contains(getString(R.string.http)) && !url.contains(getString(R.string.https))) {
                SnackBarHelper.showSnackBar(this, "url地址不合法");
            } else {
                llError.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                svContent.setVisibility(View.GONE);
                webview.loadUrl(url);

                webview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView webView, String s) {
                        super.onReceivedTitle(webView, s);
                        // An empty title falls back to the app name. Titles over 15 characters are
                        // cut, so a 20-character title shows its first 15 characters plus "...".
                        if (TextUtils.isEmpty(s)) {
                            tvTitle.setText(R.string.app_name);
                        } else if (s != null && s.length() > 15) {
                            tvTitle.setText(s.substring(0, 15) + "...");
                        } else {
                            tvTitle.setText(s);
                        }
                    }

                    @Override
                    public void onProgressChanged(WebView webView, int i) {
                        super.onProgressChanged(webView, i);
                        if (isFinishing()) {
                            return;
                        }
                        // The progress dialog stays up while progress is below 100 and is
                        // dismissed at 100.
                        if (i < 100) {
                            showKProgress();
                        } else {
                            dismissKProgress();
                        }
                    }
                });
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        return super.shouldOverrideUrlLoading(webView, s);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                    }

                    @Override
                    public void onReceivedError(WebView webView, int i, String s, String s1) {
                        super.onReceivedError(webView, i, s, s1);
                        if (isFinishing()) {
                            return;
                        }
                        // On a load error the page is hidden and llError shown. The dialog is
                        // dismissed here so it does not stay up.
                        webView.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                        dismissKProgress();
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        // Any certificate error cancels the load rather than proceeding.
                        sslErrorHandler.cancel();
                    }
                });
            }
        }
    }

    private void initIntent(Bundle savedInstanceState) {
        // A fresh start reads the four extras from the intent. After recreation the same keys come
        // from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            redirectType = getIntent().getStringExtra("redirectType");
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            url = getIntent().getStringExtra("url");
        } else {
            redirectType = savedInstanceState.getString("redirectType");
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("redirectType", redirectType);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("url", url);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Steps back in web history before closing. In rich-text mode the web view has
                // loaded nothing, so this finishes the activity.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the web view from its parent before stopping and destroying it. Any
            // exception during this teardown is printed and otherwise ignored.
            ViewGroup parent = (ViewGroup) webview.getParent();
            parent.removeView(webview);

            webview.stopLoading();
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while web history remains. Otherwise it finishes and still passes
        // the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * fromHtml needs a drawable at once, so this returns an empty LevelListDrawable immediately
     * and fills it when Glide delivers the image.
     */
    public class ImageGetter implements Html.ImageGetter {
        Context c;
        TextView container;

        public ImageGetter(TextView t, Context c) {
            this.c = c;
            this.container = t;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The same drawable object is returned now and filled later, so the image span in the
            // text keeps pointing at it.
            final LevelListDrawable d = new LevelListDrawable();
            Glide.with(c).load(source).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Images wider than the screen are scaled to the screen width minus 32dp,
                    // keeping the aspect ratio; narrower images keep their own size. With a 1080px
                    // screen and 32dp equal to 96px, a 1200x600 image becomes 984x492.
                    final int w1 = resource.getMinimumWidth();
                    final int h1 = resource.getMinimumHeight();
                    int screenWidth = DensityUtil.getScreenWidth(DiscoverHtmlActivity.this);
                    int w = w1;
                    int h = h1;
                    if (w1 > screenWidth) {
                        int margin = DensityUtil.dp2px(32, DiscoverHtmlActivity.this);
                        w = screenWidth - margin;
                        h = (int) (ArithUtil.div(ArithUtil.mul(w, h1), w1));
                    }
                    // Level 1 selects the loaded image, and the bounds give the span its size.
                    d.addLevel(1, 1, resource);
                    d.setBounds(0, 0, w, h);
                    d.setLevel(1);
                    container.invalidate();
                    // Setting the same text again makes the TextView lay out its spans anew with
                    // the drawable's new bounds; invalidate alone only redraws.
                    container.setText(container.getText());
                }
            });

            return d;
        }
    }
}
