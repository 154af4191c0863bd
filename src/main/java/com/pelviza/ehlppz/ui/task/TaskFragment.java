/*
 * Shows a token-authenticated invitation page in a pull-to-refresh web view and turns certain page
 * links into native screens. createView binds the views, registers a connectivity receiver and
 * makes the first load. loadurl is then run again by pull-to-refresh, a tap on rlTop, a regained
 * network, an event-bus message and, in onResume, a stored step flag. The shared isErrInternet
 * flag carries main-frame load errors from the web client to onPageFinished, which chooses between
 * the page and the error layout. Intercepted links record a step code in the "task" preference,
 * which onResume reads back, and the invite link fetches a share URL before opening the share
 * dialog.
 */
package com.pelviza.ehlppz.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.event.EventRefleshTask;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.ShareResponse;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.ShareUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenViewPager;
import com.pelviza.ehlppz.widget.ShareDialog;
import com.pelviza.ehlppz.widget.SheetDialog;
import com.velmefen.library.X5WebView;
import com.velmefen.library.utils.UrlUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshScrollView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Objects;

/**
 * 任务
 */

public class TaskFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach; isActivityNull checks it before callbacks touch the
     * host.
     */
    private MainActivity mActivity;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.webview)
    X5WebView webview;

    @Bind(R.id.mPullRefreshScrollView)
    PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Filled in onResume from the pull-to-refresh wrapper so the content can be scrolled back to
     * the top.
     */
    ScrollView scrollView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    /**
     * Created on the first successful share request and reused afterwards, keeping its item
     * listener.
     */
    private ShareDialog dialog;
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.rlTop)
    RelativeLayout rlTop;
    /**
     * Link from the latest successful share response, read by the share-sheet listener.
     */
    private String shareUrl;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_task, container, false);
        // Binding must precede every use of the @Bind fields below, which are null until then.
        ButterKnife.bind(this, inflate);
        ImmersionBar.setTitleBar(mActivity, rlRoot);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // The filter lists several actions, but netReceiver acts only on CONNECTIVITY_ACTION and
        // ignores the rest. It is registered on the host activity, so onDestroyView unregisters it
        // there.
        mActivity.registerReceiver(netReceiver, filter);
        DebugLog.i("TaskFragment","createView");
        rlRoot.setBackgroundResource(R.color.colorPrimary);
        // The title bar starts hidden and is then toggled by the scroll listener below.
        rlRoot.setVisibility(View.INVISIBLE);
        tvTitle.setText("二货任务");
        tvTitle.setTextColor(Color.WHITE);
        ivLeft.setVisibility(View.GONE);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The reload runs one second after the pull. onPageFinished, or an empty token in
                // loadurl, ends the refresh animation.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadurl();
                    }
                }, 1000);
            }
        });
        mPullRefreshScrollView.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // The title bar shows only past 80: at scrollY 81 it is VISIBLE, and at 80 or less
                // it is GONE.
                if (scrollY > 80) {
                    rlRoot.setVisibility(View.VISIBLE);
                } else {
                    rlRoot.setVisibility(View.GONE);
                }
            }
        });
        loadurl();
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error flag is cleared before reloading because loadurl never resets it, and
                // onPageFinished would otherwise show the error page again.
                isErrInternet = false;
                mPullRefreshScrollView.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                loadurl();
            }
        });
        DebugLog.i("cxx","TaskFragment()");
        return inflate;
    }

    /**
     * Installs a fresh web client on every call, then loads the invitation page with the stored
     * token and the current time as query parameters. Without a web view it does nothing. With an
     * empty token it only ends any refresh in progress and leaves the page as it was.
     */
    private void loadurl() {
        if (webview == null) {
            return;
        }
        token = SpUtil.getInstance().get("token", "");
        if (TextUtils.isEmpty(token)) {
            if (mPullRefreshScrollView != null) {
                mPullRefreshScrollView.onRefreshComplete();
            }
            return;
        }
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a main-frame failure marks the page as failed; errors in sub-resources do
                // not set the flag.
                if (request != null && request.isForMainFrame()) {
                    isErrInternet = true;
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The page can finish after the fragment has detached, when the activity and views
                // are no longer usable.
                if (isActivityNull())
                    return;
                if (!isErrInternet) {
                    llError.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                } else {
                    showErrorPage();
                }
                if (mPullRefreshScrollView != null) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true while detached stops the navigation instead of loading it into
                // the web view.
                if (isActivityNull())
                    return true;
                if (overrideUrlLoading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Newer platform versions call this overload; it applies the same overrideUrlLoading
            // rules to the request's URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (isActivityNull())
                    return true;
                String url = request.getUrl().toString();
                if (overrideUrlLoading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling on any certificate error stops that load, so such pages never open
                // here.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest url) {
                // Returning null leaves every request to the web view's normal loading.
                return null;
            }

        });
        String url = WebApi.invitationhostname + "/invitation/";
        HashMap<String, String> baseMap = new HashMap<>();
        baseMap.put("token", token);
        // The timestamp makes the query differ on every call, even when the token is unchanged.
        baseMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String urllink = UrlUtil.joinUrlParams(url, baseMap);
        System.out.println("loadurl===" + url);
        webview.loadUrl(urllink);
    }

    /**
     * Hides the whole scroll wrapper, not just the web view; the rlTop click handler and
     * netReceiver reverse this.
     */
    private void showErrorPage() {
        llError.setVisibility(View.VISIBLE);
        mPullRefreshScrollView.setVisibility(View.GONE);
    }


    /**
     * Token last read from preferences by loadurl; empty means no page is loaded.
     */
    String token;

    /**
     * Returns true when the URL has been handled natively and the web view must not load it.
     * Checks run in order and the first substring match wins; each match stores a step code in
     * "task": 1 for profit, 2 for withdrawal, 4 for invite, 3 for agreement.
     */
    private boolean overrideUrlLoading(String url) {
        if (url.contains("invitation/html/profit.html")) {
            SpUtil.getInstance().put("task", "1");
            Intent i2 = new Intent(mActivity, TaskJsWebActivity.class);
            i2.putExtra("linkUrl", url);
            i2.putExtra("title", "额度收益");
            SnackBarHelper.startActivity(mActivity, i2);
            return true;
        }
        if (url.contains("cashOut")) {//申请提现页面
            try {
                SpUtil.getInstance().put("task", "2");
                // Takes everything after the first '?' and URL-decodes it as the page to open, so
                // a query of "a%3Db" yields "a=b". With no '?', indexOf gives -1, the substring
                // starts at 0 and the whole URL is decoded.
                String substring = url.substring(url.indexOf("?") + 1);
                String urldecode = URLDecoder.decode(substring, "utf-8");
                Intent i2 = new Intent(mActivity,JsWebActivity.class);
                i2.putExtra("linkUrl",urldecode);
                i2.putExtra("title","申请提现");
                SnackBarHelper.startActivity(mActivity, i2);
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (url.contains("invite:")) {//分享链接
            SpUtil.getInstance().put("task", "4");
            // The result is asynchronous: the share dialog opens only after the share-link request
            // succeeds.
            getShareUrl();
            return true;
        }
        if (url.contains("html/agreement.html")) {
            SpUtil.getInstance().put("task", "3");
            SkipHelper.gotoH5(mActivity, url, "邀请好友任务活动规则协议");
            return true;
        }
        return false;
    }

    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // requireNonNull throws if a broadcast arrives without an action.
            if (Objects.requireNonNull(action).equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                // The receiver is unregistered in onDestroyView, which runs before onDetach clears
                // mActivity.
                ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isAvailable()) {
                    int type2 = networkInfo.getType();
                    DebugLog.i("lcb", "type2===" + type2);
                    // Only mobile and Wi-Fi count as a regained network; other available types
                    // leave the page untouched. When no network is available, the error page shows
                    // at once.
                    if (type2 == ConnectivityManager.TYPE_MOBILE || type2 == ConnectivityManager.TYPE_WIFI) {
                        SpUtil.getInstance().put("available", true);
                        isErrInternet = false;
                        mPullRefreshScrollView.setVisibility(View.VISIBLE);
                        llError.setVisibility(View.GONE);
                        loadurl();
                    }
                } else {
                    isErrInternet = true;
                    showErrorPage();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(netReceiver);
        // The web view is removed from its parent before it is stopped, cleared and destroyed.
        if (webview != null) {
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.stopLoading();
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();
        }
        // Unbinding nulls the bound fields, so loadurl's null checks guard calls that arrive after
        // this point.
        ButterKnife.unbind(this);
    }

    private boolean isErrInternet;

    /**
     * Shows progress and requests the share link with type=1. On errcode "0" it stores the link
     * and opens the dialog; any other errcode shows the server's errmsg. Progress is dismissed on
     * both outcomes unless the fragment has detached.
     */
    private void getShareUrl() {
        mActivity.showKProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(1));
        HttpManager.loadForGet(WebApi.SHARE_H5, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isActivityNull())
                    return;
                mActivity.dismissKProgress();
                ShareResponse shareResponse = JSON.parseObject(result, ShareResponse.class);
                if (shareResponse.getErrcode().equals("0")) {
                    shareUrl = shareResponse.getData();
                    if (dialog == null) {
                        dialog = new ShareDialog(mActivity);
                        dialog.setOnItemClickListener(onItemClickListener);
                        dialog.createItems();
                    }
                    dialog.showDialog();
                } else {
                    SnackBarHelper.showSnackBar(mActivity, shareResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String error) {
                if (isActivityNull())
                    return;
                mActivity.dismissKProgress();
            }
        });
    }

    private SheetDialog.SheetItemClickListener onItemClickListener = new SheetDialog.SheetItemClickListener() {
        @Override
        public void itemDidSelected(SheetDialog sheetDialog, String itemTitle, int position) {
            try {
                if (getString(R.string.weixin).equals(itemTitle)) {
                    ShareUtil.sharewxonline(mActivity, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));
                } else {
                    ShareUtil.sharewxfriendonline(mActivity, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * True when the fragment is not added, has no host, or its host is finishing; the network and
     * web callbacks return early on true.
     */
    private boolean isActivityNull() {
        boolean isNull = false;
        if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
            isNull = true;
        }
        return isNull;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity and throws ClassCastException otherwise.
        mActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume scrolls the content back to the top.
        scrollView = mPullRefreshScrollView.getRefreshableView();
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        // Reloads only when the host pager is on item index 3 and the last handled link stored
        // "2", the withdrawal step.
        VelmefenViewPager vpContent = (VelmefenViewPager) mActivity.findViewById(R.id.vp_content);
        int currentItem = vpContent.getCurrentItem();
        if (currentItem == 3) {
            String s = SpUtil.getInstance().get("task", "");
            if (String.valueOf(2).equals(s)) {
                loadurl();
            }
        }
    }

    @Override
    public void onEventMainThread(Object msg) {
        super.onEventMainThread(msg);
        if (msg instanceof EventRefleshTask) {
            loadurl();
        }
    }
}
