/*
 * Shows one product, using the goods id and type it was started with. It fetches the detail data
 * and builds list headers for the banner and specs, for nearby gold shops (gold and silver only)
 * and for comments, with a recommendations footer below them. An H5 detail page loads into the
 * WebView on the lower page of the SlideDetailsLayout. Loading is a chain of detail, then
 * comments, then recommendations, and only the last step hides the progress and reveals the page.
 * The chosen plan, both plan ids and buyTip are shared between the detail parser, the head
 * holder's callbacks and the buy buttons.
 */
package com.pelviza.ehlppz.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.action.Action;
import com.pelviza.ehlppz.action.LoginValid;
import com.pelviza.ehlppz.action.SingleCall;
import com.pelviza.ehlppz.adapter.CommentPhotoAdapter;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventAddCollect;
import com.pelviza.ehlppz.event.EventCancelCollect;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.listener.GaoDeLocationListener;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AuthResponse;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.CommentResponse;
import com.pelviza.ehlppz.response.GoodsDetailResponse;
import com.pelviza.ehlppz.response.GoodsResponse;
import com.pelviza.ehlppz.response.NearbyGoldShopResponse;
import com.pelviza.ehlppz.response.RepaymentPlanResponse;
import com.pelviza.ehlppz.response.ShareResponse;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.ui.shop.GoldShopActivity;
import com.pelviza.ehlppz.utils.CollectionUtils;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.GetEquipmentInfoUtil;
import com.pelviza.ehlppz.utils.HasPermissionUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.ShareUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.pelviza.ehlppz.view.drag.SlideDetailsLayout;
import com.pelviza.ehlppz.widget.RepaymentPlanDialog;
import com.pelviza.ehlppz.widget.ServiceDialog;
import com.pelviza.ehlppz.widget.ShareDialog;
import com.pelviza.ehlppz.widget.SheetDialog;
import com.velmefen.library.X5WebView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.PermissionUtil;
import com.velmefen.library.utils.StatusBarUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseActivity implements Action, HolderGoldShop.OnButtonListener,
        BaseActivity.ToDoSomething, GaoDeLocationListener.Listener, AbsListView.OnScrollListener,
        HolderHead.OnClickPosition, SheetDialog.SheetItemClickListener, RepaymentPlanDialog.OnClickFinish {

    @Bind(R.id.tbl)
    SlideDetailsLayout tbl;
    @Bind(R.id.white)
    View white;
    @Bind(R.id.webView)
    X5WebView webView;
    @Bind(R.id.tv_buy_by_full_amount)
    TextView tvBuyByFullAmount;
    @Bind(R.id.tv_buy_by_installments)
    TextView tvBuyByInstallments;
    @Bind(R.id.tv_out_of_stock)
    TextView tvOutOfStock;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_service)
    ImageView ivService;
    @Bind(R.id.iv_attention)
    ImageView ivAttention;
    @Bind(R.id.tv_term_pay)
    TextView tvTermPay;
    @Bind(R.id.tv_goods)
    TextView tvGoods;
    @Bind(R.id.tab_line1)
    View tabLine1;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tab_line2)
    View tabLine2;
    @Bind(R.id.tv_picture)
    TextView tvPicture;
    @Bind(R.id.tab_line3)
    View tabLine3;
    @Bind(R.id.ll_tab_goods)
    LinearLayout llTabGoods;
    @Bind(R.id.ll_tab_comment)
    LinearLayout llTabComment;
    @Bind(R.id.ll_tab_picture)
    LinearLayout llTabPicture;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ll_term_pay_detail)
    LinearLayout llTermPayDetail;
    @Bind(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @Bind(R.id.tv_term_pay_title)
    TextView tvTermPayTitle;

    /**
     * Grows in init to this base plus goodsId and "&financingPlanId=", so appending a plan id
     * completes it. With goodsId "12" and plan 7, url2 becomes
     * "...?carTypeId=12&financingPlanId=7", and loadWebView then adds "&typeClass=" and the type.
     */
    private String url1 = WebApi.GOODS_DETAIL_H5 + "?carTypeId=";
    /**
     * Last detail-page URL built. instalmentPlanId() reuses the previous value when it has neither
     * a plan id nor a fallback plan.
     */
    private String url2;

    private HolderHead holderHead;
    private HolderGuessYouLike holderGuessYouLike;
    private HolderGoldShop holderGoldShop;

    private String goodsId;
    /**
     * Position of this goods in the list that opened it, or -1. Favorite changes post events only
     * when it is not -1.
     */
    private int collectPosition;
    private String mallListTag, mallDetailTag;
    /**
     * Category string such as "黄金" or "手机". It picks the headers, the detail endpoint, which
     * attributes are copied into plans and whether full-amount buying is shown.
     */
    private String type;
    private String imgUrl;
    /**
     * Also the scroll distance over which onScroll fades the title bar in; it is four fifths of
     * the screen width.
     */
    private int bannerHeight;//banner高度
    /**
     * Thumbnail size for comment photos and the repayment dialog: a third of the screen width
     * minus 20dp, with the height at four fifths of the width.
     */
    private int imgWidth, imgHeight;
    /**
     * Lease type from the detail response; only stock entries with the same rentType count toward
     * plan quantities and the stock sum.
     */
    private int rentType;
    /**
     * Instalment plan the server marks as selected. loadGoodsDetailData adopts it only when its
     * stock is above zero.
     */
    private int selectPlanId;
    private int instalmentPlanId;
    /**
     * Stays 0 until a plan is known, and the full-amount button treats 0 as no plan chosen.
     */
    private int financingPlanId;

    /**
     * Parallel to views: index 0 is goods, 1 comment and 2 picture. setTabSelect relies on both
     * arrays having the same length.
     */
    private TextView[] textViews;
    private View[] views;
    /**
     * These two hold which detail anchor the WebView last showed, so a jump to a different anchor
     * scrolls it back to the top.
     */
    private int oldDetailIndex = 0;
    private int detailIndex = 0;
    /**
     * Set when the comment tab is tapped, so the next onScroll at position 0 does not switch the
     * highlight back to the goods tab; that pass clears it.
     */
    private boolean commentClick;
    /**
     * Title bar height (45dp) plus status bar height. It is used to judge when the first header
     * has slid under the bar and to offset the comment jump.
     */
    private int statusHeightAndTitleHeight;

    /**
     * Makes sure the WebView clients are installed on the first loadWebView call only.
     */
    private boolean isSetting = false;
    private VelmefenCommonAdapter commonAdapter;

    /**
     * 0.0 for both lat and lng means there is no fix yet, and getShopData then asks for area "全部".
     */
    private double lat = 0.0;
    private double lng = 0.0;
    private List<NearbyGoldShopResponse.DataBean.ShopsBean> shopList;
    private GaoDeLocationListener myListener;

    /**
     * For each list position, the height and top of that item when it was last the first visible
     * item; getScrollY adds these up.
     */
    private SparseArray<ItemRecod> recordSp = new SparseArray<>(0);
    /**
     * Copy of the latest firstVisibleItem, kept for getScrollY.
     */
    private int mCurrentfirstVisibleItem = 0;
    private List<CommentResponse.DataBean.CarStoryListBean> listComment;
    private List<GoodsResponse.DataBean> listGuessYouLikeGoods;
    /**
     * True while the SlideDetailsLayout is open on the lower page; onScroll then keeps tab 2
     * highlighted.
     */
    private boolean isSecondViewVisible = false;
    /**
     * A non-empty value blocks both buy buttons and is shown to the user instead. It is cleared
     * once a stocked plan is selected and replaced by tips from position().
     */
    private String buyTip = "请选择克重";

    /**
     * Created on first use in position().
     */
    private ServiceDialog serviceDialog;

    private RepaymentPlanDialog repaymentPlanDialog;
    private String goodsName;
    /**
     * Readable spec of the chosen plan, such as "128G 5G", passed to the repayment dialog.
     */
    private String specification = "";
    /**
     * 1 while the title bar shows the first icon set and 2 after onScroll switches to the "_2"
     * icons. The favorite toggles use it to pick the matching attention icon.
     */
    private int attentionType = 1;
    /**
     * Temporary flag inside onScroll that marks scrollHeight as shifted by half the banner, so the
     * shift can be undone.
     */
    private boolean isAdd;

    private ShareDialog dialog;
    /**
     * Current favorite state. call() uses it to choose between adding and removing, and the
     * attention icon follows it.
     */
    private boolean isCollection;
    /**
     * Cached share link; once it is set, sharing opens the dialog without another request.
     */
    private String shareUrl;
    /**
     * Result of the last authorization check in loadAuthInfo.
     */
    private boolean isAuth;
    private List<GoodsDetailResponse.DataBean.FinancingPlansBean> listFinancingPlan;
    /**
     * Selected instalment plan, or null when none is chosen or the server's pick is out of stock.
     * The installment button refuses to go on while it is null.
     */
    private GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean instalmentPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before ImmersionBar registers llTab and white as title
        // bars, and init reads those bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        ImmersionBar.setTitleBar(this, llTab);
        ImmersionBar.setTitleBar(this, white);
        init(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with dark icons, so the banner shows behind it; the two title-bar
        // views registered in onCreate sit below it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .init();
    }

    private void init(Bundle savedInstanceState) {
        // Order matters here: the tab arrays come before setTabSelect, goodsId and type before
        // chooseView and the URL, and the adapter before the first load. With a 1080px screen at
        // 3x density, bannerHeight is 864, imgWidth is 360 - 60 = 300 and imgHeight is 240.
        statusHeightAndTitleHeight = DensityUtil.dp2px(45, this) + StatusBarUtil.getStatusBarHeight(this);
        textViews = new TextView[]{tvGoods, tvComment, tvPicture};
        views = new View[]{tabLine1, tabLine2, tabLine3};
        setTabSelect(0);
        setToDoSomething(this);
        // A recreated activity reads its saved keys instead of the intent extras. The intent key
        // "CollectPosition" differs in case from the saved "collectPosition".
        if (savedInstanceState == null) {
            collectPosition = getIntent().getIntExtra("CollectPosition", -1);
            goodsId = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
        } else {
            collectPosition = savedInstanceState.getInt("collectPosition", -1);
            goodsId = savedInstanceState.getString("id");
            type = savedInstanceState.getString("type");
        }
        // The headers need goodsId and type, and the holders must exist before any data arrives.
        chooseView();
        url1 = url1 + goodsId + "&financingPlanId=";
        DebugLog.i("goodId", goodsId);
        int screenWidth = DensityUtil.getScreenWidth(this);
        bannerHeight = screenWidth * 4 / 5;
        imgWidth = screenWidth / 3 - DensityUtil.dp2px(20, this);
        imgHeight = imgWidth * 4 / 5;
        // Each comment row is filled by processView.
        commonAdapter = new VelmefenCommonAdapter<CommentResponse.DataBean.CarStoryListBean>(this, R.layout.item_comment) {

            @Override
            public void setItemView(MyViewHolder holder, CommentResponse.DataBean.CarStoryListBean item, int position) {
                processView(holder, item, position);
            }
        };
        listView.setAdapter(commonAdapter);
        listView.setOnScrollListener(this);
        // The slide listener tracks whether the lower page is open.
        tbl.setOnSlideDetailsListener(onSlideDetailsListener);
        loadGoodsDetailData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones init reads back after recreation.
        outState.putInt("collectPosition", collectPosition);
        outState.putString("id", goodsId);
        outState.putString("type", type);
    }

    private void chooseView() {
        // Header order defines the list positions: head is 0, the gold shop header (gold and
        // silver only) comes next, then comments, and the guess-you-like footer ends the list. The
        // comment tab's jump to position 1 and the picture tab's scroll to 4 depend on this order.
        // With an empty type, only the head header is added and its click callback is not set.
        holderHead = new HolderHead(this);
        HolderComment holderComment = new HolderComment(this);
        holderGuessYouLike = new HolderGuessYouLike(this);
        listView.addHeaderView(holderHead.getContentView());
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "黄金":
                case "白银":
                    holderGoldShop = new HolderGoldShop(this);
                    if (myListener == null) {
                        myListener = new GaoDeLocationListener(this, this);
                    }
                    listView.addHeaderView(holderGoldShop.getContentView());
                    holderGoldShop.setOnButtonListener(this);
                    break;
                case "金币":
                    // "金币" hides the full-amount button here; setBuyButton also keeps it hidden
                    // for the gold coin type.
                    tvBuyByFullAmount.setVisibility(View.GONE);
                    break;
                case "新机":
                case "二手机":
                case "手机":
                case "电子数码":
                    break;
            }
            listView.addHeaderView(holderComment.getContentView());
            listView.addFooterView(holderGuessYouLike.getContentView());
            holderHead.setOnClickPosition(this);
            holderComment.setId(goodsId);
            holderComment.setType(type);
        }
    }

    private void loadGoodsDetailData() {
        // Starts the load chain. This progress is dismissed only at the end of
        // loadGuessYouLikeList or when a request in the chain fails. Unknown and empty types fall
        // back to GOODS_DETAIL.
        showKProgress();
        Map<String, String> map = new HashMap<>();
        map.put("carTypeId", goodsId);
        String url;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "黄金":
                case "白银":
                    url = WebApi.GOODS_DETAIL;
                    break;
                case "金币":
                    url = WebApi.COIN_DETAIL;
                    break;
                case "新机":
                case "二手机":
                case "手机":
                case "电子数码":
                    url = WebApi.PHONE_DETAIL;
                    break;
                default:
                    url = WebApi.GOODS_DETAIL;
                    break;
            }
        } else {
            url = WebApi.GOODS_DETAIL;
        }
        HttpManager.loadForPost(url, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                // The response can arrive after the user has left, so work on a finishing
                // activity's views is skipped.
                if (isFinishing()) {
                    return;
                }
                GoodsDetailResponse response = JSON.parseObject(body, GoodsDetailResponse.class);
                if (response.getErrcode().equals("0")) {
                    selectPlanId = response.getData().getSelectedInstalmentPlanId();
                    isCollection = response.getData().isFavorited();
                    goodsName = response.getData().getName();
                    mallDetailTag = response.getData().getMallDetailTag();
                    mallListTag = response.getData().getMallListTag();
                    if (isGoldOrSliver()) {
                        holderGoldShop.setTagData(mallListTag);
                    }
                    if (isCollection) {
                        ivAttention.setImageResource(R.mipmap.attention);
                    } else {
                        ivAttention.setImageResource(R.mipmap.no_attention);
                    }
                    rentType = response.getData().getRentType();
                    List<GoodsDetailResponse.DataBean.ProductStockListBean> arrStock = response.getData().getProductStockList();//набор товаров
                    listFinancingPlan = response.getData().getFinancingPlans();//сочетание плана платежа
                    // Plans are sorted by ascending price first, so index 0, which the detail page
                    // falls back to, is the cheapest plan.
                    sortByPriceFinancingPlan(listFinancingPlan);
                    String size = "";
                    String color = "";
                    String title = "";
                    String networkType = "";
                    String packageType = "";
                    // For each financing plan, copies its display attributes onto every instalment
                    // plan, along with its price and stock. Phones and digital goods get size,
                    // color, network and package; gold, silver and coins get the title. Each
                    // instalment plan can then be shown and ordered on its own.
                    for (int i = 0; i < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); i++) {
                        if (isMobilePhone() || isDigitalProducts()) {
                            size = listFinancingPlan.get(i).getSize() == null ? "" : listFinancingPlan.get(i).getSize();
                            color = listFinancingPlan.get(i).getColor() == null ? "" : listFinancingPlan.get(i).getColor();
                            networkType = listFinancingPlan.get(i).getNetworkType() == null ? "" : listFinancingPlan.get(i).getNetworkType();
                            packageType = listFinancingPlan.get(i).getPackageType() == null ? "" : listFinancingPlan.get(i).getPackageType();
                        } else if (isGoldOrSliverOrCoin()) {
                            title = listFinancingPlan.get(i).getTitle() == null ? "" : listFinancingPlan.get(i).getTitle();
                        }
                        double price = listFinancingPlan.get(i).getPrice();
                        //цена плана погашения
                        int quantity = 0;
                        // Stock is the quantity of the first entry that matches both the plan id
                        // and the current rentType, or 0. For plan 7 with rentType 1, entries (7,
                        // type 2, qty 5) and (7, type 1, qty 3) give 3.
                        for (int j = 0; j < (arrStock == null ? 0 : arrStock.size()); j++) {
                            if (listFinancingPlan.get(i).getId() == arrStock.get(j).getFinancingPlanId() && rentType == arrStock.get(j).getRentType()) {
                                quantity = arrStock.get(j).getQuantity();
                                break;
                            }
                        }
                        //количество выбранного в данный момент плана оплаты
                        listFinancingPlan.get(i).setQuantity(quantity);
                        List<GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean> arrplan = listFinancingPlan.get(i).getInstalmentPlans();
                        for (int k = 0; k < arrplan.size(); k++) {
                            if (isGoldOrSliverOrCoin()) {
                                arrplan.get(k).setTitle(title);
                                arrplan.get(k).setName(goodsName);
                            } else if (isMobilePhone() || isDigitalProducts()) {
                                arrplan.get(k).setSize(size);
                                arrplan.get(k).setColor(color);
                                arrplan.get(k).setNetworkType(networkType);
                                arrplan.get(k).setPackageType(packageType);
                            }
                            arrplan.get(k).setPrice(price);
                            arrplan.get(k).setQuantity(quantity);
                            // The server's selected plan is taken only when it has stock, and a
                            // later match in the loop replaces an earlier one.
                            if (arrplan.get(k).getId() == selectPlanId) {
                                if (arrplan.get(k).getQuantity() > 0) {
                                    instalmentPlan = arrplan.get(k);
                                }
                            }
                        }

                    }
                    holderHead.setBannerData(response.getData().getCarImgList());
                    if (CollectionUtils.isCollectionNotEmpty(response.getData().getCarImgList())) {
                        imgUrl = response.getData().getCarImgList().get(0);
                    } else {
                        imgUrl = "";
                    }
                    // Adds up all stock of the current rentType: entries (type 1, 3), (type 1, 2)
                    // and (type 2, 5) with rentType 1 give 5. This decides the buy buttons when no
                    // plan is chosen.
                    int productStockSum = 0;
                    for (int i = 0; i < (arrStock == null ? 0 : arrStock.size()); i++) {
                        if (rentType == arrStock.get(i).getRentType()) {
                            productStockSum = productStockSum + arrStock.get(i).getQuantity();
                        }
                    }
                    // With no usable selection, buyTip makes the buy buttons ask for a spec, and
                    // the page shows the cheapest plan.
                    if (instalmentPlan == null) {
                        buyTip = "请选择规格";
                        if (productStockSum > 0) {
                            setBuyButton(true);
                        } else {
                            setBuyButton(false);
                        }
                        if (listFinancingPlan != null && listFinancingPlan.size() > 0) {
                            url2 = url1 + listFinancingPlan.get(0).getId();
                            loadWebView(url2);
                        }
                    } else {
                        // With a selected plan the tip is cleared so buying can go on, and the
                        // monthly repayment is shown rounded.
                        buyTip = "";
                        instalmentPlanId = instalmentPlan.getId();
                        financingPlanId = instalmentPlan.getFinancingPlanId();
                        llTermPayDetail.setVisibility(View.VISIBLE);
                        tvTermPay.setText("¥" + ArithUtil.round(String.valueOf(instalmentPlan.getMonthlyRepayment())));
                        if (instalmentPlan.getQuantity() > 0) {
                            setBuyButton(true);
                        } else {
                            setBuyButton(false);
                        }
                        url2 = url1 + financingPlanId;
                        loadWebView(url2);
                        // Appends each non-empty attribute after a space, then trims. Size "128G",
                        // an empty color and network "5G" give "128G 5G". It builds on the current
                        // value, which is "" on the first load.
                        if (isMobilePhone() || isDigitalProducts()) {
                            if (!TextUtils.isEmpty(instalmentPlan.getSize())) {
                                specification += " " + instalmentPlan.getSize();
                            }
                            if (!TextUtils.isEmpty(instalmentPlan.getColor())) {
                                specification += " " + instalmentPlan.getColor();
                            }
                            if (!TextUtils.isEmpty(instalmentPlan.getNetworkType())) {
                                specification += " " + instalmentPlan.getNetworkType();
                            }
                            if (!TextUtils.isEmpty(instalmentPlan.getPackageType())) {
                                specification += " " + instalmentPlan.getPackageType();
                            }
                            specification = specification.trim();
                        } else if (isGoldOrSliverOrCoin()) {
                            specification = instalmentPlan.getTitle();
                        }

                        instalmentPlan.getTermType();
                    }

                    holderHead.setGoodsInfoData(type, productStockSum, response.getData().getColorList(), response.getData().getSizeList(),
                            response.getData().getNetworkList(), response.getData().getPackageList(), listFinancingPlan,
                            response.getData().getTermTypeTxt(), instalmentPlan);
                    holderHead.setInfoData(goodsName, mallDetailTag);
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }

                // Runs whatever the errcode was; for gold and silver it starts locating for nearby
                // shops. Without permission, it asks again if a rationale is due or the isSetLoc
                // flag is stored. Otherwise it shows a dialog whose "去授权" button, handled in
                // doSomething, makes the request.
                if (isGoldOrSliver()) {
                    if (PermissionUtil.lackPermissions(GoodsDetailActivity.this, HasPermissionUtil.locationPermission)) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(GoodsDetailActivity.this, HasPermissionUtil.locationPermission[0])) {
                            getLocationPermission();
                        } else if (SpUtil.getInstance().get(getString(R.string.isSetLoc), false)) {
                            getLocationPermission();
                        } else {
                            setDialogShow("提示", getString(R.string.app_name) + "正在获取当前地理位置",
                                    "取消", "去授权", false);
                        }
                    } else {
                        getLocService();
                    }
                }
                // Next link in the chain, reached even after a non-zero errcode.
                loadCommentList();
            }

            @Override
            public void onFailure(String e) {
                // A failed request ends the chain here, so the page reveal in loadGuessYouLikeList
                // never runs.
                dismissKProgress();
            }
        });
    }

    private void loadAuthInfo() {
        // Asks, with channel 2, whether the user has passed credit assessment and stores the flag
        // in SpUtil. It then either goes on to the order with payType 2 or shows a dialog
        // prompting assessment.
        Map<String, String> map = new HashMap<>(1);
        map.put("channel", String.valueOf(2));
        HttpManager.loadForGet(WebApi.AUTH_INFO, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                AuthResponse response = JSON.parseObject(body, AuthResponse.class);
                if (response.getErrcode().equals("0")) {
                    SpUtil.getInstance().put("auth", response.getData().isIsAuth());
                    isAuth = response.getData().isIsAuth();
                    if (!isAuth) {
                        setDialogShow(getString(R.string.app_name), "您还未进行信用评估，请先提交资料获得信用额度后再租赁购买",
                                "残忍关闭", "去评估", false);
                    } else {
                        toPlaceOrderActivity(2);
                    }
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void getShopData() {
        // Fetches the first page of shops near lat/lng. When both are 0.0, area "全部" is added as
        // well, and the results go to the gold shop header.
        Map<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        if (lat == 0.0 && lng == 0.0) {
            map.put("area", "全部");
        }
        map.put("pageNo", String.valueOf(0));
        HttpManager.loadForGet(WebApi.GOLD_SHOP_LIST, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                NearbyGoldShopResponse response = JSON.parseObject(body, NearbyGoldShopResponse.class);
                if (response.getErrcode().equals("0")) {
                    shopList = response.getData().getShops();
                    holderGoldShop.setShopData(shopList);
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void loadCommentList() {
        // Requests page 0 with a page size of 1 as a comment preview. It goes on to
        // recommendations even after an error code.
        Map<String, String> map = new HashMap<>(3);
        map.put("pageNo", String.valueOf(0));
        map.put("pageSize", String.valueOf(1));
        map.put("carTypeId", goodsId);
        HttpManager.loadForGet(WebApi.COMMENT_LIST, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                CommentResponse response = JSON.parseObject(body, CommentResponse.class);
                if (response.getErrcode().equals("0")) {
                    listComment = response.getData().getCarStoryList();
                    commonAdapter.setData(listComment);
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }
                loadGuessYouLikeList();
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void loadGuessYouLikeList() {
        // Last step of the chain. It requests three recommendations for the footer, then scrolls
        // to the top, hides the progress and shows the page and the bottom bar.
        Map<String, String> map = new HashMap<>(4);
        map.put("type", String.valueOf(1));
        map.put("pageNo", String.valueOf(0));
        map.put("pageSize", "3");
        map.put("carTypeId", goodsId);
        HttpManager.loadForPost(WebApi.RECOMMEND_GOODS_LIST, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                GoodsResponse response = JSON.parseObject(body, GoodsResponse.class);
                if (response.getErrcode().equals("0")) {
                    listGuessYouLikeGoods = response.getData();
                    holderGuessYouLike.setGuessYouLikeData(listGuessYouLikeGoods);
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }
                listView.setSelection(0);
                dismissKProgress();
                tbl.setVisibility(View.VISIBLE);
                clBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void getShareUrl() {
        // Fetches the share link for type 1, caches it in shareUrl and opens the share dialog. The
        // dialog is created on first use, with this activity as its item listener.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("type", String.valueOf(1));
        HttpManager.loadForGet(WebApi.SHARE_H5, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                ShareResponse response = JSON.parseObject(body, ShareResponse.class);
                if (response.getErrcode().equals("0")) {
                    shareUrl = response.getData();
                    if (dialog == null) {
                        dialog = new ShareDialog(GoodsDetailActivity.this);
                        dialog.setOnItemClickListener(GoodsDetailActivity.this);
                        dialog.createItems();
                    }
                    dialog.showDialog();
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void removeCollection() {
        // On success, the attention icon switches to the unselected image of the current icon set.
        // If the page was opened from a list (collectPosition is not -1), EventCancelCollect is
        // posted with that position.
        showKProgress();
        Map<String, String> map = new HashMap<>(1);
        map.put("carTypeId", String.valueOf(goodsId));
        HttpManager.loadForPost(WebApi.REMOVE_COLLECTION, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BaseResponse response = JSON.parseObject(body, BaseResponse.class);
                if (response.getErrcode().equals("0")) {
                    isCollection = false;
                    if (attentionType == 1) {
                        ivAttention.setImageResource(R.mipmap.no_attention);
                    } else {
                        ivAttention.setImageResource(R.mipmap.no_attention2);
                    }
                    if (collectPosition != -1) {
                        EventBus.getDefault().post(new EventCancelCollect(collectPosition));
                    }
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void addCollection() {
        // Mirror of removeCollection, except that the posted EventAddCollect carries no position.
        showKProgress();
        Map<String, String> map = new HashMap<>(1);
        map.put("carTypeId", String.valueOf(goodsId));
        HttpManager.loadForPost(WebApi.ADD_COLLECTION, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BaseResponse response = JSON.parseObject(body, BaseResponse.class);
                if (response.getErrcode().equals("0")) {
                    isCollection = true;
                    if (attentionType == 1) {
                        ivAttention.setImageResource(R.mipmap.attention);
                    } else {
                        ivAttention.setImageResource(R.mipmap.attention2);
                    }
                    if (collectPosition != -1) {
                        EventBus.getDefault().post(new EventAddCollect());
                    }
                } else {
                    SnackBarHelper.showSnackBar(llBack, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void getRepaymentPlan() {
        // Requests the schedule for the current financingPlanId and instalmentPlanId. The dialog
        // is created once and refreshed on each success with the image, name, spec and schedule.
        showKProgress();
        Map<String, String> map = new HashMap<>(2);
        map.put("financingPlanId", String.valueOf(financingPlanId));
        map.put("instalmentPlanId", String.valueOf(instalmentPlanId));
        HttpManager.loadForGet(WebApi.REPAYMENT_PLAN, this, map, new OkHttpUtil.HttpCallBack() {

            @Override
            public void onSuccss(String body) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                RepaymentPlanResponse response = JSON.parseObject(body, RepaymentPlanResponse.class);
                if (response.getErrcode().equals("0")) {
                    List<RepaymentPlanResponse.DataBean> planList = response.getData();
                    if (repaymentPlanDialog == null) {
                        repaymentPlanDialog = new RepaymentPlanDialog(GoodsDetailActivity.this, GoodsDetailActivity.this,
                                imgWidth, imgHeight, type);
                    }
                    repaymentPlanDialog.setSpecificationData(imgUrl, goodsName, specification, planList);
                } else {
                    SnackBarHelper.showSnackBar(GoodsDetailActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void toPlaceOrderActivity(int payType) {
        // payType is 1 from the full-amount path and 2 from installments. An empty type or a
        // goodsId of "0" stops with a message.
        if (TextUtils.isEmpty(type)) {
            SnackBarHelper.showSnackBar(GoodsDetailActivity.this, "商品类型为空");
            return;
        }
        if (String.valueOf(0).equals(goodsId)) {
            SnackBarHelper.showSnackBar(GoodsDetailActivity.this, "商品出错");
            return;
        }
        Intent intent = new Intent(GoodsDetailActivity.this, OrderInfoActivity.class);
        intent.putExtra("instalmentPlanId", instalmentPlanId);
        intent.putExtra("financingPlanId", financingPlanId);
        // goodsId is parsed as an Integer, so a non-numeric id throws NumberFormatException here.
        intent.putExtra("goodsId", Integer.valueOf(goodsId));
        intent.putExtra("payType", String.valueOf(payType));
        intent.putExtra("type", type);
        intent.putExtra("rentType", rentType);
        SnackBarHelper.startActivity(GoodsDetailActivity.this, intent);
    }

    @OnClick({R.id.ll_service, R.id.ll_attention, R.id.ll_back, R.id.ll_share, R.id.tv_goods, R.id.tv_picture, R.id.tv_buy_by_installments,
            R.id.tv_buy_by_full_amount, R.id.tv_comment, R.id.ll_term_pay_detail})
    public void onViewClicked(View view) {
        // One handler for every id bound in the ViewBinder, dispatched on the view id.
        switch (view.getId()) {
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.ll_service:
                setDialogShow(getString(R.string.app_name), "是否拨打电话：" + getString(R.string.service_telephone), "取消", "去拨打", true);
                break;
            case R.id.ll_attention:
                // Favorite and share are handed to SingleCall with a LoginValid, and the matching
                // branch of call() does the work.
                SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall(MainActivity.GOODS_DETAIL_ATTENTION);
                break;
            case R.id.ll_share:
                SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall(MainActivity.SHARE);
                break;
            case R.id.tv_goods:
                setTabSelect(0);
                tbl.smoothClose(false);
                listView.setSelection(0);
                break;
            case R.id.tv_comment:
                commentClick = true;
                setTabSelect(1);
                tbl.smoothClose(false);
                // Places list position 1 just under the status and title bars. commentClick keeps
                // the resulting scroll callback from reselecting the goods tab.
                listView.setSelectionFromTop(1, statusHeightAndTitleHeight);
                break;
            case R.id.tv_picture:
                setTabSelect(2);
                // Opens the lower detail page; the slide listener then sets isSecondViewVisible.
                tbl.smoothOpen(false);
                listView.smoothScrollToPosition(4);
                break;
            case R.id.tv_buy_by_installments:
                // The checks run in order: a repeated tap, a pending tip, then a chosen plan. Only
                // after all three pass does the login-gated buy start.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                if (!TextUtils.isEmpty(buyTip)) {
                    SnackBarHelper.showSnackBar(this, buyTip);
                    return;
                }
                if (instalmentPlan == null) {
                    SnackBarHelper.showSnackBar(GoodsDetailActivity.this, "请选择月付方式");
                    return;
                }
                SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall(MainActivity.GOODS_DETAIL_ACTIVITY_BUY_BY_INSTALLMENT);
                break;
            case R.id.tv_buy_by_full_amount:
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                if (!TextUtils.isEmpty(buyTip)) {
                    SnackBarHelper.showSnackBar(this, buyTip);
                    return;
                }
                // Full-amount buying needs a financing plan but not an instalment plan.
                if (financingPlanId == 0) {
                    SnackBarHelper.showSnackBar(GoodsDetailActivity.this, "请选择方案");
                    return;
                }
                SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall(MainActivity.GOODS_DETAIL_ACTIVITY_BUY_BY_FULL_AMOUNT);
                break;
            case R.id.ll_term_pay_detail:
                getRepaymentPlan();
                break;
        }
    }

    private void setTabSelect(int position) {
        // Highlights the tab at position and shows only its underline. The other underlines become
        // INVISIBLE rather than GONE, so the tab row keeps its size.
        for (int i = 0; i < textViews.length; i++) {
            if (i == position) {
                textViews[i].setSelected(true);
                views[i].setVisibility(View.VISIBLE);
            } else {
                textViews[i].setSelected(false);
                views[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setBuyButton(boolean enable) {
        // Enabling shows installment buying, and full-amount buying too except for gold coins.
        // Disabling leaves only the out-of-stock label.
        if (enable) {
            if (getString(R.string.gold_coin).equals(type)) {
                tvBuyByFullAmount.setVisibility(View.GONE);
            } else {
                tvBuyByFullAmount.setVisibility(View.VISIBLE);
            }
            tvBuyByInstallments.setVisibility(View.VISIBLE);
            tvOutOfStock.setVisibility(View.GONE);
        } else {
            tvBuyByFullAmount.setVisibility(View.GONE);
            tvBuyByInstallments.setVisibility(View.GONE);
            tvOutOfStock.setVisibility(View.VISIBLE);
        }
    }

    private boolean isGoldOrSliver() {
        // These type checks compare against string resources, so a null type matches none of them.
        return getString(R.string.gold).equals(type) || getString(R.string.silver).equals(type);
    }

    private boolean isGoldOrSliverOrCoin() {
        return getString(R.string.gold).equals(type) || getString(R.string.silver).equals(type) || getString(R.string.gold_coin).equals(type);
    }

    private boolean isMobilePhone() {
        return getString(R.string.new_phone).equals(type) || getString(R.string.old_phone).equals(type) || getString(R.string.mobile_phone).equals(type);
    }

    private boolean isDigitalProducts() {
        return getString(R.string.electronic_digital).equals(type);
    }

    @Override
    public void itemDidSelected(SheetDialog actionSheet, String title, int position) {
        // The weixin item uses one share call and every other item the other, both with the cached
        // shareUrl. Exceptions are printed and swallowed.
        try {
            if (getString(R.string.weixin).equals(title)) {
                ShareUtil.sharewxonline(GoodsDetailActivity.this, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));
            } else {
                ShareUtil.sharewxfriendonline(GoodsDetailActivity.this, "", shareUrl, getString(R.string.app_name), getString(R.string.share_content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadWebView(String url) {
        // "&typeClass=" and the type are appended on each call, while the clients are installed
        // only on the first.
        url = url + "&typeClass=" + type;
        if (isSetting == false) {
            isSetting = true;
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {

                // Returning true means no link click navigates the WebView itself. A URL
                // containing the tel1 resource string sets the detail index to 0 and scrolls to
                // the top if a different index was shown before.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (isFinishing()) {
                        return true;
                    }
                    if (url.contains(getString(R.string.tel1))) {
                        detailIndex = 0;
                        if (detailIndex != oldDetailIndex) {
                            webView.scrollTo(0, 0);
                        }
                        oldDetailIndex = 0;
                    } else if (url.contains(getString(R.string.tel1))) {
                        detailIndex = 1;
                        if (detailIndex != oldDetailIndex) {
                            webView.scrollTo(0, 0);
                        }
                        oldDetailIndex = 1;
                    } else if (url.contains(getString(R.string.tel1))) {
                        detailIndex = 2;
                        if (detailIndex != oldDetailIndex) {
                            webView.scrollTo(0, 0);
                        }
                        oldDetailIndex = 2;
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancels on any SSL error, so a page with a certificate error does not load.
                    handler.cancel();
                }
            });
        }
        webView.loadUrl(url);
    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, CommentResponse.DataBean.CarStoryListBean item, int position) {
        TextView tvMobile = holder.getView(R.id.tv_mobile);
        TextView tvTag = holder.getView(R.id.tv_tag);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvComment = holder.getView(R.id.tv_comment);
        View line = holder.getView(R.id.line);
        VelmefenGridView gvPhoto = holder.getView(R.id.gv_photo);
        String mobile = item.getMobile();
        // Mobile numbers of 7 or more characters keep the first three characters and everything
        // from the eighth on, so "12345678901" becomes "123****8901". Shorter or empty values are
        // shown as they are.
        mobile = TextUtils.isEmpty(mobile) || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
        tvMobile.setText(mobile);
        tvTag.setText(item.getDesc());
        tvTime.setText(item.getBuyTime());
        String content = item.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Strips HTML tags and turns &nbsp; into spaces. For example, "<p>好&nbsp;用</p>"
            // becomes "好 用".
            content = content.replaceAll("</?[^>]+>", "");
            content = content.replace("&nbsp;", " ");
            tvComment.setText(content);
        } else {
            tvComment.setText("");
        }
        // The divider is hidden under the last row; listComment is the same list that was handed
        // to the adapter.
        if (position == listComment.size() - 1) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // No images gives an empty grid, and four or more are cut to the first three: 5 images
        // show 3, while exactly 3 show all of them.
        List<String> arrImg = item.getImgArr() == null ? new ArrayList<>() :
                item.getImgArr().size() >= 4 ? item.getImgArr().subList(0, 3) : item.getImgArr();
        // A new photo adapter is made each time a row is bound, so a reused row is filled only
        // with the current comment's images.
        CommentPhotoAdapter adapter = new CommentPhotoAdapter(this, imgWidth, imgHeight);
        gvPhoto.setAdapter(adapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
                    return;
                }
                // The image list comes from the tag stored under R.id.list on the tapped cell, and
                // the pager opens at the tapped position.
                List arrList = (List) view.getTag(R.id.list);
                Intent intent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("piclist", (String[]) arrList.toArray(new String[arrList.size()]));
                intent.putExtra("position", position);
                SnackBarHelper.startActivity(GoodsDetailActivity.this, intent);
            }
        });
        adapter.setData(arrImg);
    }

    // 2 分期购买，3 收藏，5 全款购买，11 分享
    @Override
    public void call(int action) {
        // Login-gated actions land here. Gold coin installments first check credit authorization,
        // the favorite action toggles on isCollection, and share fetches the link only while none
        // is cached.
        switch (action) {
            case MainActivity.GOODS_DETAIL_ACTIVITY_BUY_BY_INSTALLMENT:
                if (getString(R.string.gold_coin).equals(type)) {
                    loadAuthInfo();
                } else {
                    toPlaceOrderActivity(2);
                }
                break;
            case MainActivity.GOODS_DETAIL_ATTENTION:
                if (isCollection) {
                    removeCollection();
                } else {
                    addCollection();
                }
                break;
            case MainActivity.SHARE:
                if (TextUtils.isEmpty(shareUrl)) {
                    getShareUrl();
                } else {
                    if (dialog == null) {
                        dialog = new ShareDialog(this);
                        dialog.setOnItemClickListener(this);
                        dialog.createItems();
                    }
                    dialog.showDialog();
                }
                break;
            case MainActivity.GOODS_DETAIL_ACTIVITY_BUY_BY_FULL_AMOUNT:
                toPlaceOrderActivity(1);
                break;
        }
    }

    @Override
    public void onMoreShopClickListener() {
        // Opens the full gold shop list.
        SnackBarHelper.startActivity(GoodsDetailActivity.this, new Intent(this, GoldShopActivity.class));
    }

    private void getLocService() {
        // Without a LocationManager, shops load without a location. With GPS or network enabled,
        // locating starts and the result arrives in onReceiveLoc. With both off, a dialog offers
        // "去打开", which doSomething handles.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps || network) {
                if (myListener == null) {
                    myListener = new GaoDeLocationListener(this, this);
                }
                myListener.startLocation();
            } else {
                setDialogShow(getString(R.string.app_name), "请打开定位服务，否则无法获取到定位信息", "取消",
                        "去打开", false);
            }
        } else {
            getShopData();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the banner autoplay and location updates, then detaches the WebView from its
        // parent before stopping and destroying it. Any exception from that teardown is printed
        // rather than thrown.
        super.onDestroy();
        holderHead.stopBannerPlay();
        if (myListener != null) {
            myListener.destroyLocation();
        }
        try {
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            viewGroup.removeView(webView);
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void position(int position, String tip) {
        // ll_explain opens the service dialog and leaves the buy state as it is. Otherwise tip
        // becomes buyTip, and the buttons are enabled for -1 or a positive value and disabled for
        // 0 or any other negative.
        if (position == R.id.ll_explain) {
            if (serviceDialog == null) {
                serviceDialog = new ServiceDialog(this, type);
            }
            serviceDialog.show();
            return;
        }
        buyTip = tip;
        if (position == -1) {
            setBuyButton(true);
        } else if (position > 0) {
            setBuyButton(true);
        } else {
            setBuyButton(false);
        }
    }

    /**
     * Head holder callback for a changed spec choice. With a plan, the plan's own ids replace
     * planId, and the monthly amount is shown. The spec text comes from the argument for phones
     * and digital goods and from the plan title otherwise. Without a plan, instalmentPlanId
     * becomes -1, the detail row is hidden and the page uses planId, or the cheapest plan when
     * planId is -1.
     */
    @Override
    public void instalmentPlanId(String specification, GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean instalmentPlansBean, int planId, int position) {
        instalmentPlan = instalmentPlansBean;
        financingPlanId = planId;
        if (instalmentPlan != null) {
            instalmentPlanId = instalmentPlansBean.getId();
            financingPlanId = instalmentPlansBean.getFinancingPlanId();
            if (isMobilePhone() || isDigitalProducts()) {
                this.specification = specification;
            } else {
                this.specification = instalmentPlansBean.getTitle();
            }
            llTermPayDetail.setVisibility(View.VISIBLE);
            url2 = url1 + planId;
            loadWebView(url2);
            tvTermPay.setText("¥" + ArithUtil.round(String.valueOf(instalmentPlansBean.getMonthlyRepayment())));
        } else {
            instalmentPlanId = -1;
            llTermPayDetail.setVisibility(View.INVISIBLE);
            if (planId != -1) {
                url2 = url1 + planId;
            } else {
                if (listFinancingPlan != null && listFinancingPlan.size() > 0) {
                    url2 = url1 + listFinancingPlan.get(0).getId();
                }
            }
            loadWebView(url2);
            tvTermPay.setText("¥");
        }
    }

    @Override
    public void click(int id) {
        // Tapping the goods image opens the pager with only the first banner image.
        if (id == R.id.iv_goods) {
            Intent chooseTypeIntent = new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
            chooseTypeIntent.putExtra("piclist", new String[]{imgUrl});
            chooseTypeIntent.putExtra("position", 0);
            SnackBarHelper.startActivity(GoodsDetailActivity.this, chooseTypeIntent);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void finishActivity() {
        // When this is the only activity in the stack, MainActivity is started first, so leaving
        // does not close the app.
        if (BaseApplication.getActivityStack().size() == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2200 (the location settings screen opened from doSomething) and 1200
        // re-run the permission and service check on return.
        if (requestCode == 1200 || requestCode == 2200) {
            if (PermissionUtil.lackPermissions(GoodsDetailActivity.this, HasPermissionUtil.locationPermission)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(GoodsDetailActivity.this, HasPermissionUtil.locationPermission[0])) {
                    getLocationPermission();
                } else if (SpUtil.getInstance().get(getString(R.string.isSetLoc), false)) {
                    getLocationPermission();
                } else {
                    setDialogShow("提示", getString(R.string.app_name) + "正在获取当前地理位置",
                            "取消", "去授权", false);
                }
            } else {
                getLocService();
            }
        }
    }

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        switch (requestCode) {
            // 4000 is the location permission request; once it is granted, locating starts.
            case 4000:
                getLocService();
                break;
        }
    }

    @Override
    public void onPermissionsRejectedCallBack(int requestCode) {
        // If that permission is refused, shops still load, without a location.
        if (requestCode == 4000) {
            getShopData();
        }
    }

    @Override
    public void doSomething(boolean didSelected) {
        // Dispatches on the right-button text of the shared permission dialog: it dials the
        // service line, opens location settings with request 2200, or requests permission.
        // Cancelling a location dialog loads shops without a location.
        TextView tvRight = permissionDialog.getTvRight();
        if (didSelected) {
            switch (tvRight == null ? "" : tvRight.getText().toString()) {
                case "去拨打":
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_telephone)));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    break;
                case "去打开":
                    Intent intentSet = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    if (intentSet.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intentSet, 2200);
                    } else {
                        SnackBarHelper.showSnackBar(tvRight, "自动跳转设置失败，请手动打开位置服务");
                    }
                    break;
                case "去授权":
                    getLocationPermission();
                    break;
            }
        } else {
            switch (tvRight.getText().toString()) {
                case "去打开":
                case "去授权":
                case "去设置":
                    getShopData();
                    break;
            }
        }
    }

    private void sortByPriceFinancingPlan(List<GoodsDetailResponse.DataBean.FinancingPlansBean> listPlan) {
        // Ascending sort by price; Collections.sort is stable, so plans with equal prices keep the
        // server's order.
        if (listPlan == null) {
            return;
        }
        Collections.sort(listPlan, new Comparator<GoodsDetailResponse.DataBean.FinancingPlansBean>() {

            @Override
            public int compare(GoodsDetailResponse.DataBean.FinancingPlansBean o1, GoodsDetailResponse.DataBean.FinancingPlansBean o2) {
                return Double.compare(o1.getPrice(), o2.getPrice());
            }
        });
    }

    /**
     * 列表滚动时更新标签选中状态和标题栏透明度
     *
     * @param firstVisibleItem 第一个可见的Item的坐标
     * @param visibleItemCount 可见Item总数
     * @param totalItemCount   Item总数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        DebugLog.i("listScroll", firstVisibleItem + "," + visibleItemCount + "," + totalItemCount);
        // Tab choice: with the lower page open, the picture tab is selected. Otherwise the comment
        // tab is selected once the first header's bottom reaches the title bar or a later item is
        // first.
        if (!isSecondViewVisible) {
            if (firstVisibleItem == 0) {
                if (listView.getChildAt(0) != null && listView.getChildAt(0).getBottom() <= statusHeightAndTitleHeight) {
                    setTabSelect(1);
                } else {
                    if (!commentClick) {
                        setTabSelect(0);
                    }
                    commentClick = false;
                }
            } else if (firstVisibleItem > 0) {
                setTabSelect(1);
            }
        } else {
            setTabSelect(2);
        }
        //记录当前的第一个可见item的位置。
        mCurrentfirstVisibleItem = firstVisibleItem;
        // Records the first visible item's height and top, so getScrollY can add up the rows above
        // it.
        View firstView = view.getChildAt(0);
        if (firstView != null) {
            ItemRecod itemRecod = recordSp.get(firstVisibleItem);//firstItem为当前第一个可见item位置
            if (itemRecod == null) {
                itemRecod = new ItemRecod();
            }
            itemRecod.height = firstView.getHeight();//单个item的高度
            itemRecod.top = firstView.getTop();//滑出屏幕上面的高度
            recordSp.append(firstVisibleItem, itemRecod);//存储每个item的位置，高度，top
        }
        // Sets the title bar look from the scroll distance. With bannerHeight 864, a scroll of 432
        // gives scale 0.5 and a background alpha of 127.
        int scrollHeight = getScrollY();
        DebugLog.i("Scroll", scrollHeight + "");
        if (scrollHeight <= 0) {//处于顶部时
            llTab.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            llTabGoods.setAlpha(0);
            llTabComment.setAlpha(0);
            llTabPicture.setAlpha(0);
            ivLeft.setAlpha(255);
            ivShare.setAlpha(255);
            ivService.setAlpha(255);
            ivAttention.setAlpha(255);
            ivLeft.setImageResource(R.mipmap.back_gray);
            ivShare.setImageResource(R.mipmap.share);
            ivService.setImageResource(R.mipmap.customer_service);
            if (isCollection) {
                ivAttention.setImageResource(R.mipmap.attention);
            } else {
                ivAttention.setImageResource(R.mipmap.no_attention);
            }
        } else if (scrollHeight < bannerHeight) {//处于中间位置时
            float scale = (float) scrollHeight / bannerHeight;
            int alpha = (int) (255 * scale);
            llTab.setBackgroundColor(Color.argb(alpha, 251, 251, 251));
            llTabGoods.setAlpha(scale);
            llTabComment.setAlpha(scale);
            llTabPicture.setAlpha(scale);
            // The icons fade out over the first half of the banner, then the "_2" set fades in
            // over the second half. At scroll 216, a = 127 and the original icons get alpha b =
            // 128. At 648, the shifted value 216 again gives a = 127, now for the "_2" icons.
            int marginHeight = (int) (bannerHeight * 0.5);
            if (scrollHeight >= marginHeight) {
                scrollHeight = scrollHeight - marginHeight;
                isAdd = true;
            }
            int a = (int) ((float) scrollHeight / marginHeight * 255);
            int b = 255 - a;
            if (isAdd) {
                scrollHeight = scrollHeight + marginHeight;
                isAdd = false;
            }
            DebugLog.i("ab", "b:" + a + ",a:" + b);
            if (scrollHeight < marginHeight) {
                attentionType = 1;
                ivLeft.setImageResource(R.mipmap.back_gray);
                ivShare.setImageResource(R.mipmap.share);
                ivService.setImageResource(R.mipmap.customer_service);
                if (isCollection) {
                    ivAttention.setImageResource(R.mipmap.attention);
                } else {
                    ivAttention.setImageResource(R.mipmap.no_attention);
                }
                ivLeft.setAlpha(b);
                ivShare.setAlpha(b);
                ivService.setAlpha(b);
                ivAttention.setAlpha(b);
            } else {
                attentionType = 2;
                ivLeft.setImageResource(R.mipmap.back_gray_2);
                ivShare.setImageResource(R.mipmap.share_2);
                ivService.setImageResource(R.mipmap.customer_service_2);
                if (isCollection) {
                    ivAttention.setImageResource(R.mipmap.attention2);
                } else {
                    ivAttention.setImageResource(R.mipmap.no_attention2);
                }
                ivLeft.setAlpha(a);
                ivShare.setAlpha(a);
                ivService.setAlpha(a);
                ivAttention.setAlpha(a);
            }
        } else if (scrollHeight >= bannerHeight) {//处于底部时
            // Past the banner, the bar is fully opaque and every icon is fully shown.
            llTab.setBackgroundColor(Color.argb(255, 251, 251, 251));
            llTabGoods.setAlpha(1);
            llTabComment.setAlpha(1);
            llTabPicture.setAlpha(1);
            ivLeft.setAlpha(255);
            ivShare.setAlpha(255);
            ivService.setAlpha(255);
            ivAttention.setAlpha(255);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 获取ListView滚动的距离
     */
    private int getScrollY() {
        // Adds the recorded heights of the items above the first visible one and subtracts its
        // top, which is negative once scrolled. Item 0 at 900px with item 1 at top -100 gives
        // 1000. A position never recorded makes the lookup throw, and the method then returns
        // 1000.
        int height = 0;
        try {
            for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                height += recordSp.get(i).height;
            }
            ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
            if (itemRecod == null) {
                itemRecod = new ItemRecod();
            }
            return height - itemRecod.top;
        } catch (Exception e) {
            return 1000;
        }
    }

    /**
     * Height and top of one list item, as last seen when it was the first visible item.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;

        ItemRecod() {
            this.height = 0;
            this.top = 0;
        }
    }

    @Override
    public void onReceiveLoc(AMapLocation locationInfo) {
        // Stops after the first result. Coordinates go to GetEquipmentInfoUtil only when a city is
        // given and the latitude is positive, while shops load for any non-null result.
        if (myListener != null) {
            myListener.stopLocation();
        }
        if (locationInfo != null) {
            lat = locationInfo.getLatitude();
            lng = locationInfo.getLongitude();
            if (!TextUtils.isEmpty(locationInfo.getCity()) && locationInfo.getLatitude() != Double.MIN_VALUE
                    && locationInfo.getLatitude() > 0) {
                lat = locationInfo.getLatitude();
                lng = locationInfo.getLongitude();
                GetEquipmentInfoUtil.myLat = lat;
                GetEquipmentInfoUtil.myLng = lng;
            }
            getShopData();
        }
    }

    /**
     * Records whether the lower detail page is open, which selects the picture tab in onScroll,
     * and passes 2 for open or 1 for closed to the footer's setWatchDetail.
     */
    private SlideDetailsLayout.OnSlideDetailsListener onSlideDetailsListener = new SlideDetailsLayout.OnSlideDetailsListener() {

        @Override
        public void onStatucChanged(SlideDetailsLayout.Status status) {
            if (status == SlideDetailsLayout.Status.OPEN) {
                holderGuessYouLike.setWatchDetail(2);
                isSecondViewVisible = true;
            } else {
                holderGuessYouLike.setWatchDetail(1);
                isSecondViewVisible = false;
            }
        }
    };
}
