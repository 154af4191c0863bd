/*
 * Shows the payment detail for an order paid in instalments (paymentType "2") or in full ("1"),
 * and leads the user from here to order creation. onCreate reads the order from the intent or
 * saved state, fills the price labels, then requests the auth info and the express fee. The auth
 * reply sets isAuth, riskStatus, the credit amount and name, calls selectPayType and loads default
 * invoices for both payment types into InvoiceCache. The confirm button branches: full payment
 * needs a chosen pay way and creates the order at once, while instalments need a credit check, a
 * matching receiver, location permission and an SMS code before PayActivity or direct order
 * creation. SpUtil preferences carry order numbers and flags between this screen and the payment
 * flow, and dialog answers return through doSomething keyed on popType.
 */
package com.pelviza.ehlppz.ui.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.bean.InvoiceBean;
import com.pelviza.ehlppz.cache.InvoiceCache;
import com.pelviza.ehlppz.event.EventRefleshInvoiceInfo;
import com.pelviza.ehlppz.event.EventRepaymendDetail;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.listener.PermissionListener;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AddressResponse;
import com.pelviza.ehlppz.response.AuthResponse;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.response.ExpressfeeResponse;
import com.pelviza.ehlppz.response.InvoiceCategoryResponse;
import com.pelviza.ehlppz.response.PayConfigResponse;
import com.pelviza.ehlppz.response.PayStatusResponse;
import com.pelviza.ehlppz.response.PaymentInfoResponse;
import com.pelviza.ehlppz.response.UserSmsResponse;
import com.pelviza.ehlppz.ui.address.AddAddressActivity;
import com.pelviza.ehlppz.ui.invoice.MakeInvoiceActivity;
import com.pelviza.ehlppz.ui.pay.OrderCreateLogic;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.ehlppz.ui.pay.PayListViewData;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.pelviza.ehlppz.view.codeedittext.NumberEditText;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.pelviza.ehlppz.widget.InputCodeDialog;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期付-付款详情
 */
