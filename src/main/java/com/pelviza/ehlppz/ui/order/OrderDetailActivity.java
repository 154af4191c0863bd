/*
 * Shows the details of one order, fetched by its order number, and sends the user on to the
 * payment, signing, repayment, invoice, logistics and after-sales screens. onCreate takes the
 * order number from the intent or the saved state, sets up the two adapters and the click
 * handlers, and calls orderDetailByNo. That method's callback stores many response values in
 * fields, picks one layout method by orderStatus and paymentType, and then fills the fee,
 * shipping, goods, instalment, agreement, invoice and logistics views. The click listeners build
 * their intents from those stored fields, so they carry real data only after a load has succeeded.
 * For status 35 a CountDownTimer counts down to closeTime, and when it runs out closeOrder posts a
 * close request and reloads the order. Reloads also happen on pull-to-refresh and on onRestart,
 * and cancelAllTimers runs before each new layout and in onDestroy.
 */
package com.pelviza.ehlppz.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.bean.GoodsBean;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.CloseOrderResponse;
import com.pelviza.ehlppz.response.DiscoverResponse;
import com.pelviza.ehlppz.response.OrderDetailResponse;
import com.pelviza.ehlppz.response.SignUpInfoResponse;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.NormalPdfMoreReadActivity;
import com.pelviza.ehlppz.ui.aftersales.AfterSalesProgressActivity;
import com.pelviza.ehlppz.ui.aftersales.ApplyAfterSalesActivity;
import com.pelviza.ehlppz.ui.discover.DiscoverHtmlActivity;
import com.pelviza.ehlppz.ui.invoice.InvoiceInfoActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.pelviza.ehlppz.view.ShapedImageView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DataUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.UrlUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tvStatusCommentText)
    TextView tvStatusCommentText;
    @Bind(R.id.llStatusCommentText)
    LinearLayout llStatusCommentText;
    @Bind(R.id.llTop)
    LinearLayout llTop;
    @Bind(R.id.cvLocation)
    CardView cvLocation;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.llFaPiao)
    LinearLayout llFaPiao;
    @Bind(R.id.tvTerm)
    TextView tvTerm;
    @Bind(R.id.tvMonthlyRepayment)
    TextView tvMonthlyRepayment;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.ivLogo)
    ImageView ivLogo;
    @Bind(R.id.tvOrderName)
    TextView tvOrderName;
    @Bind(R.id.tvOrderTitle)
    TextView tvOrderTitle;
    @Bind(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @Bind(R.id.tvOrderNo)
    TextView tvOrderNo;
    @Bind(R.id.tvCreateTime)
    TextView tvCreateTime;
    @Bind(R.id.tvDownPayment)
    TextView tvDownPayment;
    @Bind(R.id.tvFristRepayment)
    TextView tvFristRepayment;
    @Bind(R.id.tvMonthlyRepaymentTitle)
    TextView tvMonthlyRepaymentTitle;
    @Bind(R.id.tvUnbox)
    TextView tvUnbox;
    @Bind(R.id.tvImproved)
    TextView tvImproved;
    @Bind(R.id.llFeiQiFuKuan)
    LinearLayout llFeiQiFuKuan;
    @Bind(R.id.llFeiQiXieYi)
    LinearLayout llFeiQiXieYi;
    @Bind(R.id.tvRepaymentPlan)
    TextView tvRepaymentPlan;
    @Bind(R.id.tvPayLeftTime)
    TextView tvPayLeftTime;
    @Bind(R.id.llRepaymentPlan)
    LinearLayout llRepaymentPlan;
    @Bind(R.id.tvRepayment)
    TextView tvRepayment;
    @Bind(R.id.tvExpressFee)
    TextView tvExpressFee;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.llRentFee)
    LinearLayout llRentFee;
    @Bind(R.id.tvApplyAfterSale)
    TextView tvApplyAfterSale;
    @Bind(R.id.llLogistInfo)
    LinearLayout llLogistInfo;
    @Bind(R.id.tvLogistInfo)
    TextView tvLogistInfo;
    @Bind(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @Bind(R.id.llInstallmentAgreementTitle)
    LinearLayout llInstallmentAgreementTitle;
    @Bind(R.id.lvInstallmentAgreement)
    VelmefenListView lvInstallmentAgreement;
    /**
     * The agreement rows now shown in lvInstallmentAgreement.
     * notifyInstallmentAgreementDataSetChanged replaces this list with the server's list, and the
     * row click handler reads title and url from it by position. It must therefore stay the same
     * list object that was handed to installmentAgreementAdapter, or clicks would index different
     * items than the ones on screen.
     */
    private List<OrderDetailResponse.InstallmentAgreementListBean> list = new ArrayList<>();
    @Bind(R.id.prsv)
    PullToRefreshScrollView prsv;
    @Bind(R.id.llReimDetail)
    LinearLayout llReimDetail;
    @Bind(R.id.llBaseInfo)
    LinearLayout llBaseInfo;
    @Bind(R.id.tvTicketTitle)
    TextView tvTicketTitle;
    @Bind(R.id.llBottomPay)
    LinearLayout llBottomPay;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.llRecommended)
    LinearLayout llRecommended;
    @Bind(R.id.gridView)
    VelmefenGridView gridView;
    @Bind(R.id.llOrderInfo)
    LinearLayout llOrderInfo;

    /**
     * The goods image, name, spec and price are set by orderDetailByNo. The apply-for-after-sales
     * click packs them, together with loanId and orderNum, into a GoodsBean.
     */
    private String goodsImgUrl;
    /**
     * Assigned only when the response's hasAfterSale is not "0". Otherwise it keeps its earlier
     * value, which is 0 before any assignment. It is sent as a string to
     * AfterSalesProgressActivity.
     */
    private int afterSaleId;
    /**
     * The order number as the server returns it in data.no. It is passed to OnlineSignUpActivity,
     * while most other screens get orderNum instead.
     */
    private String no;
    private String goodsName;
    private String goodsParam;
    private String goodsPrice;
    /**
     * The amount handed to PayActivity. For paymentType 1 it equals goodsPrice; otherwise it is
     * the rounded sum of expressFee and downPayment.
     */
    private String payMoney;
    private String expressFee;
    private String downPayment;
    /**
     * Both stamps come from "yyyy-MM-dd HH:mm:ss" strings parsed by DataUtil.dateTimeStamp. The
     * countdown multiplies each by 1000, so the code treats them as seconds.
     */
    private long serverTime;  //服务器时间
    private long closeTime;  //支付倒计时
    /**
     * A value of 1 selects the full-payment layout methods (the ones whose names start with
     * "fulll" or "full"). Any other value selects the instalment versions.
     */
    private int paymentType; //支付类型
    private String monthlyRepayment;
    /**
     * Drives the layout choice, the title colours, the invoice row, the repayment label, and which
     * screen tvImproved opens.
     */
    private int orderStatus;
    private int rentType; //租赁类型
    private String typeClass; //租赁类型
    //分期支付信息
    private int financingPlanId;
    private int instalmentPlanId;
    private int carId; //分期支付信息carId
    private int loanId;
    private String orderNum;
    private OrderDetailResponse.DataBean.InvoiceBean invoiceBean;
    /**
     * Number of terms already repaid, shown before the slash in tvRepaymentPlan.
     */
    private int alreadyTerm;
    /**
     * Running timers keyed by the hash code of the countdown TextView. Keeping them in the map
     * lets cancelAllTimers stop them before a reload or on destroy, so a stale timer cannot keep
     * writing the label or call closeOrder later.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    private boolean isOutOfTime; //当前售后申请是否超过售后日期
    /**
     * The agreement list from the latest response. It can be null or empty, in which case the
     * agreement title row is hidden.
     */
    private List<OrderDetailResponse.InstallmentAgreementListBean> listInstallmentAgreementList;
    /**
     * Agreement rows and recommended discover items use the same generic adapter; each supplies
     * its own setItemView.
     */
    VelmefenCommonAdapter<OrderDetailResponse.InstallmentAgreementListBean> installmentAgreementAdapter;
    VelmefenCommonAdapter<DiscoverResponse.DataBean.ListBean> discoverAdapter;
    //创建发现页面集合
    List<DiscoverResponse.DataBean.ListBean> listDiscover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind so that every @Bind field resolves
        // to a view; ImmersionBar then pads the title bar under the transparent status bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        ImmersionBar.setTitleBar(this, rlTitle);
        tvTitle.setText("订单详情");
        // Resets the stored "orderNoByOrderDetail" value to an empty string each time this screen
        // is created.
        SpUtil.getInstance().put("orderNoByOrderDetail", "");
        // On a fresh start the number comes from the "OrderNum" intent extra. After recreation it
        // is read back from the same key that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            orderNum = getIntent().getStringExtra("OrderNum");
        } else {
            orderNum = savedInstanceState.getString("OrderNum");
        }
        // The content stays invisible until the first successful response makes scrollView
        // visible. llBottom is later shown or hidden by the status layout methods.
        scrollView.setVisibility(View.INVISIBLE);
        llBottom.setVisibility(View.INVISIBLE);
        // The map is created before the first load, so the callback's cancelAllTimers and put
        // calls always find it.
        countDownCounters = new SparseArray<>();
        //显示加载圈
        showKProgress();
        // Type 1 scrolls to the top when the data arrives. The callback also fills
        // installmentAgreementAdapter and gridView, which are only created below, so this depends
        // on the response arriving after onCreate returns.
        orderDetailByNo(1);
        // The title-bar back button takes the same path as the system back key.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        //创建发现显示适配器
        discoverAdapter = new VelmefenCommonAdapter<DiscoverResponse.DataBean.ListBean>(this, R.layout.item_recommend) {
            @Override
            public void setItemView(MyViewHolder holder, DiscoverResponse.DataBean.ListBean itemData, int position) {
                processView(holder, itemData, position);
            }
        };
        gridView.setAdapter(discoverAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each extra is read from listDiscover at the clicked position, and redirectType
                // and url are passed through String.valueOf before being sent to
                // DiscoverHtmlActivity.
                Intent intent = new Intent(OrderDetailActivity.this, DiscoverHtmlActivity.class);
                intent.putExtra("title", listDiscover.get(position).getTitle());
                intent.putExtra("content", listDiscover.get(position).getContent());
                intent.putExtra("redirectType", String.valueOf(listDiscover.get(position).getRedirectType()));
                intent.putExtra("url", String.valueOf(listDiscover.get(position).getUrl()));
                startActivity(intent);
            }
        });
        // Every agreement row shows the agreement title beside a fixed "查看" label; the PDF opens
        // from the list click handler in setListener.
        installmentAgreementAdapter = new VelmefenCommonAdapter<OrderDetailResponse.InstallmentAgreementListBean>(this, R.layout.item_installmentagreement) {
            @Override
            public void setItemView(MyViewHolder holder, OrderDetailResponse.InstallmentAgreementListBean itemData, int position) {
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView tvQuery = holder.getView(R.id.tvQuery);
                tvQuery.setText("查看");
                tvTitle.setText(itemData.getTitle());
            }
        };
        // Pull-to-refresh reloads with type 1, so the view jumps back to the top once the new data
        // arrives.
        prsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                orderDetailByNo(1);
            }
        });
        lvInstallmentAgreement.setAdapter(installmentAgreementAdapter);
        // Listeners are attached after both adapters exist, since the agreement click handler goes
        // through lvInstallmentAgreement.
        setListener();
    }

    @Override
    protected void initImmersionBar() {
        // Asks for a dark status-bar font (0.2f is the second argument to the library call) over a
        // transparent status bar, matching the title bar padded in onCreate.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).transparentStatusBar().init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the order number across recreation; onCreate reads it back from the same key.
        outState.putString("OrderNum", orderNum);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes when the user comes back from a pushed screen such as payment, signing or
        // after-sales. Type 2 keeps the current scroll position.
        orderDetailByNo(2);
    }

    /**
     * Every handler here reads fields filled by the latest orderDetailByNo response. Each first
     * asks OnRepeatedlyClickUtil whether the click is a rapid repeat and ignores it if so.
     */
    private void setListener() {
        lvInstallmentAgreement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is passed too, so repeats are judged per row rather than for
                // the whole list.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position))
                    return;
                // NormalPdfMoreReadActivity takes a list under "urlList", so the single clicked
                // agreement is wrapped in a one-item list of SignUpInfoResponse beans and cast to
                // Serializable for putExtra.
                List<SignUpInfoResponse.DataBean.InstallmentAgreementListBean> urlList = new ArrayList<>();
                urlList.add(new SignUpInfoResponse.DataBean.InstallmentAgreementListBean(list.get(position).getTitle(), list.get(position).getUrl()));
                Intent intent = new Intent(OrderDetailActivity.this, NormalPdfMoreReadActivity.class);
                intent.putExtra("title", "销售合同");
                intent.putExtra("urlList", (Serializable) urlList);
                SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
            }
        });
        tvImproved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view))
                    return;
                // Statuses 50, 45 and 55 open OnlineSignUpActivity; any other status, for example
                // 40 or 51, goes to the agreement web page. Ids are sent as strings, but
                // orderStatus is sent as an int.
                if (orderStatus == 50 || orderStatus == 45 || orderStatus == 55) { //待征信授权  待完善签约信息 待审核
                    Intent intent = new Intent(OrderDetailActivity.this, OnlineSignUpActivity.class);
                    intent.putExtra("CarId", String.valueOf(carId));
                    intent.putExtra("no", no);
                    intent.putExtra("financingPlanId", String.valueOf(financingPlanId)); //方案ID
                    intent.putExtra("instalmentPlanId", String.valueOf(instalmentPlanId)); //租赁期限ID
                    intent.putExtra("rentType", String.valueOf(rentType)); //租赁类型
                    intent.putExtra("orderStatus", orderStatus); //订单状态
                    SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
                } else {
                    toAgreementActivity();
                }
            }
        });
        // The status header and the logistics row (llLogistInfo below) both open
        // OrderStatusActivity with the same order number and status.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                Intent intent = new Intent(OrderDetailActivity.this, OrderStatusActivity.class);
                intent.putExtra("no", orderNum);
                intent.putExtra("orderStatus", orderStatus);
                SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
            }
        });
        // Both this row and tvRepayment open RepaymendDetailActivity with the order number; only
        // this one also passes typeClass.
        llRepaymentPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                Intent intent = new Intent(OrderDetailActivity.this, RepaymendDetailActivity.class);
                intent.putExtra("no", orderNum);
                intent.putExtra("typeClass", typeClass);
                SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
            }
        });

        tvRepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                Intent intent = new Intent(OrderDetailActivity.this, RepaymendDetailActivity.class);
                intent.putExtra("no", orderNum);
                SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
            }
        });
        // Unlike the sign-up intent, CarId and LoanId are sent here as ints.
        tvUnbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                Intent intent = new Intent(OrderDetailActivity.this, UploadOrderCommentActivity.class);
                intent.putExtra("CarId", carId);
                intent.putExtra("LoanId", loanId);
                SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
            }
        });
        tvApplyAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                // The target is chosen from the button's current text, which afterSalesButton sets
                // to "申请售后" or "查看售后". A branch matches only when R.string.applyForAfterSales or
                // R.string.queryForAfterSales holds that same text; otherwise the click does
                // nothing.
                String afterSaleText = tvApplyAfterSale.getText().toString().trim();
                if (getString(R.string.applyForAfterSales).equals(afterSaleText)) {
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyAfterSalesActivity.class);
                    // loanId is turned into a string by concatenation, and isOutOfTime comes from
                    // the latest afterSaleStatus.
                    intent.putExtra("GoodsBean", new GoodsBean(isOutOfTime, "" + loanId, orderNum,
                            goodsName, goodsParam, goodsPrice, goodsImgUrl));
                    SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
                } else if (getString(R.string.queryForAfterSales).equals(afterSaleText)) {
                    Intent intent = new Intent(OrderDetailActivity.this, AfterSalesProgressActivity.class);
                    intent.putExtra("AfterSaleId", "" + afterSaleId);
                    SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
                }
            }
        });
        llLogistInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                Intent intent = new Intent(OrderDetailActivity.this, OrderStatusActivity.class);
                intent.putExtra("no", orderNum);
                intent.putExtra("orderStatus", orderStatus);
                SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
            }
        });
        llFaPiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                // With no invoice in the latest response, the click does nothing.
                if (invoiceBean != null) {
                    Intent intent = new Intent(OrderDetailActivity.this, InvoiceInfoActivity.class);
                    intent.putExtra("invoiceBean", invoiceBean);
                    intent.putExtra("loanId", loanId);
                    intent.putExtra("orderStatus", orderStatus);
                    intent.putExtra("orderNum", orderNum);
                    SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
                }
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                // PayBean gathers the amounts and ids from the last load, with toPage set to "2".
                // Numeric ids are converted to strings, except rentType, which goes in as an int.
                Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
                PayBean payBean = new PayBean();
                payBean.setToPage("2");//支付跳转页面
                payBean.setOrderNo(orderNum);
                payBean.setExpressFee(expressFee);
                payBean.setFirstPayment(downPayment);
                payBean.setPayMoney(payMoney);
                payBean.setTypeClass(typeClass);
                payBean.setCarId(String.valueOf(carId));
                payBean.setPaymentType(String.valueOf(paymentType));
                payBean.setInstalmentPlanId(String.valueOf(instalmentPlanId));
                payBean.setFinancingPlanId(String.valueOf(financingPlanId));
                payBean.setRentType(rentType);
                intent.putExtra("payBean", payBean);
                SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
            }
        });
    }

    /**
     * Walks the map by index, using keyAt to fetch each timer. It cancels every timer but leaves
     * the entries in place; the map is emptied only when a countdown ends or the order is found
     * already expired, and a later put with the same key replaces the old entry.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * 加载订单详情
     */
    private void orderDetailByNo(final int type) {
        // Type 1 scrolls to the top after a successful load and type 2 keeps the scroll position.
        // The single query parameter "no" carries orderNum.
        Map<String, String> params = new HashMap<>(1);
        params.put("no", String.valueOf(orderNum));
        HttpManager.loadForGet(WebApi.ORDER_DETAIL_BYNO, OrderDetailActivity.this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                // A response that arrives while the activity is finishing is dropped before any
                // view is touched.
                if (isFinishing()) {
                    return;
                }
                // The refresh indicator, visibility and progress dialog are handled before
                // parsing. They therefore end even when errcode is not "0" or data is null.
                prsv.onRefreshComplete();
                scrollView.setVisibility(View.VISIBLE);
                if (type == 1) {
                    scrollView.smoothScrollTo(0, 0);
                }
                //关闭加载圈
                dismissKProgress();
                // An errcode of "0" means success. Any other code shows errmsg in a snackbar and
                // leaves every view and field as it was.
                OrderDetailResponse orderDetailResponse = JSON.parseObject(s, OrderDetailResponse.class);
                if ("0".equals(orderDetailResponse.getErrcode())) {
                    // With null data, the previous content stays on screen; the scroll view has
                    // already been made visible above.
                    if (orderDetailResponse.getData() == null) {
                        return;
                    }
                    orderStatus = orderDetailResponse.getData().getOrderStatus();
                    rentType = orderDetailResponse.getData().getRentType();
                    typeClass = orderDetailResponse.getData().getTypeClass();
                    tvMonthlyRepaymentTitle.setText("期还");
                    paymentType = orderDetailResponse.getData().getPaymentType();
                    String statusCommentText = orderDetailResponse.getData().getStatusCommentText();
                    // The same text decides both the comment row and the recommended block. The
                    // discover list is fetched only when the text is non-empty, and again on every
                    // such reload.
                    if (TextUtils.isEmpty(statusCommentText)) { //判断是否为空，如果为空则隐藏
                        llStatusCommentText.setVisibility(View.GONE);
                        //当订单中没有其他信息时，接口返回值是空，不加载该推荐直接隐藏
                        llRecommended.setVisibility(View.GONE);
                    } else {
                        //加载推荐发现页列表
                        llRecommended.setVisibility(View.VISIBLE);
                        llStatusCommentText.setVisibility(View.VISIBLE);
                        tvStatusCommentText.setText(statusCommentText);
                        loadDiscoverList();
                    }
                    no = orderDetailResponse.getData().getNo();
                    financingPlanId = orderDetailResponse.getData().getFinancingPlanId();
                    instalmentPlanId = orderDetailResponse.getData().getInstalmentPlanId();
                    // Both are parsed on each load so that the countdown below starts from the
                    // server's clock rather than the device's.
                    serverTime = DataUtil.dateTimeStamp(orderDetailResponse.getData().getServerTime(), "yyyy-MM-dd HH:mm:ss");
                    closeTime = DataUtil.dateTimeStamp(orderDetailResponse.getData().getCloseTime(), "yyyy-MM-dd HH:mm:ss");
                    // When hasCarStory is "0", tvUnbox is shown in the paths for statuses 5, 10,
                    // 15 and 25.
                    String hasCarStory = orderDetailResponse.getData().getHasCarStory(); //用户开箱拍照,展现状态；0-没有开箱拍照
                    //标题栏背景颜色
                    setTitleBackground(orderStatus);
                    //停止上次加载留下的计时器
                    cancelAllTimers();
                    // Each branch sets the status label and calls the full-payment or instalment
                    // layout method. A status not listed here calls no layout method, so views
                    // keep whatever an earlier load or the XML left.
                    if (orderStatus == 0) {//待审核
                        tvOrderStatus.setText("待审核");
                        if (paymentType == 1) {
                            fulllauditShipment();
                        } else {
                            auditShipment();
                        }
                    } else if (orderStatus == 1) { //发货中
                        tvOrderStatus.setText("发货中");
                        if (paymentType == 1) {
                            fullldeliverying();
                        } else {
                            deliverying();
                        }
                    } else if (orderStatus == 5) { //已发货
                        tvOrderStatus.setText("已发货");
                        if (paymentType == 1) {
                            fullldelivered(hasCarStory);
                        } else {
                            delivered(hasCarStory);
                        }
                    } else if (orderStatus == 10) { //运输中
                        tvOrderStatus.setText("运输中");
                        if (paymentType == 1) {
                            fullltransport(hasCarStory);
                        } else {
                            transport(hasCarStory);
                        }
                    } else if (orderStatus == 15) { //已签收
                        tvOrderStatus.setText("已签收");
                        if (paymentType == 1) {
                            fulllsigned();
                        } else {
                            signed();
                        }
                        // Done again here because signed and fulllsigned never set tvUnbox.
                        if ("0".equals(hasCarStory)) {
                            tvUnbox.setVisibility(View.VISIBLE);
                        } else {
                            tvUnbox.setVisibility(View.GONE);
                        }
                        // Only statuses 15 and 25 configure the after-sales button. In other
                        // statuses it keeps its XML or earlier state.
                        afterSalesButton(orderDetailResponse);
                    } else if (orderStatus == 20) { //已取消
                        tvOrderStatus.setText("已取消");
                        if (paymentType == 1) {
                            fulllBeCancelled();
                        } else {
                            beCancelled();
                        }
                    } else if (orderStatus == 25) { //已还清
                        tvOrderStatus.setText("已还清");
                        if (paymentType == 1) {
                            fulllPayed();
                        } else {
                            payed();
                        }
                        if ("0".equals(hasCarStory)) {
                            tvUnbox.setVisibility(View.VISIBLE);
                        } else {
                            tvUnbox.setVisibility(View.GONE);
                        }
                        afterSalesButton(orderDetailResponse);
                    } else if (orderStatus == 30) { //已关闭
                        // The label is set after the layout call because beCancelled writes "已取消"
                        // into tvOrderStatus; setting it afterwards keeps "已关闭" on screen.
                        if (paymentType == 1) {
                            fulllBeCancelled();
                        } else {
                            beCancelled();
                        }
                        tvOrderStatus.setText("已关闭");
                    } else if (orderStatus == 40 || orderStatus == 45) {
                        // 待签约 待完善签约信息
                        if (orderStatus == 40) {
                            tvOrderStatus.setText("去签约");
                            tvImproved.setText("去签约");
                        } else {
                            tvOrderStatus.setText("待完善签约信息");
                            tvImproved.setText("去完善信息");
                        }

                        if (paymentType == 1) {
                            signuped();
                        } else {
                            signup();
                        }
                    } else if (orderStatus == 50) {
                        tvOrderStatus.setText("待征信授权");
                        tvImproved.setText("待征信授权");
                        if (paymentType == 1) {
                            creditAuthorizationed();
                        } else {
                            creditAuthorization();
                        }
                    } else if (orderStatus == 51) {
                        tvOrderStatus.setText("待征信授权");
                        tvImproved.setText("去征信授权");
                        if (paymentType == 1) {
                            creditAuthorizationed();
                        } else {
                            creditAuthorization();
                        }
                    } else if (orderStatus == 55) {
                        // Labelled "待审核" like status 0, but it uses the creditCaoMei layouts, and
                        // tvImproved stays visible and opens OnlineSignUpActivity.
                        tvOrderStatus.setText("待审核");
                        tvImproved.setText("待审核");
                        if (paymentType == 1) {
                            creditCaoMeied();
                        } else {
                            creditCaoMei();
                        }
                    } else if (orderStatus == 35) {
                        tvOrderStatus.setText("待支付");
                        if (paymentType == 1) {
                            fullunpay();
                        } else {
                            unpay();
                        }
                        // Example: a closeTime 90,061 s after serverTime gives 90,061,000 ms, so
                        // the timer starts. Zero or a negative result falls through to closing the
                        // order at once.
                        long timeIntervalTemp = (closeTime * 1000) - (serverTime * 1000);
                        if (timeIntervalTemp > 0) { //待支付订单倒计时
                            // Ticks once a second for the remaining milliseconds.
                            CountDownTimer countDownTimer = new CountDownTimer(timeIntervalTemp, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Splits the remaining time into days, hours, minutes and
                                    // seconds. Example: 90,061,000 ms gives 1 day, 1 hour, 1
                                    // minute and 1 second.
                                    long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                                    long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                    long minute = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
                                    long seconds = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                                    // Shows only the two or three largest units. For 90,061,000 ms
                                    // the label is "剩余时间：1天1小时1分", with seconds dropped; 125,000
                                    // ms gives "剩余时间：2分5秒" and 42,000 ms gives "剩余时间：42秒".
                                    if (day > 0) {
                                        String fomatLeftTime = "剩余时间：" + day + "天" + hour + "小时" + minute + "分";
                                        tvPayLeftTime.setText(fomatLeftTime);
                                    } else if (hour > 0) {
                                        String fomatLeftTime = "剩余时间：" + hour + "小时" + minute + "分";
                                        tvPayLeftTime.setText(fomatLeftTime);
                                    } else if (minute > 0) {
                                        String fomatLeftTime = "剩余时间：" + minute + "分" + seconds + "秒";
                                        tvPayLeftTime.setText(fomatLeftTime);
                                    } else {
                                        String fomatLeftTime = "剩余时间：" + seconds + "秒";
                                        tvPayLeftTime.setText(fomatLeftTime);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // When the time runs out, the pay bar is hidden, the finished
                                    // timer is dropped from the map, and closeOrder asks the
                                    // server to close the order; on success the order is reloaded.
                                    llBottom.setVisibility(View.GONE);
                                    llBottomPay.setVisibility(View.GONE);
                                    countDownCounters.clear();
                                    closeOrder();
                                }
                            }.start();
                            // The key is the hash code of the same tvPayLeftTime view each time,
                            // so a reload that starts a new timer overwrites this entry.
                            countDownCounters.put(findViewById(R.id.tvPayLeftTime).hashCode(), countDownTimer);
                        } else {
                            // The order was already past its close time when it loaded, so it is
                            // closed at once with no countdown.
                            llBottom.setVisibility(View.GONE);
                            llBottomPay.setVisibility(View.GONE);
                            countDownCounters.clear();
                            closeOrder();
                        }
                    }
                    //费用信息
                    OrderDetailResponse.DataBean.FeeInfoBean feeInfo = orderDetailResponse.getData().getFeeInfo();
                    // With no fee info, expressFee and downPayment keep the values from the
                    // previous load (null on the first one) and the fee views are left unchanged.
                    if (feeInfo != null) {
                        expressFee = feeInfo.getExpressFee();
                        if (!TextUtils.isEmpty(expressFee)) {
                            // A non-empty fee is rounded by ArithUtil and prefixed with "¥"; an
                            // empty one is shown as "¥0.00".
                            tvExpressFee.setText("¥" + ArithUtil.round(expressFee));
                        } else {
                            tvExpressFee.setText("¥0.00");
                        }
                        downPayment = feeInfo.getDownPayment();
                        //首付金额有数据
                        if (!TextUtils.isEmpty(downPayment)) {
                            tvDownPayment.setText("¥" + ArithUtil.round(downPayment));
                            tvFristRepayment.setText("¥" + ArithUtil.round(downPayment));
                        } else {
                            // An empty down payment is replaced by "0.00", so the payMoney sum
                            // below and the PayBean still get a number.
                            downPayment = "0.00";
                            tvFristRepayment.setText(downPayment);
                            tvDownPayment.setText("¥0.00");
                        }
                    }
                    //收货信息
                    OrderDetailResponse.DataBean.ExpressInfoBean expressInfo = orderDetailResponse.getData().getExpressInfo();
                    // Every successful response is expected to carry expressInfo; the same object
                    // is read again further down for the logistics row.
                    tvName.setText(expressInfo.getReceiverName());
                    tvMobile.setText(expressInfo.getReceiverMobile());
                    tvAddress.setText(expressInfo.getReceiverAddress());
                    //车型信息
                    goodsImgUrl = orderDetailResponse.getData().getCarInfo().getCommendImg();
                    ImagePresenter.displayCenterCrop(OrderDetailActivity.this, goodsImgUrl, ivLogo);
                    goodsName = orderDetailResponse.getData().getCarInfo().getCarBrand();
                    tvOrderName.setText(goodsName);
                    goodsParam = orderDetailResponse.getData().getFinancingPlan().getTitle();
                    tvOrderTitle.setText("规格：" + goodsParam);
                    // goodsPrice is updated only when a guide price is present. Otherwise it keeps
                    // its earlier value and tvOrderPrice is left unchanged.
                    if (!TextUtils.isEmpty(orderDetailResponse.getData().getCarInfo().getGuidePrice())) {
                        goodsPrice = ArithUtil.round(orderDetailResponse.getData().getCarInfo().getGuidePrice());
                        tvOrderPrice.setText("¥" + goodsPrice);
                    }
                    //支付金额
                    if (paymentType == 1) { //全款
                        // Full payment charges the goods price, so payMoney follows goodsPrice,
                        // including an earlier value kept from a previous load.
                        payMoney = goodsPrice;
                    } else {
                        // Example: expressFee "100" and downPayment "2000.5" are added to 2100.5
                        // and passed through ArithUtil.round. If expressFee is empty, payMoney
                        // keeps its previous value.
                        if (!TextUtils.isEmpty(expressFee) && !TextUtils.isEmpty(downPayment)) { //非全款
                            payMoney = ArithUtil.round(String.valueOf(ArithUtil.add(expressFee, downPayment)));
                        }
                    }
                    //分期支付信息
                    tvTerm.setText(orderDetailResponse.getData().getInstalmentPlan().getTerm() + "期");
                    monthlyRepayment = orderDetailResponse.getData().getInstalmentPlan().getMonthlyRepayment();
                    if (!TextUtils.isEmpty(monthlyRepayment)) {
                        tvMonthlyRepayment.setText("¥" + ArithUtil.round(monthlyRepayment));
                    } else {
                        tvMonthlyRepayment.setText("¥0.00");
                    }
                    //订单信息
                    tvOrderNo.setText(orderDetailResponse.getData().getNo());
                    tvCreateTime.setText(orderDetailResponse.getData().getCreateTime());
                    //分期协议书
                    listInstallmentAgreementList = orderDetailResponse.getData().getInstallmentAgreementList();
                    // The title row appears only when at least one agreement exists. The list is
                    // handed to the adapter even when it is null or empty.
                    if (listInstallmentAgreementList != null && listInstallmentAgreementList.size() > 0) {
                        llInstallmentAgreementTitle.setVisibility(View.VISIBLE);
                    } else {
                        llInstallmentAgreementTitle.setVisibility(View.GONE);
                    }
                    notifyInstallmentAgreementDataSetChanged(listInstallmentAgreementList);
                    // carId and loanId are stored after the layout step; the sign-up, unbox, pay
                    // and invoice clicks read them later.
                    carId = orderDetailResponse.getData().getCarId(); //分期支付信息carId
                    loanId = orderDetailResponse.getData().getCarInfo().getLoanId();
                    invoiceBean = orderDetailResponse.getData().getInvoice();
                    // An invoice with status 0 is hidden. A non-zero status shows the row, titled
                    // with the invoice name, only in statuses 5, 10, 15 and 25. With no invoice at
                    // all, the row keeps whatever the layout methods (unpay hides it) or an
                    // earlier load set.
                    if (invoiceBean != null) {
                        int status = invoiceBean.getStatus();
                        String title = orderDetailResponse.getData().getInvoice().getName();
                        if (status == 0) {//状态为0时不显示到详情列表里
                            llFaPiao.setVisibility(View.GONE);
                        } else {
                            if (orderStatus == 5 //已发货
                                    || orderStatus == 10//运输中
                                    || orderStatus == 15//已签收
                                    || orderStatus == 25) { //已还清
                                llFaPiao.setVisibility(View.VISIBLE);
                                tvTicketTitle.setText(title);
                            } else {
                                llFaPiao.setVisibility(View.GONE);
                            }
                        }
                    }
                    // repaymentInfo is dereferenced below without a check, so a successful
                    // response must include it.
                    OrderDetailResponse.DataBean.RepaymentInfoBean repaymentInfo = orderDetailResponse.getData().getRepaymentInfo();
                    // The logistics row appears only when a courier company is present, showing
                    // the company name, a space and the tracking number.
                    if (!TextUtils.isEmpty(expressInfo.getExpressCompany())) {
                        llLogistInfo.setVisibility(View.VISIBLE);
                        tvLogistInfo.setText(expressInfo.getExpressCompany() + " " + expressInfo.getExpressNo());
                    } else {
                        llLogistInfo.setVisibility(View.GONE);
                    }
                    alreadyTerm = repaymentInfo.getAlreadyTerm();
                    // Example: alreadyTerm 3 with a term of 12 shows "租赁中 3/12". In status 25 the
                    // same figures are shown as "已还清 3/12".
                    if (orderStatus != 25) {
                        tvRepaymentPlan.setText("租赁中 " + alreadyTerm + "/" + repaymentInfo.getTerm());
                    } else {
                        tvRepaymentPlan.setText("已还清 " + alreadyTerm + "/" + repaymentInfo.getTerm());
                    }
                } else {
                    SnackBarHelper.showSnackBar(OrderDetailActivity.this, orderDetailResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                // A failed request only closes the progress dialog; the views keep their current
                // state.
                dismissKProgress();
            }
        });
    }

    //待审核
    private void creditCaoMei() {
        // Instalment-order layout for status 55: the fee section is shown, the agreement section
        // and both bottom bars are hidden, and tvImproved is shown.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        tvImproved.setVisibility(View.VISIBLE);
        tvRepayment.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        tvUnbox.setVisibility(View.GONE);
    }

    /**
     * Cancelled (20) and closed (30) orders get a white title bar, a grey back icon, a visible
     * divider and dark title text. Every other status gets the primary colour with white icon and
     * text and no divider; the method runs on every load, so a status change restores the right
     * set.
     */
    private void setTitleBackground(int orderStatus) {
        if (orderStatus == 20 // 已取消
                || orderStatus == 30) { //已关闭
            rlTitle.setBackgroundResource(R.color.white);
            ivLeft.setImageResource(R.mipmap.back_grey);
            line.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_deep));
        } else {
            rlTitle.setBackgroundResource(R.color.colorPrimary);
            ivLeft.setImageResource(R.mipmap.back_white);
            line.setVisibility(View.GONE);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    //待征信授权
    private void creditAuthorizationed() {
        // Full-payment layout for statuses 50 and 51: both instalment sections are hidden, and the
        // bottom bar is shown with tvImproved while tvRepayment and tvUnbox are hidden.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        tvImproved.setVisibility(View.VISIBLE);
        tvUnbox.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.GONE);
    }

    //待审核
    private void creditCaoMeied() {
        // Full-payment layout for status 55. It matches creditAuthorizationed except that llBottom
        // is hidden.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        tvImproved.setVisibility(View.VISIBLE);
        tvUnbox.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.GONE);
    }

    //待签约 待完善签约信息
    private void signuped() {
        // Full-payment layout for statuses 40 and 45: the agreement section is shown and the fee
        // section hidden, with the bottom bar and tvImproved visible.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        tvImproved.setVisibility(View.VISIBLE);
        tvUnbox.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.GONE);
    }

    //待签约 待完善签约信息
    private void signup() {
        // Instalment layout for statuses 40 and 45: both the fee and agreement sections are shown,
        // with the bottom bar and tvImproved visible.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        tvImproved.setVisibility(View.VISIBLE);
        tvRepayment.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        tvUnbox.setVisibility(View.GONE);
    }

    /**
     * 关闭待支付订单
     */
    private void closeOrder() {
        // Posts the order number to the close endpoint. On success it reloads with type 1, so the
        // new server status replaces the pay bar; an error code shows errmsg, and a failure only
        // dismisses the progress dialog.
        Map<String, String> params = new HashMap<>(1);
        params.put("no", String.valueOf(orderNum));
        HttpManager.loadForPost(WebApi.CLOSEORDER, OrderDetailActivity.this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                CloseOrderResponse closeOrderResponse = JSON.parseObject(s, CloseOrderResponse.class);
                if ("0".equals(closeOrderResponse.getErrcode())) {
                    orderDetailByNo(1);
                } else {
                    SnackBarHelper.showSnackBar(OrderDetailActivity.this, closeOrderResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
                dismissKProgress();
            }
        });
    }

    private void unpay() {
        // Instalment layout for status 35. It is the only layout method that shows llRentFee. It
        // also hides llFaPiao, and since the invoice block re-shows that row only for statuses 5,
        // 10, 15 and 25, the row stays hidden.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llFaPiao.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.VISIBLE);
        llRentFee.setVisibility(View.VISIBLE);
        tvNext.setText("去支付");
    }

    //全款已还清
    private void fulllPayed() {
        // Full-payment layout for status 25: the bottom bar is shown with tvRepayment and
        // tvImproved hidden. tvUnbox and the after-sales button are then set by the caller.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.GONE);
        tvImproved.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    //分期已还清
    private void payed() {
        // Instalment layout for status 25: unlike the full-payment version, the fee, agreement and
        // llReimDetail sections are all shown.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        tvImproved.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    private void signed() {
        // Instalment layout for status 15: the bottom bar is shown with tvRepayment visible.
        // tvUnbox is left for the caller to set from hasCarStory.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.VISIBLE);
        llRentFee.setVisibility(View.GONE);
        tvImproved .setVisibility(View.GONE);
    }

    /**
     * Instalment layout for status 10. llBottom appears only when hasCarStory is "0", and tvUnbox
     * is shown along with it; otherwise llBottom is hidden and tvUnbox is not touched.
     */
    private void transport(String hasCarStory) {
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);

        if ("0".equals(hasCarStory)) {
            llBottom.setVisibility(View.VISIBLE);
            tvUnbox.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        tvImproved.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    /**
     * Full-payment layout for status 15: the instalment sections are hidden, the bottom bar is
     * shown, and tvRepayment and tvImproved are hidden.
     */
    private void fulllsigned() {
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        tvRepayment.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        tvImproved .setVisibility(View.GONE);
    }

    private void fulllBeCancelled() {
        // Full-payment layout for statuses 20 and 30. The header gets the opaque grey colour
        // 0xFF666666, but unlike beCancelled it keeps cvLocation visible and leaves the header's
        // size and status text unchanged.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundColor(0xFF666666);

        FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(70, this));
        llParams.gravity = Gravity.CENTER;


        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    /**
     * Full-payment layout for status 5. It uses the same hasCarStory rule as fullltransport: the
     * bottom bar and tvUnbox appear only when the value is "0".
     */
    private void fullldelivered(String hasCarStory) {
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        if ("0".equals(hasCarStory)) {
            llBottom.setVisibility(View.VISIBLE);
            tvUnbox.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }

        tvImproved.setVisibility(View.GONE);
        tvRepayment.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    /**
     * Full-payment layout for status 10. It is identical in effect to fullldelivered.
     */
    private void fullltransport(String hasCarStory) {
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);

        if ("0".equals(hasCarStory)) {
            llBottom.setVisibility(View.VISIBLE);
            tvUnbox.setVisibility(View.VISIBLE);
        } else{
            llBottom.setVisibility(View.GONE);
        }

        tvRepayment.setVisibility(View.GONE);
        tvImproved.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    /**
     * Full-payment layout for status 1: only the header, address, base and order info are shown,
     * with no bottom bars.
     */
    private void fullldeliverying() {
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    /**
     * Full-payment layout for status 0. It sets the same views as fullldeliverying.
     */
    private void fulllauditShipment() {
        //待审核
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    /**
     * Full-payment layout for status 35. It shows the pay bar, but unlike unpay it hides llRentFee
     * and leaves llFaPiao unchanged.
     */
    private void fullunpay() {
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.VISIBLE);
        tvNext.setText("去支付");
        llRentFee.setVisibility(View.GONE);
    }

    /**
     * Instalment layout for status 1: the fee and agreement sections are shown, while llReimDetail
     * and both bottom bars are hidden.
     */
    private void deliverying() {
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }


    /**
     * The field and the adapter data are replaced together, so a row click indexes the same items
     * that are shown.
     */
    public void notifyInstallmentAgreementDataSetChanged(List<OrderDetailResponse.InstallmentAgreementListBean> list) {
        this.list = list;
        installmentAgreementAdapter.setData(list);
    }

    //已发货
    private void delivered(String hasCarStory) {
        // Instalment layout for status 5. llBottom is always shown here, tvUnbox follows
        // hasCarStory, and tvRepayment is visible.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        if ("0".equals(hasCarStory)) {
            tvUnbox.setVisibility(View.VISIBLE);
        }else{
            tvUnbox.setVisibility(View.GONE);
        }
        tvRepayment.setVisibility(View.VISIBLE);
        tvImproved .setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    private void beCancelled() {
        // Instalment layout for statuses 20 and 30, and the only layout method that hides
        // cvLocation. The header gets a grey background and a full-width, 70 dp high layout
        // centred in a FrameLayout parent. No other method resets these params, so the height
        // stays after a later reload with another status.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundColor(0xFF666666);

        FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(70, this));
        llParams.gravity = Gravity.CENTER;

        llTop.setLayoutParams(llParams);
        cvLocation.setVisibility(View.GONE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.GONE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        // Writes the cancelled label; for status 30 the caller overwrites it with "已关闭"
        // afterwards.
        tvOrderStatus.setText("已取消");
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    private void auditShipment() {
        // Instalment layout for status 0: the fee and agreement sections are shown, with no bottom
        // bars.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.VISIBLE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llBottomPay.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
    }

    //待征信授权
    private void creditAuthorization() {
        // Instalment layout for statuses 50 and 51: the fee section is shown and the agreement
        // section hidden. The bottom bar is shown with tvImproved, while tvRepayment and tvUnbox
        // are hidden.
        llTop.setVisibility(View.VISIBLE);
        llTop.setBackgroundResource(R.color.colorPrimary);
        cvLocation.setVisibility(View.VISIBLE);
        llBaseInfo.setVisibility(View.VISIBLE);
        llFeiQiFuKuan.setVisibility(View.VISIBLE);
        llFeiQiXieYi.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llReimDetail.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottomPay.setVisibility(View.GONE);
        tvImproved.setVisibility(View.VISIBLE);
        tvRepayment.setVisibility(View.GONE);
        llRentFee.setVisibility(View.GONE);
        tvUnbox.setVisibility(View.GONE);
    }

    /**
     * 金币车不显示售后按钮
     */
    private void afterSalesButton(OrderDetailResponse orderDetailResponse) {
        // A null typeClass becomes "" before the comparison. Only a typeClass equal to
        // R.string.gold_coin hides the button; every other value shows it.
        if (TextUtils.isEmpty(typeClass)) {
            typeClass = "";
        }
        if (getString(R.string.gold_coin).equals(typeClass)) {
            tvApplyAfterSale.setVisibility(View.GONE);
        }else {
            tvApplyAfterSale.setVisibility(View.VISIBLE);
        }
        // A hasAfterSale of "0" offers to apply. Any other value switches to viewing and stores
        // afterSaleId for that click.
        if (String.valueOf(0).equals(orderDetailResponse.getData().getHasAfterSale())) {
            tvApplyAfterSale.setText("申请售后");
        } else {
            afterSaleId = orderDetailResponse.getData().getAfterSaleId();
            tvApplyAfterSale.setText("查看售后");
        }
        // 是否超过售后日期
        isOutOfTime = orderDetailResponse.getData().getAfterSaleStatus() != 1;
    }

    private void toAgreementActivity() {
        // The order number is checked first and the login token second; either one being empty
        // shows a snackbar and stops.
        String auth = SpUtil.getInstance().get("token", "");
        if (TextUtils.isEmpty(orderNum)) {
            SnackBarHelper.showSnackBar(OrderDetailActivity.this, "订单号为空");
            return;
        }
        if (TextUtils.isEmpty(auth)) {
            SnackBarHelper.showSnackBar(OrderDetailActivity.this, "您还没有没有登录");
            return;
        }
        // The stored token is passed in the query as "auth", along with loanNo, toScroll "first"
        // and rentType.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("loanNo", orderNum);
        params.put("auth", auth);
        params.put("toScroll", "first");
        params.put("rentType", String.valueOf(rentType));
        //拼接url
        String url = UrlUtil.joinUrlParams(WebApi.hostname + "/ypmall/ypsc/agreement-order.html", params);
        if (TextUtils.isEmpty(url)) {
            SnackBarHelper.showSnackBar(OrderDetailActivity.this, "url为空");
            return;
        }
        Intent intent = new Intent(OrderDetailActivity.this, AgreementActivity.class);//跳转到acitivty
        intent.putExtra("url", url);
        //区分是购车流程还是去签合同
        intent.putExtra("flag", false);
        //订单状态
        intent.putExtra("orderStatus", orderStatus);
        //orderNo
        intent.putExtra("orderNo", orderNum);
        SnackBarHelper.startActivity(OrderDetailActivity.this, intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so it cannot update views or call closeOrder after the
        // screen is gone.
        cancelAllTimers();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same exit path as the title-bar back button.
        finishActivity();
    }

    //如果是从首页直接进入只跳到主页
    private void finishActivity() {
        // When BaseApplication's activity stack holds a single entry, MainActivity is started
        // before finishing, so leaving this screen does not close the app. Otherwise
        // BaseApplication is asked to finish the OrderDetailActivity entries, and this instance
        // finishes too.
        if (BaseApplication.getActivityStack().size() == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            BaseApplication.getInstance().finishActivity(OrderDetailActivity.class);
            finish();
        }
    }

    /**
     * 加载发现页列表
     */
    private void loadDiscoverList() {
        // Requests page 0 with up to 100 items for the "recommend" position in one call.
        Map<String, String> params = new HashMap<>(3);
        params.put("pageNo", String.valueOf(0));
        params.put("size", String.valueOf(100));
        params.put("position", "recommend");
        HttpManager.loadForGet(WebApi.DISCOVER_LIST, OrderDetailActivity.this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String responseJson) {
                // The progress dialog is dismissed on success and failure alike, because this
                // request can finish after the order request.
                dismissKProgress();
                DiscoverResponse discoverResponse = JSON.parseObject(responseJson, DiscoverResponse.class);
                if (discoverResponse.getErrcode().equals("0")) {
                    // listDiscover and the adapter data are replaced together, so grid clicks read
                    // the same item that was tapped.
                    listDiscover = discoverResponse.getData().getList();
                    discoverAdapter.setData(listDiscover);
                } else {
                    SnackBarHelper.showSnackBar(OrderDetailActivity.this, discoverResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    /**
     * 设置项布局
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, DiscoverResponse.DataBean.ListBean itemData, int position) {
        // Fills one recommended cell with its title and image; the cell's views come from
        // R.layout.item_recommend.
        TextView text_title = holder.getView(R.id.tvTitle);
        ShapedImageView ivLogo = holder.getView(R.id.ivLogo);
        text_title.setText(itemData.getTitle());
        ImagePresenter.display(OrderDetailActivity.this, itemData.getImage(), ivLogo);
    }
}
