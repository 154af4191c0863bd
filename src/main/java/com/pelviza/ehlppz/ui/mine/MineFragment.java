/*
 * Shows the user's own page. On view creation it fills five order-status entries with zero counts,
 * then fetches base info for the stored mobile number and, from that callback, the auth info,
 * pushing both into a HolderMine. Because the requests are chained, closing the progress dialog
 * and ending the pull-to-refresh happen in the second callback, or in the first one's failure
 * path. Reloads also start from a pull gesture, from becoming visible, and from an
 * EventRefreshMine event.
 */
package com.pelviza.ehlppz.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.bean.MenuBean;
import com.pelviza.ehlppz.event.EventRefreshMine;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AuthResponse;
import com.pelviza.ehlppz.response.MyBaseInfoResponse;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的主页面
 */

public class MineFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    /**
     * Set by the generated binder during ButterKnife.bind in createView and nulled by
     * ButterKnife.unbind in onDestroyView, so it is null outside the view's lifetime.
     */
    @Bind(R.id.pt_scrollView)
    PullToRefreshScrollView ptScrollView;
    @Bind(R.id.fl)
    FrameLayout fl;

    /**
     * Set in onAttach and cleared in onDetach; it is used for the progress dialog, for snackbars
     * and as the request context.
     */
    private MainActivity mActivity;


    private List<MenuBean> listOrderStatus = new ArrayList<>();//订单状态列表
    /**
     * values and images are parallel arrays, where index i of each forms one entry. Their order
     * must match the counts written in loadMyBaseInfo: index 0 gets waitPay, and so on up to index
     * 4, which gets afterSales.
     */
    private String[] values = {"待付款", "待发货", "待收货", "可晒单", "售后"};//订单状态列表
    private int[] images = {R.mipmap.wait_to_pay, R.mipmap.waiting_to_deliver, R.mipmap.waiting_to_receive,
            R.mipmap.enable_to_repoort_comment, R.mipmap.goods_after_sale};//订单状态列表


    private HolderMine holderMine;
    private String mobile;
    /**
     * Masked mobile number. It only changes on an errcode "0" base-info response, and loadAuthInfo
     * passes on whatever it holds, which is empty before the first such response.
     */
    private String hideMobile="";
    /**
     * True only between createView and onDestroyView, so a visibility change cannot start a load
     * into unbound views.
     */
    private boolean isCreate;
    private boolean isSet;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, v);
        isCreate = true;
        // init must come first because setOrderStatus and the load both use holderMine, which init
        // creates.
        init();
        setOrderStatus();
        loadMyBaseInfo(LoadType.Dialog);

        DebugLog.i("cxx", "MineFragment()");
        return v;
    }

    private void init() {
        ptScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptScrollView.setOnRefreshListener(this);

        holderMine = new HolderMine(mActivity);
        ptScrollView.addView(holderMine.getContentView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, hence the isCreate check; the first load then
        // comes from createView, with the dialog.
        if (isVisibleToUser && isCreate) {
            loadMyBaseInfo(LoadType.Refresh);
        }
    }

    /*
     * 设置订单状态数据
     */
    private void setOrderStatus() {
        listOrderStatus.clear();

        // The loop is bounded by images.length, so values needs at least as many items; five of
        // each give five entries, each starting at count "0".
        for (int i = 0; i < images.length; i++) {
            listOrderStatus.add(new MenuBean(images[i],values[i],String.valueOf(0)));
        }
        holderMine.setOrderStatus(listOrderStatus);


    }

    /**
     * 获取我的主页面信息
     *
     * @param type
     */
    private void loadMyBaseInfo(LoadType type) {
        mobile = SpUtil.getInstance().get("mobile", "");
        // With no stored mobile number, no request is made and no dialog is shown; only a running
        // pull-refresh is ended.
        if (TextUtils.isEmpty(mobile)) {
            if (ptScrollView != null) {
                ptScrollView.onRefreshComplete();
            }
            return;
        }
        // Only the Dialog type shows progress. This request's onSuccss never dismisses it;
        // loadAuthInfo's callbacks or this onFailure do.
        if (type == LoadType.Dialog) {
            mActivity.showKProgress();
        }
        Map<String, String> params = new HashMap<>(1);
        params.put("mobile", mobile);
        HttpManager.loadForGet(WebApi.MY_BASE_INFO, mActivity, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String jsonData) {
                if (isActivityNull()) return;
                MyBaseInfoResponse myBaseInfoResponse = JSON.parseObject(jsonData, MyBaseInfoResponse.class);

                // Any errcode other than "0" shows errmsg in a snackbar, but control still falls
                // through to loadAuthInfo.
                if(!isActivityNull()&&myBaseInfoResponse.getErrcode().equals("0")){
                    MyBaseInfoResponse.DataBean.UserInfoBean userInfo = myBaseInfoResponse.getData().getUserInfo();
                    MyBaseInfoResponse.DataBean.OrderStatBean orderStat = myBaseInfoResponse.getData().getOrderStat();

                   SpUtil.getInstance().put("name", userInfo.getName());



                    if(!TextUtils.isEmpty(mobile)){
                        StringBuilder sb = new StringBuilder(mobile);
                        // Characters 3 to 6 become stars, so 13812345678 becomes 138****5678.
                        // replace clamps the end to the length but needs at least three
                        // characters.
                        sb.replace(3,7, "****");
                        hideMobile = sb.toString();
                    }

                    // Ties the positional updates to the five entries setOrderStatus built; with
                    // any other size the counts stay unchanged.
                    if(listOrderStatus!=null&&listOrderStatus.size()==5){
                        listOrderStatus.get(0).setUnreadMessage(String.valueOf(orderStat.getWaitPay()));
                        listOrderStatus.get(1).setUnreadMessage(String.valueOf(orderStat.getWaitDeliver()));
                        listOrderStatus.get(2).setUnreadMessage(String.valueOf(orderStat.getWaitSign()));
                        listOrderStatus.get(3).setUnreadMessage(String.valueOf(orderStat.getWaitEvaluate()));
                        listOrderStatus.get(4).setUnreadMessage(String.valueOf(orderStat.getAfterSales()));
                        holderMine.setOrderStatus(listOrderStatus);
                    }

                }else{
                    SnackBarHelper.showSnackBar(mActivity,myBaseInfoResponse.getErrmsg());
                }

                // Chaining here makes the auth callback the one that ends the dialog and the
                // refresh after a base-info success.
                loadAuthInfo();



            }

            @Override
            public void onFailure(String error) {
                // A network failure ends the chain here, and loadAuthInfo is not called.
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptScrollView != null) {
                    ptScrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 获取用户认证消息
     */
    private void loadAuthInfo() {
        Map<String, String> params = new HashMap<>(1);
        params.put("channel", String.valueOf(2));
        HttpManager.loadForGet(WebApi.AUTH_INFO, mActivity, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String jsonData) {
                if (isActivityNull()) return;
                // Dismissed before parsing, so the dialog closes whatever the errcode; a non-"0"
                // errcode leaves the user info unchanged without a message.
                mActivity.dismissKProgress();
                AuthResponse authResponse = JSON.parseObject(jsonData, AuthResponse.class);

                if(!isActivityNull()&&authResponse.getErrcode().equals("0")){
                    boolean isAuth = authResponse.getData().isIsAuth();
                    int riskStatus = authResponse.getData().getRiskStatus();

                    holderMine.setUserInfo(hideMobile,isAuth, riskStatus);

                    SpUtil.getInstance().put("auth", isAuth);

                }

                // Runs whatever the errcode. The null check covers a response that arrives after
                // onDestroyView unbound the view.
                if (ptScrollView != null) {
                    ptScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptScrollView != null) {
                    ptScrollView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // Only EventRefreshMine reloads here, without the dialog; every event still reaches the
        // base class first.
        if (object instanceof EventRefreshMine) {
            loadMyBaseInfo(LoadType.Refresh);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadMyBaseInfo(LoadType.Refresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls ptScrollView and fl, which is why the callbacks null-check ptScrollView.
        ButterKnife.unbind(this);
        isCreate = false;
    }



    private boolean isActivityNull() {
        DebugLog.i("activity:" + this.isAdded() + ", " + (mActivity == null));
        // Returns true, telling callbacks to stop, when the fragment is not added, mActivity is
        // null, or the activity is finishing.
        return !(this.isAdded() && mActivity != null && !mActivity.isFinishing());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MainActivity throws ClassCastException here.
        this.mActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
