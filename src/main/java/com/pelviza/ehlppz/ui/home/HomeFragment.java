/*
 * Builds the home screen: a pull-to-refresh list whose rows are gold-coin goods, with a header
 * holder, a gold-price menu holder and a popular-goods footer holder around them. init first fills
 * the holders from JSON cached in SpUtil, then starts network loads. Auth info, the gold price and
 * the ad dialog load independently. loadBanner starts a strict chain (banner, broadcast messages,
 * recommended goods for types "0", "2" and "6", gold-coin goods, float image) in which each
 * success callback starts the next step, and a network failure ends the chain. Each callback
 * checks isActivityNull first, and EventBus events and pull-to-refresh rerun auth and the chain.
 */
package com.pelviza.ehlppz.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.event.EventLoginSuccess;
import com.pelviza.ehlppz.event.EventLogout;
import com.pelviza.ehlppz.event.EventPlaceOrderSuccess;
import com.pelviza.ehlppz.event.EventRefreshHomeLimit;
import com.pelviza.ehlppz.event.EventRefreshMainActivity;
import com.pelviza.ehlppz.event.EventToLogin;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.AdAlertResponse;
import com.pelviza.ehlppz.response.AuthResponse;
import com.pelviza.ehlppz.response.BannerResponse;
import com.pelviza.ehlppz.response.BroadcastMessageResponse;
import com.pelviza.ehlppz.response.FloatImageResponse;
import com.pelviza.ehlppz.response.GoldPriceResponse;
import com.pelviza.ehlppz.response.GoodsResponse;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.comment.CommentShowActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.AdAlertDialog;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DataUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh, click and scroll listener: pull-down reloads data, clicks cover the
 * title bar and float image, and scrolling toggles the title bar.
 */