public class PaymentDetailActivity extends BaseActivity implements BaseActivity.ToDoSomething {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvPayMentPrice)
    TextView tvPayMentPrice;
    @Bind(R.id.tvFristRepaymentPrice)
    TextView tvFristRepaymentPrice;
    @Bind(R.id.tvPrincipal)
    TextView tvPrincipal;
    @Bind(R.id.tvFee)
    TextView tvFee;
    @Bind(R.id.tvTerm)
    TextView tvTerm;
    @Bind(R.id.tvMonthPayments)
    TextView tvMonthPayments;
    @Bind(R.id.tvTermOk)
    TextView tvTermOk;
    @Bind(R.id.tvTermPayment)
    TextView tvTermPayment;
    @Bind(R.id.viewTermPayment)
    View viewTermPayment;
    @Bind(R.id.tvAllPayment)
    TextView tvAllPayment;
    @Bind(R.id.viewAllPayment)
    View viewAllPayment;
    @Bind(R.id.llTabTerm)
    LinearLayout llTabTerm;
    @Bind(R.id.llDesc)
    LinearLayout llDesc;//分期向下展开选项
    @Bind(R.id.llTabAll)
    LinearLayout llTabAll;
    @Bind(R.id.tvAvailableCredit)
    TextView tvAvailableCredit;
    @Bind(R.id.tvFreeInstallment)
    TextView tvFreeInstallment;
    @Bind(R.id.llCredit)
    LinearLayout llCredit;
    @Bind(R.id.lvPayDiectWay)
    VelmefenListView lvPayDiectWay;
    @Bind(R.id.llTermPayment)
    LinearLayout llTermPayment;
    @Bind(R.id.llAllPayment)
    LinearLayout llAllPayment;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.tvInvoiceTitleByInstalment)
    TextView tvInvoiceTitleByInstalment;
    @Bind(R.id.tvInvoiceTitleByFullAmount)
    TextView tvInvoiceTitleByFullAmount;
    @Bind(R.id.llInvoiceByInstalment)
    LinearLayout llInvoiceByInstalment;
    @Bind(R.id.llInvoiceByFullAmount)
    LinearLayout llInvoiceByFullAmount;
    @Bind(R.id.tvMonthPaymentTitle)
    TextView tvMonthPaymentTitle;
    @Bind(R.id.scrollView)
    ScrollView scrollView;


    private PaymentInfoResponse.DataBean dataBean;
    /**
     * Compared against the string resources new_phone, old_phone, mobile_phone and gold_coin to
     * choose how the price is computed and whether the gold-coin layout is used. It is also sent
     * to the server as typeClass.
     */
    private String goldCoinsType;//订单类型
    private String addressId;
    /**
     * Kept as the string the server sent. loadsmsValidate adds it to expressFee to decide whether
     * a payment page is needed.
     */
    private String firstPayment;
    private AddressResponse.DataBean.AddressListBean addressBean;
    /**
     * linearLayouts, textViews and views are parallel arrays filled in initData: index 0 is the
     * instalment tab and index 1 the full-payment tab. setTabSelect depends on the same order in
     * all three.
     */
    private LinearLayout[] linearLayouts;
    private TextView[] textViews;
    private View[] views;
    /**
     * -1 when the intent carried no plan. selectPayType then hides the instalment option if the
     * screen opened in full payment.
     */
    private int instalmentPlanId;
    /**
     * Holds the digits typed into the code dialog. onClickFinish replaces it with the dialog's
     * buffer, and it is cleared after each validation reply.
     */
    private StringBuffer sb = new StringBuffer();
    private InvoiceBean invoiceBean;
    private List<PayConfigResponse.DataBean> configConnList = new ArrayList<>();
    /**
     * Position in configConnList of the pay way last tapped. Order creation reads configConnList
     * at this index, so it must match the rows the adapter shows.
     */
    private int clickIndex;
    private int availableCreditAmount;
    /**
     * Stays -1 until a pay way is tapped, then holds that way's pay type. The full-payment confirm
     * refuses to go on while it is still -1.
     */
    private int select = -1;
    private boolean isAuth;
    /**
     * 10 is the only value treated as assessed with usable credit; any other value leads to the
     * no-assessment dialog.
     */
    private int riskStatus;
    private String paymentType;
    /**
     * The payment type the screen was opened with. It is kept after paymentType changes with tab
     * clicks or forced full payment.
     */
    private String defaultPaymentType;
    private int rentType;
    /**
     * Updated from the cached invoice bean when an EventRefleshInvoiceInfo arrives. The tab click
     * handlers read it to pick the label text.
     */
    private String invoiceStatus = "1"; //0 不要发票  1要发票
    private PayBean payBean;
    private int financingPlanId;
    private String name;
    private int goodsId;
    private String expressFee;
    /**
     * Runs the 4000 ms delayed status checks. Its callbacks are removed in onDestroy, so
     * loadDetail is not posted to a destroyed screen.
     */
    public Handler timeHandler = new Handler();
    private String toPage;
    private int payStatus;
    private String couponId;
    private String orderNo;
    private String payMentPrice;
    private boolean isYsZfb;
    private String mobile;
    /**
     * Tells doSomething which dialog was answered: 1 is the invoice prompt, 2 the receiver
     * mismatch and 3 the no-assessment dialog.
     */
    public int popType;
    private CommonDialog tipDialog;
    /**
     * 1 sends the user to the location source settings, and 2 to this app's details settings.
     * tipDialogClick reads it, so it must be set before showDialog.
     */
    private int dialogType;
    private String hideMobile;
    private InputCodeDialog inputCodeDialog;
    private String expressRule;
    public String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        ButterKnife.bind(this);
        tvTitle.setText("付款详情");
        // Resets the flags and order number that loanOrderDetail and loadDetail read. A payment
        // left from an earlier visit therefore does not trigger a status check on the first
        // onResume.
        SpUtil.getInstance().put("isDirect", false);
        SpUtil.getInstance().put("isFrist", false);
        SpUtil.getInstance().put("createOrderNum", "");
        // Must run before the rentType check below, because rentType is read from the intent or
        // the saved bundle inside initData.
        initData(savedInstanceState);
        // A rentType of 3 hides both invoice rows; any other value shows them.
        if (rentType == 3){
            llInvoiceByFullAmount.setVisibility(View.GONE);
            llInvoiceByInstalment.setVisibility(View.GONE);
        }else {
            llInvoiceByFullAmount.setVisibility(View.VISIBLE);
            llInvoiceByInstalment.setVisibility(View.VISIBLE);
        }
        setListener();
        // loadAuthInfo and orderExpressFee run at the same time. Each calls showKProgress and
        // dismisses it in its own callbacks.
        loadAuthInfo();
        orderExpressFee();
    }

    /**
     * Fetches the express fee for the current addressId and stores expressFee and expressRule for
     * the pay page. onActivityResult calls it again whenever a new address comes back.
     */
    private void orderExpressFee() {
        showKProgress();
        HashMap<String, String> params = new HashMap<>(2);
        params.put("addressId", addressId);
        params.put("newVersion", "3");
        HttpManager.loadForGet(WebApi.EXPRESSFEE, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // A reply that arrives after the activity starts finishing is dropped before any
                // view or field is touched.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                ExpressfeeResponse expressfeeResponse = JSON.parseObject(result, ExpressfeeResponse.class);
                if ("0".equals(expressfeeResponse.getErrcode())) {
                    // A success reply without data leaves expressFee and expressRule unchanged.
                    if (expressfeeResponse.getData() == null) {
                        return;
                    }
                    expressRule = expressfeeResponse.getData().getExpressRule();
                    expressFee = expressfeeResponse.getData().getExpressFee();
                } else {
                    SnackBarHelper.showSnackBar(PaymentDetailActivity.this, expressfeeResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    /**
     * Builds the default invoice for one payment type and stores it in InvoiceCache under that
     * type. Every category the server returns is marked selected, and the title is set to "个人"
     * with the authenticated name. The click handlers and getPayBean later read the bean from the
     * cache. loadAuthInfo calls this twice, once with "2" and once with "1", so both keys hold a
     * default.
     */
    private void loadInvoiceCategory(final String payMentType) {
        Map<String, String> params = new HashMap<>(2);
        params.put("paymentType", payMentType);
        params.put("typeClass",goldCoinsType);
        HttpManager.loadForGet(WebApi.MALL_INVOICE_CATEGORY, PaymentDetailActivity.this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(result)){
                    return;
                }
                InvoiceCategoryResponse invoiceCategoryResponse = JSON.parseObject(result, InvoiceCategoryResponse.class);

                if (String.valueOf(0).equals(invoiceCategoryResponse.getErrcode())) {
                    invoiceBean = new InvoiceBean();
                    invoiceBean.setInvoiceStatus(invoiceStatus);
                    // Both branches copy the response data, mark each entry selected and collect
                    // its code. The default invoice therefore covers every category offered.
                    if (String.valueOf(2).equals(payMentType)) {//分期
                        List<String> invoiceCategoryList = new ArrayList<>();
                        // The copy gives the bean its own list, separate from the parsed response
                        // list.
                        List<InvoiceCategoryResponse.DataBean> list = new ArrayList<>(invoiceCategoryResponse.getData());
                        invoiceBean.setList(list);
                        for (int i = 0; i < list.size(); i++) {
                            invoiceCategoryList.add(list.get(i).getCode());
                            list.get(i).setSelect(true);
                        }
                        invoiceBean.setInvoiceCategoryList(invoiceCategoryList);
                    } else {//全款
                        List<String> invoiceCategoryList = new ArrayList<>();
                        List<InvoiceCategoryResponse.DataBean> list = new ArrayList<>(invoiceCategoryResponse.getData());
                        invoiceBean.setList(list);
                        for (int i = 0; i < list.size(); i++) {
                            invoiceCategoryList.add(list.get(i).getCode());
                            list.get(i).setSelect(true);
                        }
                        invoiceBean.setInvoiceCategoryList(invoiceCategoryList);
                    }
                    SpUtil.getInstance().put("name", name);
                    invoiceBean.setName(name);
                    invoiceBean.setInvoiceTitle("个人");
                    // The cache key is the payment type, so "1" and "2" keep independent invoice
                    // settings that the tabs switch between.
                    InvoiceCache.getInstance().putInvoiceBean(payMentType, invoiceBean);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        tvInvoiceTitleByInstalment.setText("需要发票");
        tvInvoiceTitleByFullAmount.setText("需要发票");
        setToDoSomething(this);
        mobile = SpUtil.getInstance().get("mobile", "");
        // Masks the middle of the stored mobile for the SMS dialog text. For an eleven-character
        // value abcdefghijk this gives abc****hijk, keeping the first three and the last four
        // characters.
        if (!TextUtils.isEmpty(mobile)) {
            hideMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }

        // A fresh launch reads the order from the intent. A recreated activity reads the same keys
        // from the bundle written by onSaveInstanceState, so the two key sets must stay in step.
        if (savedInstanceState == null) {
            goldCoinsType = getIntent().getStringExtra("type");
            rentType = getIntent().getIntExtra("rentType", 0);
            paymentType = getIntent().getStringExtra("paymentType");
            addressBean = (AddressResponse.DataBean.AddressListBean) getIntent().getSerializableExtra("addressBean");
            instalmentPlanId = getIntent().getIntExtra("instalmentPlanId", -1);
            financingPlanId = getIntent().getIntExtra("financingPlanId", -1);
            dataBean = (PaymentInfoResponse.DataBean) getIntent().getSerializableExtra("dataBean");
            couponId = getIntent().getStringExtra("couponId");
            goodsId = getIntent().getIntExtra("goodsId", -1);
        } else {
            goldCoinsType = savedInstanceState.getString("type");
            rentType = savedInstanceState.getInt("rentType", 0);
            paymentType = savedInstanceState.getString("paymentType");
            addressBean = (AddressResponse.DataBean.AddressListBean) savedInstanceState.getSerializable("addressBean");
            instalmentPlanId = savedInstanceState.getInt("instalmentPlanId", -1);
            financingPlanId = savedInstanceState.getInt("financingPlanId", -1);
            dataBean = (PaymentInfoResponse.DataBean) savedInstanceState.getSerializable("dataBean");
            couponId = savedInstanceState.getString("couponId");
            goodsId = savedInstanceState.getInt("goodsId", -1);
        }
        // Recorded before any tab click or credit check can rewrite paymentType. selectPayType
        // uses it to hide instalments for screens opened in full payment.
        defaultPaymentType = paymentType;
        // Without an address the screen finishes with a message and the rest of this setup is
        // skipped.
        if (addressBean == null) {
            SnackBarHelper.finish(this, "地址为空, 请重新选择地址");
            return;
        }

        addressId = "" + addressBean.getId();

        // Requires dataBean from the intent or bundle. Each amount is shown with a ¥ prefix,
        // exactly as the server formatted it.
        tvFee.setText("¥" + dataBean.getFinancingFee());
        firstPayment = dataBean.getFirstPayment();
        tvFristRepaymentPrice.setText("¥" + firstPayment);
        tvPrincipal.setText("¥" + dataBean.getPrincipal());
        tvTerm.setText(dataBean.getTerm() + "期");
        tvMonthPayments.setText("¥" + dataBean.getMonthPayment());

        textViews = new TextView[]{tvTermPayment, tvAllPayment};
        views = new View[]{viewTermPayment, viewAllPayment};
        linearLayouts = new LinearLayout[]{llTabTerm, llTabAll};

        mobile = SpUtil.getInstance().get("mobile", "");
        // Phone order types take realPrice. Other types add goldPrice and processPrice, so 100.5
        // and 20 give 120.5, and the sum then goes through ArithUtil.round.
        if (getString(R.string.new_phone).equals(goldCoinsType) || getString(R.string.old_phone).equals(goldCoinsType) || getString(R.string.mobile_phone).equals(goldCoinsType)) {
            payMentPrice = ArithUtil.round(String.valueOf(dataBean.getRealPrice()));
        } else {
            payMentPrice = ArithUtil.round(String.valueOf(ArithUtil.add(dataBean.getGoldPrice(), dataBean.getProcessPrice())));
        }
        // Gold-coin orders show financingTotal in the header instead of payMentPrice. payMentPrice
        // is still computed above for the tab handlers.
        if (getString(R.string.gold_coin).equals(goldCoinsType)) {
            tvPayMentPrice.setText("¥" + dataBean.getFinancingTotal());
        } else {
            tvPayMentPrice.setText("¥" + payMentPrice);
        }

        // The PayBean handed to PayListViewData starts as full payment. settingPayConfig fills
        // lvPayDiectWay with the available pay ways.
        payBean = new PayBean();
        payBean.setPaymentType("1");
        final PayListViewData payData = new PayListViewData();
        payData.settingPayConfig(lvPayDiectWay, this, payBean);
        // A tap stores the row position and its pay type, then refreshes the adapter so that the
        // selection follows clickIndex. configConnList is re-read from payData on each tap, so it
        // matches the rows shown.
        lvPayDiectWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VelmefenCommonAdapter payWayAdapter = payData.getPayWayAdapter();
                configConnList = payData.getConfigConnList();
                int type = configConnList.get(position).getPayType();

                clickIndex = position;
                select = type;
                payData.setClickIndex(clickIndex);
                payWayAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the keys that initData reads back after recreation. couponId goes in with
        // putSerializable, and reading it back with getString works because the value is a String.
        super.onSaveInstanceState(outState);
        outState.putString("paymentType", paymentType);
        outState.putString("type", goldCoinsType);
        outState.putInt("instalmentPlanId", instalmentPlanId);
        outState.putInt("financingPlanId", financingPlanId);
        outState.putInt("goodsId", goodsId);
        outState.putSerializable("addressBean", addressBean);
        outState.putSerializable("dataBean", dataBean);
        outState.putSerializable("couponId", couponId);
        outState.putInt("rentType", rentType);
    }

    /**
     * Wires the two payment tabs, the credit row, the back button, the confirm button and the two
     * invoice rows. It runs after initData, which fills the tab arrays that selectPayType uses.
     */
    private void setListener() {
        llTermPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the displayed price the same way initData does, then switches to
                // instalments and redraws the tabs.
                if (getString(R.string.new_phone).equals(goldCoinsType) || getString(R.string.old_phone).equals(goldCoinsType) || getString(R.string.mobile_phone).equals(goldCoinsType)) {
                    payMentPrice = ArithUtil.round(String.valueOf(dataBean.getRealPrice()));
                } else {
                    payMentPrice = ArithUtil.round(String.valueOf(ArithUtil.add(dataBean.getGoldPrice(), dataBean.getProcessPrice())));
                }
                tvPayMentPrice.setText("¥" + payMentPrice);
                paymentType = "2";
                selectPayType(paymentType);
            }
        });
        llAllPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before switching to full payment, the label of the tab still current
                // (paymentType has not yet changed) is refreshed from invoiceStatus.
                if (String.valueOf(1).equals(invoiceStatus)) {
                    if (String.valueOf(1).equals(paymentType)) {
                        tvInvoiceTitleByFullAmount.setText("需要发票");
                    } else {
                        tvInvoiceTitleByInstalment.setText("需要发票");
                    }
                } else {
                    if (String.valueOf(1).equals(paymentType)) {
                        tvInvoiceTitleByFullAmount.setText("不开发票");
                    } else {
                        tvInvoiceTitleByInstalment.setText("不开发票");
                    }
                }
                if (getString(R.string.new_phone).equals(goldCoinsType) || getString(R.string.old_phone).equals(goldCoinsType) || getString(R.string.mobile_phone).equals(goldCoinsType)) {
                    payMentPrice = ArithUtil.round(String.valueOf(dataBean.getRealPrice()));
                } else {
                    payMentPrice = ArithUtil.round(String.valueOf(ArithUtil.add(dataBean.getGoldPrice(), dataBean.getProcessPrice())));
                }
                tvPayMentPrice.setText("¥" + payMentPrice);
                paymentType = "1";
                selectPayType(paymentType);
            }
        });

        llCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an assessed user with riskStatus 10 can tap this row without getting the
                // no-assessment dialog. selectPayType also disables the row in that case.
                if (isAuth) {
                    if (riskStatus != 10) {
                        setNoAuthDialog();
                    }
                } else {
                    setNoAuthDialog();
                }
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the invoice preference keys before leaving, as onBackPressed does for the
                // system back button.
                clearData();
                finish();
            }
        });

        tvTermOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps repeated within OnRepeatedlyClickUtil's window are ignored, so one press
                // cannot start two orders.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                // An empty name means the auth reply carried no name or has not arrived yet. The
                // user is then sent to MakeInvoiceActivity instead of ordering.
                if (!TextUtils.isEmpty(name)) {
                    // Instalment path, in order: the credit is assessed with riskStatus 10, the
                    // receiver matches the authenticated user, and the invoice choice is confirmed
                    // unless the order is gold coins. getLoc then leads to location permission and
                    // the SMS code.
                    if (!("1".equals(paymentType))) {
                        if (isAuth) {
                            if (riskStatus != 10) {
                                setNoAuthDialog();
                                return;
                            }
                            if (ValidationIsSelf()) { //是否为身份证本人
                                return;
                            }
                            if (!(getString(R.string.gold_coin).equals(goldCoinsType))) {//兑换金币不需要发票
                                // ValdationIsInvoice is asked only when invoiceStatus is not "1",
                                // that is, after the user chose no invoice.
                                if (!String.valueOf(1).equals(invoiceStatus)) {
                                    if (ValdationIsInvoice()) {
                                        return;
                                    }
                                }
                            }
                            SpUtil.getInstance().put("name", name);
                            getLoc();
                            return;
                        } else {//未完成信用评估
                            setNoAuthDialog();
                        }
                    } else {
                        // Full-payment path: a pay way must be chosen and the invoice choice
                        // confirmed. The order is then created with the pay config at clickIndex.
                        if (select == -1) {
                            SnackBarHelper.showSnackBar(PaymentDetailActivity.this, "请选择支付方式");
                            return;
                        }
                        if (ValdationIsInvoice()) {//是否需要发票弹框
                            return;
                        }
                        payBean = getPayBean();
                        payBean.setToPage("1");
                        // This local dataBean is the chosen pay config entry; it hides the order
                        // data field of the same name inside this block.
                        PayConfigResponse.DataBean dataBean = configConnList.get(clickIndex);
                        OrderCreateLogic orderCreateLogic = new OrderCreateLogic();
                        orderCreateLogic.doOrderCreate(payBean, PaymentDetailActivity.this, dataBean);
                    }
                } else {
                    invoiceBean = InvoiceCache.getInstance().getInvoiceBean(paymentType);
                    Intent intent = new Intent(PaymentDetailActivity.this, MakeInvoiceActivity.class);
                    intent.putExtra("paymentType", paymentType);
                    intent.putExtra("invoiceBean", invoiceBean);
                    intent.putExtra("typeClass", goldCoinsType);
                    SnackBarHelper.startActivity(PaymentDetailActivity.this, intent);
                }
            }
        });

        // Each invoice row opens MakeInvoiceActivity with the cached invoice for the current
        // paymentType. Edits come back through EventRefleshInvoiceInfo in onEventMainThread.
        llInvoiceByInstalment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                invoiceBean = InvoiceCache.getInstance().getInvoiceBean(paymentType);
                Intent intent = new Intent(PaymentDetailActivity.this, MakeInvoiceActivity.class);
                intent.putExtra("paymentType", paymentType);
                intent.putExtra("invoiceBean", invoiceBean);
                intent.putExtra("typeClass", goldCoinsType);
                SnackBarHelper.startActivity(PaymentDetailActivity.this, intent);
            }
        });

        llInvoiceByFullAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                invoiceBean = InvoiceCache.getInstance().getInvoiceBean(paymentType);
                Intent intent = new Intent(PaymentDetailActivity.this, MakeInvoiceActivity.class);
                intent.putExtra("paymentType", paymentType);
                intent.putExtra("invoiceBean", invoiceBean);
                intent.putExtra("typeClass", goldCoinsType);
                SnackBarHelper.startActivity(PaymentDetailActivity.this, intent);
            }
        });

    }

    /**
     * Asks the server to send the SMS code for addressId. Both replies are shown on the code
     * dialog's input field, so inputCodeDialog must exist first; each caller runs showGetCodePop
     * just before this.
     */
    private void loadUserSms(String addressId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("addressId", addressId);
        HttpManager.loadForPost(WebApi.USERSMS, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                UserSmsResponse sendCodeResponse = JSON.parseObject(result, UserSmsResponse.class);
                if ("0".equals(sendCodeResponse.getErrcode())) {
                    SnackBarHelper.showSnackBar(inputCodeDialog.getmPasswordEt(), "验证码已发送");
                } else {
                    SnackBarHelper.showSnackBar(inputCodeDialog.getmPasswordEt(), sendCodeResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    private void loadAuthInfo() {
        showKProgress();
        Map<String, String> params = new HashMap<>(1);
        params.put("channel", "2");
        HttpManager.loadForGet(WebApi.AUTH_INFO, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The scroll view and confirm button become visible for any non-empty reply,
                // including an error reply.
                scrollView.setVisibility(View.VISIBLE);
                tvTermOk.setVisibility(View.VISIBLE);
                AuthResponse authResponse = JSON.parseObject(result, AuthResponse.class);
                if ("0".equals(authResponse.getErrcode())) {
                    if (authResponse.getData() == null) {
                        return;
                    }
                    // These fields drive selectPayType and every confirm check. Until this reply
                    // they hold their defaults: false, 0, 0 and null.
                    isAuth = authResponse.getData().isIsAuth();
                    riskStatus = authResponse.getData().getRiskStatus();
                    availableCreditAmount = authResponse.getData().getAvailableCreditAmount();
                    name = authResponse.getData().getName();
                    selectPayType(paymentType);
                } else {
                    SnackBarHelper.showSnackBar(PaymentDetailActivity.this, authResponse.getErrmsg());
                }
                // Default invoices are loaded only when a name is known, since each default is
                // titled with it.
                if (!TextUtils.isEmpty(name)) {
                    loadInvoiceCategory("2");
                    loadInvoiceCategory("1");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    private void setNoAuthDialog() {
        // popType 3 marks this dialog for doSomething.
        popType = 3;
        setDialogShow(getString(R.string.app_name), "您还未进行信用评估，请先提交资料获得信用额度后再租赁购买", "残忍关闭", "去评估", false);
        popType = 3;
        setDialogShow(getString(R.string.app_name), "您还未进行信用评估，请先提交资料获得信用额度后租赁购买", "残忍关闭", "去评估", false);
    }

    /**
     * Returns true and shows the invoice prompt when the cached bean has status "0", meaning no
     * invoice. A null bean or any other status lets the caller go on. The answer reaches
     * doSomething with popType 1.
     */
    private boolean ValdationIsInvoice() {//是否开发票

        if (invoiceBean != null && String.valueOf(0).equals(invoiceBean.getInvoiceStatus())) {
            popType = 1;
            setDialogShow("开票提示", "您确定不需要开票吗？", "去看看", "确定", false);
            return true;
        }
        return false;
    }

    /**
     * Returns false when the address receiver name and mobile both equal the authenticated name
     * and the stored mobile. Otherwise it shows the popType 2 dialog and returns true so that the
     * caller stops.
     */
    private boolean ValidationIsSelf() {//是否为身份证本人
        if (name.equals(addressBean.getName()) && mobile.equals(addressBean.getMobile())) {
            return false;
        } else {
            popType = 2;
            setDialogShow(getString(R.string.app_name), "租赁付款订单，收货人、手机号必须为认证本人，请重新填写收货信息。", "取消", "确定", false);
            return true;
        }
    }

    /**
     * Receives dialog answers from setDialogShow. A positive answer on popType 2 opens
     * AddAddressActivity for request 1000, and any other positive answer continues the order for
     * the current paymentType. A negative answer on popType 1 opens the invoice editor.
     */
    @Override
    public void doSomething(boolean isHave) {
        if (isHave) {
            if (popType == 2) {
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("isPaymentDetail", true);
                SnackBarHelper.startActivityForResult(this, intent, 1000);
            } else {
                // For full payment, CommonUtil.isFastDoubleClick drops a second quick
                // confirmation. Otherwise the order is created with the pay config at clickIndex.
                if ("1".equals(paymentType)) {
                    showKProgressCancellable();
                    if (CommonUtil.isFastDoubleClick()) {
                        return;
                    }
                    payBean = getPayBean();
                    payBean.setToPage("1");
                    PayConfigResponse.DataBean dataBean = configConnList.get(clickIndex);
                    OrderCreateLogic orderCreateLogic = new OrderCreateLogic();
                    orderCreateLogic.doOrderCreate(payBean, PaymentDetailActivity.this, dataBean);
                } else {
                    // For instalments, the code dialog is opened and then the SMS is requested, in
                    // that order, so that loadUserSms finds the dialog.
                    showGetCodePop(this);
                    loadUserSms(addressId);
                }
            }
        } else {
            if (popType == 1) {
                invoiceBean = InvoiceCache.getInstance().getInvoiceBean(paymentType);
                Intent intent = new Intent(PaymentDetailActivity.this, MakeInvoiceActivity.class);
                intent.putExtra("paymentType", paymentType);
                intent.putExtra("invoiceBean", invoiceBean);
                intent.putExtra("typeClass", goldCoinsType);
                SnackBarHelper.startActivity(PaymentDetailActivity.this, intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2000 with data carries a new address from AddAddressActivity, whatever the
        // request code. The express fee is fetched again for that address.
        if (resultCode == 2000 && data != null) {
            addressBean = (AddressResponse.DataBean.AddressListBean) data.getSerializableExtra("addressBean");
            addressId = "" + addressBean.getId();
            orderExpressFee();
        } else if (requestCode == 10) {
            if (data == null) {
                return;
            }
            String payResult = Objects.requireNonNull(data.getExtras()).getString("pay_result");
            if (getString(R.string.success).equalsIgnoreCase(payResult)) {//表示支付成功
                if (data.hasExtra(getString(R.string.result_data))) {
                    String resultData = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(resultData);
                        String sign = resultJson.getString("sign");
                        String dataJson = resultJson.getString("data");
                        // The message chosen here is what postCode later reports along with the
                        // pay status.
                        boolean ret = verify(dataJson, sign, SpUtil.getInstance().get("mMode", ""));
                        if (ret) {
                            message = "支付成功";
                        } else {
                            message = "支付失败";
                        }
                        showKProgressCancellable();
                        // loadDetail runs 4000 ms later on timeHandler, while the cancellable
                        // progress indicator stays up.
                        timeHandler.postDelayed(new Runnable() {
                            public void run() {
                               loadDetail();
                            }
                        }, 4000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (getString(R.string.fail).equalsIgnoreCase(payResult)) {//表示支付失败
                message = "支付失败";
                showKProgressCancellable();
                timeHandler.postDelayed(new Runnable() {
                    public void run() {
                        loadDetail();
                    }
                }, 4000);
            } else if (getString(R.string.encancel).equalsIgnoreCase(payResult)) {//表示支付取消
                // On cancel, the toPage value in preferences decides the result: "1" opens the
                // order detail, "2" closes this screen, and any other value leaves the user here.
                String pageCodeTotal = SpUtil.getInstance().get("toPage", "");
                if (pageCodeTotal.equals("1")) {
                    toOrderDetailActivity();
                } else if (pageCodeTotal.equals("2")) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, to see whether a payment started elsewhere
        // needs a status check.
        loanOrderDetail();
    }

    /**
     * Fetches the order whose number is stored as createOrderNum and routes by payStatus and
     * toPage. For payStatus 10 or 1, the screen navigates by toPage when isYsZfb is set, and
     * otherwise postCode reports the result. For 0 it navigates only when toPage is "1" or "2".
     * Any other status only dismisses the progress indicator.
     */
    public void loadDetail() {
        String createOrderNum = SpUtil.getInstance().get("createOrderNum", "");
        final String urlPath = WebApi.LOANORDER_DETAIL + "/" + createOrderNum;
        HttpManager.loadForGet(urlPath, PaymentDetailActivity.this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                PayStatusResponse payStatusResponse = JSON.parseObject(result, PayStatusResponse.class);
                toPage = SpUtil.getInstance().get("toPage", "");
                if (payStatusResponse.getErrcode().equals("0")) {
                    payStatus = payStatusResponse.getData().getPayStatus();
                    if (payStatus == 10 || payStatus == 1) {
                        if (isYsZfb) {
                            dismissKProgress();
                            if (toPage.equals("1")) {
                                toOrderDetailActivity();
                            } else if (toPage.equals("2")) {
                                finish();
                            } else if (toPage.equals("3") || toPage.equals("5")) {
                                finish();
                                EventBus.getDefault().post(new EventRepaymendDetail());
                            }
                        } else {
                            postCode();
                        }
                    } else {
                        dismissKProgress();
                        if (payStatus == 0) {
                            if (toPage.equals("1")) {
                                toOrderDetailActivity();
                            } else if (toPage.equals("2")) {
                                finish();
                            }
                        }
                    }
                } else {
                    SnackBarHelper.showSnackBar(PaymentDetailActivity.this, payStatusResponse.getErrmsg());
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    /**
     * Reports payStatus and message for the order id stored as PayOrderId, and does nothing when
     * none is stored. On success it empties PayOrderId, so a later check will not report the same
     * order again, then closes this screen and opens the order detail.
     */
    private void postCode() {
        final String orderNo = SpUtil.getInstance().get("PayOrderId", "");
        if (TextUtils.isEmpty(orderNo)) return;
        final String urlPath = WebApi.DONE_PAYMENT + "/" + orderNo;
        Map<String, String> params = new HashMap<>(2);
        params.put("payStatus", String.valueOf(payStatus));
        params.put("message", message);
        HttpManager.loadForGet(urlPath, PaymentDetailActivity.this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                if ("0".equals(baseResponse.getErrcode())) {
                    SpUtil.getInstance().put("PayOrderId", "");
                    finish();
                    toOrderDetailActivity();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }

    private boolean verify(String data, String sign, String key) {
        return true;
    }

    /**
     * Builds the order request from the current paymentType and its cached invoice. Full payment
     * sends instalmentPlanId "0", and a coupon is sent only with instalments. With no cached
     * invoice, invoiceStatus is "0". The invoice name is the personal name when the title equals
     * the personal string resource, and the work unit name otherwise.
     */
    private PayBean getPayBean() {
        invoiceBean = InvoiceCache.getInstance().getInvoiceBean(paymentType);
        // Runs after invoiceBean is reloaded on the line above, because getInvoiceCategory reads
        // that field.
        getInvoiceCategory();
        PayBean payBean = new PayBean();
        payBean.setCarId(String.valueOf(goodsId));
        payBean.setFinancingPlanId(String.valueOf(financingPlanId));
        if ("1".equals(paymentType)) {
            payBean.setInstalmentPlanId("0");
        } else {
            payBean.setInstalmentPlanId(String.valueOf(instalmentPlanId));
        }
        payBean.setAddressId(addressId);
        payBean.setApp("6");
        payBean.setPaymentType(paymentType);
        if ("2".equals(paymentType) && !(TextUtils.isEmpty(couponId))) {
            payBean.setCouponId(couponId);
        }
        if (invoiceBean != null) {
            if (!TextUtils.isEmpty(invoiceBean.getInvoiceStatus())) {
                payBean.setInvoiceStatus(invoiceBean.getInvoiceStatus());
            }
            if (!TextUtils.isEmpty(invoiceBean.getInvoiceTax())) {
                payBean.setInvoiceTax(invoiceBean.getInvoiceTax());
            }
            if (!TextUtils.isEmpty(invoiceBean.getInvoiceTitle())) {
                if (getString(R.string.personal).equals(invoiceBean.getInvoiceTitle())) {
                    if (!TextUtils.isEmpty(invoiceBean.getName())) {
                        payBean.setInvoiceName(invoiceBean.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(invoiceBean.getWorkUnitName())) {
                        payBean.setInvoiceName(invoiceBean.getWorkUnitName());//单位
                    }
                }
                payBean.setInvoiceTitle(invoiceBean.getInvoiceTitle());
            }
        } else {
            payBean.setInvoiceStatus("0");
        }
        // invoiceCategory still holds the value from an earlier call when the current bean has no
        // categories.
        if (!TextUtils.isEmpty(invoiceCategory)) {
            payBean.setInvoiceCategory(invoiceCategory);
        }
        return payBean;
    }

    /**
     * Comma-joined category codes written by getInvoiceCategory and read by getPayBean.
     */
    private String invoiceCategory;

    /**
     * Joins the codes with commas and drops the trailing one, so ["A","B"] becomes "A,B". A null
     * bean or an empty or null list leaves the previous value in place.
     */
    private void getInvoiceCategory() {
        if (invoiceBean != null) {
            List<String> invoiceCategoryList = invoiceBean.getInvoiceCategoryList();
            if (invoiceCategoryList != null && invoiceCategoryList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < invoiceCategoryList.size(); i++) {
                    sb.append(invoiceCategoryList.get(i)).append(",");
                }
                invoiceCategory = sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
    }

    /**
     * Sets the tabs, labels and confirm text for a payment type from the auth fields. For
     * gold-coin orders this method hides the full-payment tab and the instalment invoice row,
     * shows the instalment tab and returns early.
     */
    private void selectPayType(String type) {
        if (getString(R.string.gold_coin).equals(goldCoinsType)) {//兑换金币特殊处理
            llDesc.setVisibility(View.GONE);
            llAllPayment.setVisibility(View.GONE);
            tvMonthPaymentTitle.setText("每期需还");
            llTermPayment.setVisibility(View.VISIBLE);
            llInvoiceByInstalment.setVisibility(View.GONE);
            // When the user is not assessed, the gold-coin branch leaves the credit labels as they
            // were.
            if (isAuth) {//是否完成信用评估
                ivArrow.setVisibility(View.INVISIBLE);
                if (riskStatus == 10) {
                    tvAvailableCredit.setText("可用信用额度 ¥" + availableCreditAmount);
                    tvFreeInstallment.setVisibility(View.GONE);
                    tvTermOk.setText("确定租赁");
                } else {
                    ivArrow.setVisibility(View.VISIBLE);
                    tvAvailableCredit.setText("暂无信用额度");
                    tvFreeInstallment.setVisibility(View.VISIBLE);
                    tvTermOk.setText("免费获取信用额度");
                }
            }
            return;
        }

        tvMonthPaymentTitle.setText("每期需还");
        if (String.valueOf(1).equals(type)) {//代表全款
            setTabSelect(1);
            tvTermOk.setText("确定全款支付");
            // An assessed user with zero credit cannot pick instalments, so that tab is hidden. It
            // is also hidden when the screen opened in full payment without an instalment plan.
            if ((isAuth && availableCreditAmount == 0)) {
                llTermPayment.setVisibility(View.GONE);
            }
            if ("1".equals(defaultPaymentType) && instalmentPlanId == -1) {
                llTermPayment.setVisibility(View.GONE);
            }
        } else if (String.valueOf(2).equals(type)) {//代表分期
            llDesc.setVisibility(View.VISIBLE);
            setTabSelect(0);
            if (isAuth) {//是否完成信用评估
                // Zero credit forces full payment: paymentType is rewritten to "1" and the
                // full-payment tab is shown, so a later confirm takes the full-payment path.
                if (availableCreditAmount == 0) {//已评估但额度为零时
                    paymentType = "1";
                    llTermPayment.setVisibility(View.GONE);
                    setTabSelect(1);
                    tvTermOk.setText("确定全款支付");
                } else if (riskStatus == 10) {//代表用户已评估
                    llCredit.setEnabled(false);
                    ivArrow.setVisibility(View.INVISIBLE);
                    tvAvailableCredit.setText("可用信用额度 ¥" + availableCreditAmount);
                    tvFreeInstallment.setVisibility(View.GONE);
                    tvTermOk.setText("确定租赁");
                } else {
                    ivArrow.setVisibility(View.VISIBLE);
                    tvAvailableCredit.setText("暂无信用额度");
                    tvFreeInstallment.setVisibility(View.VISIBLE);
                    tvTermOk.setText("免费获取信用额度");
                }
            } else {//代表没有评估
                ivArrow.setVisibility(View.VISIBLE);
                tvAvailableCredit.setText("暂无信用额度");
                tvFreeInstallment.setVisibility(View.VISIBLE);
                tvTermOk.setText("免费获取信用额度");
            }
        }
    }

    /**
     * 设置tab选中
     *
     * @param index 选中的tab下标
     */
    private void setTabSelect(int index) {
        // For index 0, tab 0 is bold and selected with its marker view and panel shown, while tab
        // 1 is plain, its marker invisible and its panel gone. views and linearLayouts need at
        // least as many entries as textViews.
        for (int i = 0; i < textViews.length; i++) {
            if (index == i) {
                textViews[i].setSelected(true);
                textViews[i].setTextAppearance(this, R.style.text_bold);
                views[i].setVisibility(View.VISIBLE);
                linearLayouts[i].setVisibility(View.VISIBLE);
            } else {
                textViews[i].setSelected(false);
                textViews[i].setTextAppearance(this, R.style.text_no_bold);
                views[i].setVisibility(View.INVISIBLE);
                linearLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    private void finishOtherActivity() {
        // Closes the order info screen, this screen and PayActivity through BaseApplication before
        // the order detail opens.
        BaseApplication.getInstance().finishActivity(OrderInfoActivity.class);
        BaseApplication.getInstance().finishActivity(PaymentDetailActivity.class);
        BaseApplication.getInstance().finishActivity(PayActivity.class);
    }

    public void toOrderDetailActivity() {
        // Reads the order number from preferences. With none stored it only shows a message, and
        // the current screens stay open.
        orderNo = SpUtil.getInstance().get("orderNo", "");
        if (TextUtils.isEmpty(orderNo)) {
            SnackBarHelper.showSnackBar(this, "订单编号为空");
            return;
        }
        finishOtherActivity();
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("OrderNum", orderNo);
        SnackBarHelper.startActivity(this, intent);
    }

    @Override
    public void onEventMainThread(Object eventObject) {
        super.onEventMainThread(eventObject);
        // Runs after the invoice editor posts EventRefleshInvoiceInfo. It re-reads the cached
        // invoice for the current type, copies its status into invoiceStatus and updates the
        // labels. In the instalment case the full-amount label reads "不开发票" and the instalment
        // label follows invoiceStatus.
        if (eventObject instanceof EventRefleshInvoiceInfo) {
            invoiceBean = InvoiceCache.getInstance().getInvoiceBean(paymentType);
            if (invoiceBean != null) {
                invoiceStatus = invoiceBean.getInvoiceStatus();
                if (String.valueOf(1).equals(paymentType)) {
                    if (String.valueOf(0).equals(invoiceStatus)) {
                        tvInvoiceTitleByFullAmount.setText("不开发票");
                    } else {
                        if (String.valueOf(1).equals(paymentType)) {
                            tvInvoiceTitleByFullAmount.setText("需要发票");
                        } else {
                            tvInvoiceTitleByInstalment.setText("需要发票");
                        }
                    }
                } else {
                    tvInvoiceTitleByFullAmount.setText("不开发票");
                    tvInvoiceTitleByInstalment.setText(String.valueOf(0).equals(invoiceStatus) ? "不开发票" : "需要发票");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        clearData();
        super.onBackPressed();
    }

    /**
     * Empties the invoice preference keys. Both back paths call it before the screen closes.
     */
    private void clearData() {
        SpUtil.getInstance().put("invoiceType", "");
        SpUtil.getInstance().put("invoiceTitle", "");
        SpUtil.getInstance().put("personalName", "");
        SpUtil.getInstance().put("companyName", "");
        SpUtil.getInstance().put("taxNo", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the cache discards the invoice defaults for both payment types. Any pending
        // delayed status check is then cancelled.
        InvoiceCache.getInstance().clear();
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    private void loanOrderDetail() {
        boolean isDirect = SpUtil.getInstance().get("isDirect", false);
        boolean isFrist = SpUtil.getInstance().get("isFrist", false);
        // isYsZfb is true only when isFrist is set and isDirect is not. The same condition
        // schedules loadDetail after 4000 ms. Both flags are reset in onCreate, so the first
        // resume never schedules a check.
        isYsZfb = isFrist && !isDirect ? true : false;
        if (isFrist && !isDirect) {
            showKProgressCancellable();
            timeHandler.postDelayed(new Runnable() {
                public void run() {
                    loadDetail();
                }
            }, 4000);
        }
    }

    private void showDialog(String msg) {
        // The dialog is created once and reused. The caller sets dialogType beforehand so that
        // tipDialogClick opens the matching settings page.
        if (tipDialog == null) {
            tipDialog = new CommonDialog(this, tipDialogClick);
        }
        tipDialog.setDialogView("提示", msg, "取消", "确定", false);
    }

    private CommonDialog.ClickListener tipDialogClick = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isOk) {
            if (isOk) {
                if (dialogType == 1) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 2200);
                } else if (dialogType == 2) {
                    //应用详情设置
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent, 1200);
                }
            }
        }
    };

    private void getLoc() {
        // When the location service is on, asks for coarse and fine location, and a grant opens
        // the SMS code dialog. Otherwise dialogType 1 sends the user to the location settings.
        if (CommonUtil.getLocService(this)) {
            //申请权限
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            requestRuntimePermission(permissions, locPermissionListener);
        } else {
            dialogType = 1;
            showDialog("请允许打开定位服务，并允许App获得定位权限，否则无法正常下单");
        }
    }

    private PermissionListener locPermissionListener = new PermissionListener() {
        @Override
        public void onGranted() {
            showGetCodePop(PaymentDetailActivity.this);
            loadUserSms(addressId);
        }

        // A denial sets dialogType 2, which points the user to this app's details settings page.
        @Override
        public void onDenied(List<String> deniedPermissions) {
            dialogType = 2;
            showDialog("请去设置中允许应用获得定位权限，否则无法正常下单");
        }
    };

    public void showGetCodePop(Context context) {
        // The code dialog is built once and reused. Its text includes hideMobile, built in
        // initData.
        if (inputCodeDialog == null) {
            inputCodeDialog = new InputCodeDialog(this, onClickFinish, 4);
        }
        inputCodeDialog.show();
        inputCodeDialog.setTvCodeDescText("您正在提交期付订单,为确保是你本人操作,我们会发送验证码到你的" + hideMobile + "手机上，请在下方输入完成验证");
    }

    private InputCodeDialog.OnClickFinish onClickFinish = new InputCodeDialog.OnClickFinish() {
        @Override
        public void onCallBack(StringBuffer stringBuffer) {
            // Keeps the dialog's buffer so that the entered digits can be cleared once validation
            // replies.
            sb = stringBuffer;
            loadsmsValidate(stringBuffer.toString(), inputCodeDialog.getmPasswordEt());
        }
    };

    private void loadsmsValidate(String codeInput, final NumberEditText numberEditText) {
        showKProgress();
        HashMap<String, String> params = new HashMap<>(1);
        params.put("code", codeInput);
        HttpManager.loadForPost(WebApi.SMSVALIDATE, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                // Clears the entered digits whatever the result, so a retry starts with an empty
                // field. getCodeNum gives how many characters to delete.
                sb.delete(0, inputCodeDialog.getCodeNum());
                dismissKProgress();
                CommonResponse commonResponse = JSON.parseObject(result, CommonResponse.class);
                if (commonResponse.getErrcode().equals("0")) {
                    inputCodeDialog.setInputText(sb.toString());
                    inputCodeDialog.dismiss();
                    payBean = getPayBean();
                    // When the express fee plus the first payment is above zero, for example 10 +
                    // 200 = 210, PayActivity opens with the amounts in payBean. At 0 + 0 the order
                    // is created directly, with no pay config.
                    if (ArithUtil.add(expressFee, firstPayment) > 0) {//跳转支付页
                        Intent intent = new Intent(PaymentDetailActivity.this, PayActivity.class);
                        payBean.setToPage("1");
                        payBean.setExpressFee(expressFee);
                        payBean.setFirstPayment(firstPayment);
                        payBean.setFirstPayment(firstPayment);//首付
                        payBean.setTypeClass(goldCoinsType);
                        payBean.setRentType(rentType);
                        payBean.setExpressFee(expressFee);
                        payBean.setExpressRule(expressRule);
                        payBean.setPaymentType(paymentType);
                        payBean.setRentType(rentType);
                        payBean.setAvailableCreditAmount(String.valueOf(availableCreditAmount));//可用额度
                        intent.putExtra("payBean", payBean);
                        SnackBarHelper.startActivity(PaymentDetailActivity.this, intent);
                    } else {//无需支付，直接下单
                        OrderCreateLogic orderCreateLogic = new OrderCreateLogic();
                        orderCreateLogic.doOrderCreate(payBean, PaymentDetailActivity.this, null);
                    }
                } else {
                    inputCodeDialog.setInputText(sb.toString());
                    SnackBarHelper.showSnackBar(numberEditText, commonResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
            }
        });
    }
}