public class HomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener {
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.ivTop)
    ImageView ivTop;
    /**
     * The ListView inside ptListView; the header and footer holder views are added to it.
     */
    private ListView listView;
    /**
     * Reassigned by every recommended-goods response, so it only holds the list of the most recent
     * type.
     */
    private List<GoodsResponse.DataBean> listGoods = new ArrayList<>();
    /**
     * Backing list for goldCoinsAdapter; OnGoldCoinClickListener indexes into it by row position,
     * so it must stay the same list the adapter was given.
     */
    private List<GoodsResponse.DataBean> listGoldCoin;
    private VelmefenCommonAdapter goldCoinsAdapter;
    /**
     * The amount passed to holderHead.setLimit, kept as a string; defaultCreditAmount is the
     * fallback used when there is no token, no auth, or a riskStatus of 1, 2 or 5.
     */
    private String creditAmount;
    private String defaultCreditAmount;
    private HolderHead holderHead;
    private HolderPopularGoods holderPopularGoods;
    private HolderMenu holderMenu;
    private boolean isAuth;
    private long lastTime = 0;
    private int times = 0;
    /**
     * Set to true only by loadAuthInfo when riskStatus is 10, then passed to holderMenu.setIsAuth.
     */
    private boolean checkAuth;
    private int riskStatus;
    /**
     * Set in onAttach and cleared in onDetach; isActivityNull reads it so late network callbacks
     * do nothing.
     */
    private MainActivity mActivity;
    //广告
    AdAlertDialog adAlertDialog;

    /**
     * Filled only when the float image's redirect type is 1; a click on ivTop navigates only while
     * the URL is non-empty.
     */
    private String floatImageRedirectUrl;
    private String floatImageRedirectTitle;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before init, which uses every bound field.
        ButterKnife.bind(this, view);
        init();
        DebugLog.i("cxx", "HomeFragment()");
        return view;
    }

    private void init() {
        ImmersionBar.setTitleBar(mActivity, rlRoot);
        llBack.setVisibility(View.INVISIBLE);
        tvTitle.setText(getString(R.string.app_name));
        tvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        ivRight.setImageResource(R.mipmap.message);
        rlRoot.setBackgroundResource(R.color.colorPrimary);
        // Hidden at the start; onScroll shows it once the list has scrolled past its first row.
        rlRoot.setVisibility(View.INVISIBLE);

        tvTitle.setOnClickListener(this);
        llRight.setOnClickListener(this);
        ivTop.setOnClickListener(this);



        listView = ptListView.getRefreshableView();
        holderHead = new HolderHead(mActivity);
        holderMenu = new HolderMenu(mActivity);
        holderPopularGoods = new HolderPopularGoods(mActivity);
        // Falls back to "30000" when no value is stored under "mallMaxCreditAmount".
        defaultCreditAmount = SpUtil.getInstance().get("mallMaxCreditAmount", "30000");
        // Only pull-down-from-top refresh is enabled, and it triggers onRefresh.
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setOnRefreshListener(this);
        ptListView.setOnScrollListener(this);

        goldCoinsAdapter = new VelmefenCommonAdapter<GoodsResponse.DataBean>(mActivity, R.layout.item_gold_conin) {

            @Override
            public void setItemView(MyViewHolder viewHolder, GoodsResponse.DataBean model, int position) {
                processView(viewHolder, model, position);
            }
        };
        // The adapter has to exist before loadLocal, which calls goldCoinsAdapter.setData.
        ptListView.setAdapter(goldCoinsAdapter);
        // Fills the holders with cached data before any request returns. The header and footer
        // views are only attached to the list later, in the type "6" step of loadPopularGoodsList.
        loadLocal();
        // The ad dialog is only requested when a token is stored.
        if (!TextUtils.isEmpty(SpUtil.getInstance().get(getString(R.string.token), ""))) {
            loadAdAlert();
        }
        getAuth();
        loadGoldPrice();
        // Dialog mode shows the progress indicator. The chain clears it in the type "6" step, the
        // gold-coin step or any failure callback.
        loadBanner(LoadType.Dialog);
    }

    // 今日金价
    private void loadGoldPrice() {
        HttpManager.loadForGet(WebApi.REAL_TIME_GOLD_PRICE, mActivity, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                // Responses can arrive after the fragment is detached; without this guard, using
                // mActivity or the holders could crash.
                if (isActivityNull()) return;
                GoldPriceResponse response = JSON.parseObject(s, GoldPriceResponse.class);
                if (response.getErrcode().equals("0"))
                    holderMenu.setData(response.getData().getGold());
                else
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    // 展示大屏图片弹框
    private void loadAdAlert() {
        HttpManager.loadForGet(WebApi.ADALERT, mActivity, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isActivityNull()) return;
                AdAlertResponse response = JSON.parseObject(s, AdAlertResponse.class);
                if (response.getErrcode().equals("0")) {
                    AdAlertResponse.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        // Created on first use and reused afterwards, so a later login reuses the
                        // same dialog.
                        if (adAlertDialog == null) adAlertDialog = new AdAlertDialog(mActivity, null);
                        adAlertDialog.setDialogView(mActivity, dataBean.getImage(), true);
                    }
                } else
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
            }

            @Override
            public void onFailure(String s) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
            }
        });
    }

    private void getAuth() {
        if (!TextUtils.isEmpty(SpUtil.getInstance().get(getString(R.string.token), ""))) {
            loadAuthInfo();
        } else {
            // A missing token needs no request: the default amount and a not-authenticated state
            // are shown at once.
            creditAmount = defaultCreditAmount;
            isAuth = false;
            holderHead.setLimit(false, "" + creditAmount, riskStatus);
        }
    }

    private void loadAuthInfo() {
        Map<String, String> map = new HashMap<>(1);
        map.put("channel", String.valueOf(2));
        HttpManager.loadForGet(WebApi.AUTH_INFO, mActivity, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String s) {
                if (isActivityNull()) return;
                AuthResponse response = JSON.parseObject(s, AuthResponse.class);
                // Reset before the response is checked, so a non-zero errcode leaves the default
                // amount and isAuth false.
                creditAmount = defaultCreditAmount;
                isAuth = false;
                if (response.getErrcode().equals("0")) {
                    isAuth = response.getData().isIsAuth();
                    riskStatus = response.getData().getRiskStatus();
                    if (isAuth) {
                        // The available credit is shown only for an authenticated user. For
                        // example, with isAuth true, riskStatus 3 and an available amount of 1500,
                        // the header gets "1500". With riskStatus 5 it gets defaultCreditAmount
                        // instead.
                        creditAmount = String.valueOf(response.getData().getAvailableCreditAmount());
                        if (riskStatus == 2 || riskStatus == 5 || riskStatus == 1) {
                            creditAmount = defaultCreditAmount;
                        } else if (riskStatus == 10) {
                            checkAuth = true;
                        }
                    }
                    SpUtil.getInstance().put("name", response.getData().getName());
                    holderHead.setLimit(isAuth, "" + creditAmount, riskStatus);
                }
                holderMenu.setIsAuth(checkAuth);
                // Runs whatever the errcode is, so an error response still refreshes the header
                // with the reset default values.
                holderHead.setLimit(isAuth, "" + creditAmount, riskStatus);
            }

            @Override
            public void onFailure(String s) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
            }
        });
    }

    private void loadBanner(LoadType loadType) {
        // Refresh mode skips the dialog because the pull-to-refresh indicator already shows
        // progress.
        if (loadType == LoadType.Dialog) mActivity.showKProgress();
        Map<String, String> map = new HashMap<>(4);
        map.put("type", String.valueOf(2));
        map.put("cityId", String.valueOf(0));
        map.put("districtId", String.valueOf(0));
        map.put("position", "app_index");
        HttpManager.loadForGet(WebApi.HOME_BANNER, mActivity, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String s) {
                if (isActivityNull()) return;
                BannerResponse response = JSON.parseObject(s, BannerResponse.class);
                if (response.getErrcode().equals("0")) {
                    // The raw response is cached so loadLocal can show the banner on the next
                    // start.
                    SpUtil.getInstance().put("Banner", s);
                    holderHead.setBannerData(response.getData());
                } else
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                // The chain continues even on a non-zero errcode; only onFailure stops it.
                loadMessageList();
            }

            @Override
            public void onFailure(String s) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
            }
        });
    }

    private void loadMessageList() {
        HttpManager.loadForGet(WebApi.BROADCAST_MESSAGE, mActivity, null, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String s) {
                if (isActivityNull()) return;
                BroadcastMessageResponse response = JSON.parseObject(s, BroadcastMessageResponse.class);
                if (response.getErrcode().equals("0")) {
                    List<BroadcastMessageResponse.DataBean> msgList = response.getData();
                    holderHead.setHeadData(msgList);
                } else
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                // Starts the three recommended-goods requests with type "0".
                loadPopularGoodsList("0");
            }

            @Override
            public void onFailure(String s) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
            }
        });
    }

    private void loadProduceGoldCoins() {
        Map<String, String> map = new HashMap<>(1);
        map.put("type", "金币");
        HttpManager.loadForPost(WebApi.GOODS_LIST, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isActivityNull()) return;
                // Also ends loading here, because a type "6" request with an error code skips to
                // this step without dismissing progress.
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
                GoodsResponse response = JSON.parseObject(s, GoodsResponse.class);
                if (response.getErrcode().equals("0")) {
                    SpUtil.getInstance().put("goldCoinsList", s);
                    listGoldCoin = response.getData();
                    goldCoinsAdapter.setData(listGoldCoin);
                    // A null list counts as empty, and the menu's gold-coin section is shown only
                    // when the count is above zero.
                    int count = listGoldCoin == null ? 0 : listGoldCoin.size();
                    if (count == 0)
                        holderMenu.setViewGoldCoin(false);
                    else
                        holderMenu.setViewGoldCoin(true);
                } else
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                // Final step of the chain.
                loadFloatImage();
            }

            @Override
            public void onFailure(String s) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
            }
        });
    }

    /**
     * Requests the first page of up to four goods for one type, then calls itself for the next
     * type: "0" then "2" then "6", then the gold-coin goods. On a non-zero errcode the same order
     * continues.
     */
    private void loadPopularGoodsList(final String type) {
        Map<String, String> map = new HashMap<>(3);
        map.put("type", type);
        map.put("pageNo", String.valueOf(0));
        map.put("pageSize", "4");
        HttpManager.loadForPost(WebApi.RECOMMEND_GOODS_LIST, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isActivityNull()) return;
                GoodsResponse response = JSON.parseObject(s, GoodsResponse.class);
                if (response.getErrcode().equals("0")) {
                    listGoods = response.getData();
                    // A null data list becomes empty so the tagging loop and caching still run.
                    if (listGoods == null) listGoods = new ArrayList<>();
                    for (int i = 0; i < listGoods.size(); i++) {
                        // Tags each item with the requested type, so the cached JSON and the
                        // holder know which group it came from.
                        listGoods.get(i).setType(type);
                    }
                    if (type.equals("0")) {
                        // DisableCircularReferenceDetect stops fastjson from writing "$ref"
                        // entries for repeated objects, so loadLocal can parse the cached array
                        // back into plain items.
                        SpUtil.getInstance().put("recommendGoods", JSON.toJSONString(listGoods, SerializerFeature.DisableCircularReferenceDetect));
                        holderPopularGoods.setGoldData(listGoods);
                        loadPopularGoodsList("2");
                    } else if (type.equals("2")) {
                        SpUtil.getInstance().put("recommendPhone", JSON.toJSONString(listGoods, SerializerFeature.DisableCircularReferenceDetect));
                        holderPopularGoods.setPhoneData(listGoods);
                        loadPopularGoodsList("6");
                    } else if (type.equals("6")) {
                        mActivity.dismissKProgress();
                        // Removing before adding keeps repeated refreshes from stacking duplicate
                        // headers and footers. Adding in this order puts the head above the menu.
                        listView.removeHeaderView(holderHead.getContentView());
                        listView.removeHeaderView(holderMenu.getContentView());
                        listView.removeFooterView(holderPopularGoods.getContentView());
                        listView.addHeaderView(holderHead.getContentView());
                        listView.addHeaderView(holderMenu.getContentView());
                        listView.addFooterView(holderPopularGoods.getContentView());
                        if (ptListView != null) ptListView.onRefreshComplete();
                        SpUtil.getInstance().put("recommendDigital", JSON.toJSONString(listGoods, SerializerFeature.DisableCircularReferenceDetect));
                        holderPopularGoods.setDigitalData(listGoods);
                        loadProduceGoldCoins();
                    }
                } else {
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                    // Any type other than "0" or "2" ends up here, which continues to the
                    // gold-coin goods.
                    if (type.equals("0")) loadPopularGoodsList("2");
                    else if (type.equals("2")) loadPopularGoodsList("6");
                    else loadProduceGoldCoins();
                }
            }

            @Override
            public void onFailure(String s) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
            }
        });
    }

    // 展示浮动图片
    private void loadFloatImage() {
        Map<String, String> map = new HashMap<>(4);
        map.put("type", String.valueOf(2));
        map.put("cityId", String.valueOf(0));
        map.put("districtId", String.valueOf(0));
        map.put("position", "app_index_float_img");
        HttpManager.loadForGet(WebApi.BANNER_LIST, mActivity, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String s) {
                if (isActivityNull()) return;
                FloatImageResponse response = JSON.parseObject(s, FloatImageResponse.class);
                if (response.getErrcode().equals("0")) {
                    // Only the first list entry is used; a null or empty list hides ivTop.
                    int count = response.getData().getList() == null ? 0 : response.getData().getList().size();
                    if (count > 0) {
                        String startTime = response.getData().getList().get(0).getBeginTime();
                        String endTime = response.getData().getList().get(0).getEndTime();
                        // The current time is formatted with the pattern that compareDate receives
                        // alongside beginTime and endTime. The image is shown only when the
                        // compare result with beginTime is not negative and the compare result
                        // with endTime is not positive, which includes both end points.
                        String currentTime = DataUtil.longToStrFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                        int start = DataUtil.compareDate(currentTime, startTime);
                        int end = DataUtil.compareDate(currentTime, endTime);
                        if (start >= 0 && end <= 0) {
                            // For any other redirect type the URL and title fields keep whatever
                            // an earlier response set.
                            if (response.getData().getList().get(0).getRedirectType() == 1) {
                                floatImageRedirectUrl = response.getData().getList().get(0).getUrl();
                                floatImageRedirectTitle = response.getData().getList().get(0).getTitle();
                            }
                            ImagePresenter.display(response.getData().getList().get(0).getImage(), ivTop);
                            ivTop.setVisibility(View.VISIBLE);
                            // Returns so the GONE call below does not hide the image just shown.
                            return;
                        }
                        // Reached when the first entry's time window does not hold.
                        ivTop.setVisibility(View.GONE);
                    } else
                        ivTop.setVisibility(View.GONE);
                } else {
                    ivTop.setVisibility(View.GONE);
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String s) {
                if (isActivityNull()) return;
                mActivity.dismissKProgress();
                if (ptListView != null) ptListView.onRefreshComplete();
            }
        });
    }

    /**
     * Binds one gold-coin row. Price and monthly repayment are rounded with ArithUtil.round and
     * prefixed with "¥".
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder viewHolder, GoodsResponse.DataBean model, int position) {
        LinearLayout llRoot = (LinearLayout) viewHolder.getView(R.id.llRoot);
        ImageView ivGoldCoins = (ImageView) viewHolder.getView(R.id.ivGoldCoins);
        TextView tvGoldCoinTitle = (TextView) viewHolder.getView(R.id.tvColdCoinTitle);
        TextView tvGoldCoinPrice = (TextView) viewHolder.getView(R.id.tvGoldCoinPrice);
        TextView tvGoldCoinsPayment = (TextView) viewHolder.getView(R.id.tvGoldCoinsPayment);
        TextView tvGoldCoinsTerm = (TextView) viewHolder.getView(R.id.tvGoldCoinsTerm);
        ImagePresenter.display(mActivity, model.getCommendImg(), ivGoldCoins);
        tvGoldCoinTitle.setText(model.getName());
        tvGoldCoinPrice.setText("¥" + ArithUtil.round(model.getPrice()));
        tvGoldCoinsPayment.setText("¥" + ArithUtil.round(model.getMonthlyRepayment()));
        tvGoldCoinsTerm.setText("x" + model.getTerm() + "期");
        // A new listener per bind captures this row's position; the item is looked up in
        // listGoldCoin only when clicked.
        llRoot.setOnClickListener(new OnGoldCoinClickListener(position));
    }


    /**
     * Reads every cached response. A key that was never stored gives "" or null, which
     * TextUtils.isEmpty skips.
     */
    private void loadLocal() {
        //广告
        String bannerJson = SpUtil.getInstance().get("Banner", "");
        String recommendGoods = SpUtil.getInstance().get("recommendGoods", "");
        String goldCoinsListJson = SpUtil.getInstance().get("goldCoinsList", "");
        String recommendPhone = SpUtil.getInstance().get("recommendPhone", "");
        // The default here is null rather than ""; TextUtils.isEmpty treats both as empty.
        String recommendDigital = SpUtil.getInstance().get("recommendDigital", null);
        if (!TextUtils.isEmpty(bannerJson)) {
            BannerResponse bannerResponse = JSON.parseObject(bannerJson, BannerResponse.class);
            if (bannerResponse.getErrcode().equals("0"))
                holderHead.setBannerData(bannerResponse.getData());
        }
        if (!TextUtils.isEmpty(goldCoinsListJson)) {
            GoodsResponse response = JSON.parseObject(goldCoinsListJson, GoodsResponse.class);
            // Written as "0".equals so a cached response without an errcode does not throw.
            if ("0".equals(response.getErrcode())) {
                listGoldCoin = response.getData();
                goldCoinsAdapter.setData(listGoldCoin);
                int count = listGoldCoin == null ? 0 : listGoldCoin.size();
                if (count == 0)
                    holderMenu.setViewGoldCoin(false);
                else
                    holderMenu.setViewGoldCoin(true);
            }
        }
        // The cached value must look like JSON before parseArray is called on it.
        if (!TextUtils.isEmpty(recommendGoods) && recommendGoods.contains("{")) {
            List<GoodsResponse.DataBean> goldList = JSON.parseArray(recommendGoods, GoodsResponse.DataBean.class);
            holderPopularGoods.setGoldData(goldList);
        }
        if (!TextUtils.isEmpty(recommendPhone) && recommendPhone.contains("[")) {
            List<GoodsResponse.DataBean> phoneList = JSON.parseArray(recommendPhone, GoodsResponse.DataBean.class);
            holderPopularGoods.setPhoneData(phoneList);
        }
        if (!TextUtils.isEmpty(recommendDigital) && recommendDigital.contains("[")) {
            List<GoodsResponse.DataBean> phoneList = JSON.parseArray(recommendDigital, GoodsResponse.DataBean.class);
            holderPopularGoods.setDigitalData(phoneList);
        }
    }

    /**
     * Holds the row position given to it at bind time.
     */
    private class OnGoldCoinClickListener implements View.OnClickListener {
        private int position;

        public OnGoldCoinClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Repeated clicks are dropped before any event is posted.
            if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
            // Navigation is handed off through EventBus with a target constant, the item's
            // carTypeId and the same type string used for the goods-list request.
            EventBus.getDefault().post(new EventToLogin(MainActivity.GOODS_DETAILS_BY_GOLDS_COINS, listGoldCoin.get(position).getCarTypeId(), "金币"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTop:
                // Does nothing unless a float image with redirect type 1 has been loaded.
                if (!TextUtils.isEmpty(floatImageRedirectUrl))
                    SkipHelper.gotoH5(mActivity, floatImageRedirectUrl, floatImageRedirectTitle);
                break;
            case R.id.ll_right:
                // Returns rather than breaks, so a repeated click ends the method at once.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
                EventBus.getDefault().post(new EventToLogin(MainActivity.MESSAGE));
                break;
            case R.id.ll_watch_more:
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
                Intent intent = new Intent(mActivity, CommentShowActivity.class);
                SnackBarHelper.startActivity(mActivity, intent);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        DebugLog.i("scroll", firstVisibleItem + ", " + visibleItemCount + "," + totalItemCount);
        // The title bar is hidden while the first row is at the top of the list and shown once it
        // scrolls out of view.
        if (firstVisibleItem > 0)
            rlRoot.setVisibility(View.VISIBLE);
        else
            rlRoot.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Notifies other subscribers, then reruns auth and the banner chain in Refresh mode.
        // onRefreshComplete is called at the end of the chain or on a failure.
        EventBus.getDefault().post(new EventRefreshMainActivity());
        getAuth();
        loadBanner(LoadType.Refresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Banner playback stops before unbind clears the view fields.
        holderHead.stopBannerPlay();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // holderHead may still be null if visibility changes before createView has run.
        if (holderHead != null)
            holderHead.stopBannerPlay();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // getView is checked so playback does not start before the view exists.
        if (holderHead != null && getView() != null)
            holderHead.startBannerPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (holderHead != null)
            holderHead.stopBannerPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (holderHead != null)
            holderHead.startBannerPlay();
    }

    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        if (obj instanceof EventLoginSuccess) {
            // After login both the limit and the ad dialog depend on the new token, so both are
            // requested again.
            getAuth();

            // 请求 大图广告
            loadAdAlert();
        } else if (obj instanceof EventLogout) {
            // Logout resets the limit locally without a request; riskStatus keeps its last value.
            creditAmount = defaultCreditAmount;
            isAuth = false;
            holderHead.setLimit(false, "" + creditAmount, riskStatus);
        } else if (obj instanceof EventPlaceOrderSuccess) {
            getAuth();
        } else if (obj instanceof EventRefreshHomeLimit) {
            getAuth();
        }
    }

    private boolean isActivityNull() {
        // True when the fragment is detached, has no activity, or the activity is finishing; every
        // callback returns early in that case.
        return !isAdded() || mActivity == null || mActivity.isFinishing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the host is not a MainActivity, so this fragment can only be hosted
        // there.
        mActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
