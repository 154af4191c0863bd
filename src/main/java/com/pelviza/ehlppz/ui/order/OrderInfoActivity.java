/*
 * Shows an order-confirmation screen for one product, lets the user pick a shipping address and a
 * discount, and then hands everything to PaymentDetailActivity. Loading is a chain of three GET
 * requests. The first fetches the default address. The second fetches the payment info for the
 * goods and plan ids taken from the intent or saved state. The third fetches the count of usable
 * coupons for the resulting amount, and only this last one reveals the scroll view and bottom bar.
 * The address state in addressId and addressBean is changed by the network calls, by the address
 * screen's result (request 2) and by bus events. The discount state comes back from the discount
 * screen (request 3).
 */
package com.pelviza.ehlppz.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventDeleteAddress;
import com.pelviza.ehlppz.event.EventRefleshDefaultAddress;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.AddressResponse;
import com.pelviza.ehlppz.response.PaymentInfoResponse;
import com.pelviza.ehlppz.response.UsableListResponse;
import com.pelviza.ehlppz.response.UserDefaultResponse;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.pelviza.ehlppz.ui.discountsbenefit.DiscountsBenefitActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.TipShowDialog;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.HashMap;
import java.util.List;

public class OrderInfoActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.llAddAddress)
    LinearLayout llAddAddress;
    @Bind(R.id.llSelectAddress)
    LinearLayout llSelectAddress;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.ivLogo)
    ImageView ivLogo;
    @Bind(R.id.tvOrderTitle)
    TextView tvOrderTitle;
    @Bind(R.id.tvSpecification)
    TextView tvSpecification;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.llTips)
    LinearLayout llTips;
    @Bind(R.id.tvGoodsAmountPrice)
    TextView tvGoodsAmountPrice;
    @Bind(R.id.tvPayPrice)
    TextView tvPayPrice;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.llDiscountsBenefit)
    LinearLayout llDiscountsBenefit;
    @Bind(R.id.llPreferentialCombined)
    LinearLayout llPreferentialCombined;
    @Bind(R.id.llDiscountsBenefitMoney)
    LinearLayout llDiscountsBenefitMoney;
    @Bind(R.id.tvDiscountsBenefitMoney)
    TextView tvDiscountsBenefitMoney;
    @Bind(R.id.tvPreferentialCombined)
    TextView tvPreferentialCombined;

    @Bind(R.id.tvCount)
    TextView tvCount;  //可用张数
    @Bind(R.id.ivTip)
    ImageView ivTip;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * Holds "" when there is no address, otherwise the numeric id as a string. It is compared as a
     * string with list ids and delete events, and submission treats "0" the same as empty.
     */
    private String addressId;
    /**
     * The address sent to the payment screen. While it is null, submission is refused.
     */
    private AddressResponse.DataBean.AddressListBean addressBean;

    /**
     * Set only when the discount screen returns disCountType "1" and cleared for any other type.
     * It is sent back to that screen under the "id" key.
     */
    private String discountsBenefiId;  //福利金id
    private String couponId;           //卡券id
    /**
     * Stays 0 until a payment-info response sets it. It is sent to both the usable-list request
     * and the discount screen.
     */
    private int term;                  //期数
    /**
     * For gold types this is the rounded sum of gold price and processing fee; for other types it
     * is the real price. It is the amount used in the coupon lookup.
     */
    private String payMoney;           //支付价格

    /**
     * isClick and isNoUse make a round trip: both are sent to the discount screen and replaced by
     * the values it returns.
     */
    private boolean isClick;          //是否是立减促销
    private boolean isNoUse;          //是否不可用
    /**
     * For non-gold types the real price is also stored here, so the tip dialog and payMoney read
     * one field.
     */
    private String goldPrice;      //黄金类商品，金价
    private String processPrice;   //黄金类商品，加工费
    String payType;                //支付类型
    private String type;            //用于判断是否是黄金类
    /**
     * Defaults to -1 when the intent lacks it, and loadOrderInfo sends -1 as 0.
     */
    private int instalmentPlanId;  //分期计划ID
    private int financingPlanId;   //融资方案ID
    private int goodsId;           //商品id

    private int rentType;          //业务类型
    /**
     * Null until a successful payment-info response, and passed to the payment screen as it is.
     */
    PaymentInfoResponse.DataBean dataBean;

    /**
     * Created on the first tip click and reused for later clicks.
     */
    private TipShowDialog tipShowDialog;


    /**
     * Binds the views and reads the inputs before anything checks rentType. It then hides the
     * content until the request chain finishes: INVISIBLE keeps llContent's space in the layout,
     * while sv and llBottom are GONE until usableList succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        ButterKnife.bind(this);
        tvTitle.setText("订单信息");
        llContent.setVisibility(View.INVISIBLE);
        initData(savedInstanceState);
        if (rentType == 3) {  //不显示优惠套餐
            llPreferentialCombined.setVisibility(View.GONE);
            llDiscountsBenefit.setVisibility(View.GONE);
        } else {
            llPreferentialCombined.setVisibility(View.VISIBLE);
            llDiscountsBenefit.setVisibility(View.VISIBLE);
        }
        setListener();
        // Starts as true and is what the discount screen receives until that screen returns its
        // own value.
        isNoUse = true;
        sv.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        // Starts the request chain. The progress shown here is dismissed by loadOrderInfo or
        // usableList, or by whichever request fails first.
        loadUserDefaultAddress();
    }

    //-------------------------------------网络解析--------------------------------------------//

    /**
     * 描述: 获取订单信息
     */
    private void loadOrderInfo() {
        // Runs only after the default-address request succeeds. If errcode is "0" but data is
        // null, it returns before usableList, so the screen stays hidden with the progress already
        // dismissed. On any other success path it ends by calling usableList.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("carTypeId", String.valueOf(goodsId));    //商品ID
        // -1 means the intent carried no plan, and it is sent as 0. financingPlanId is sent as it
        // is, even when it is -1.
        if (instalmentPlanId != -1) {
            maps.put("instalmentPlanId", String.valueOf(instalmentPlanId));  //分期计划ID
        } else {
            maps.put("instalmentPlanId", String.valueOf(0));
        }
        maps.put("financingPlanId", String.valueOf(financingPlanId));     //融资方案ID
        maps.put("rentType", String.valueOf(rentType));                   //业务类型
        HttpManager.loadForGet(WebApi.PAYMENTINFO, this, maps, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // A response can arrive after the user has left the screen, so view updates are
                // skipped once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                PaymentInfoResponse paymentInfoResponse = JSON.parseObject(json, PaymentInfoResponse.class);
                if ("0".equals(paymentInfoResponse.getErrcode())) {
                    if (paymentInfoResponse.getData() == null) {
                        return;
                    }
                    //图片
                    ImagePresenter.displayCenterCrop(OrderInfoActivity.this, paymentInfoResponse.getData().getCommendImg(), ivLogo);
                    tvOrderTitle.setText(paymentInfoResponse.getData().getName());   //名称

                    dataBean = paymentInfoResponse.getData();
                    // type is compared with three string resources. Those types show the tip icon
                    // and build the price from two parts.
                    if (getString(R.string.gold).equals(type) || getString(R.string.silver).equals(type)
                            || getString(R.string.gold_coin).equals(type)) {  //黄金类需要显示text
                        ivTip.setVisibility(View.VISIBLE);
                        goldPrice = paymentInfoResponse.getData().getGoldPrice();     //金价
                        processPrice = paymentInfoResponse.getData().getProcessPrice();  //加工费
                        tvSpecification.setText("规格： " + paymentInfoResponse.getData().getSpecName());    //规格
                        // For example, goldPrice "300.5" and processPrice "20" add to 320.5 before
                        // ArithUtil.round formats the value. That one string feeds the three price
                        // views and the usable-list amount.
                        payMoney = ArithUtil.round(String.valueOf(ArithUtil.add(goldPrice, processPrice)));  //实际支付金额
                        tvPrice.setText("¥" + payMoney);  //应付金额
                        tvGoodsAmountPrice.setText("¥" + payMoney); //支付信息：应付金额
                        tvPayPrice.setText(payMoney);  //实付金额
                    } else {
                        ivTip.setVisibility(View.GONE);
                        // The real price goes into goldPrice as well as payMoney, so the tip
                        // dialog still has a value to show.
                        goldPrice = paymentInfoResponse.getData().getRealPrice();    //应付金额
                        tvPrice.setText("¥" + goldPrice);
                        payMoney = goldPrice;
                        tvGoodsAmountPrice.setText("¥" + goldPrice); //支付信息：应付金额
                        tvPayPrice.setText(goldPrice);  //实付金额
                        tvSpecification.setText("规格： " + paymentInfoResponse.getData().getSpecName());    //规格
                    }

                    // Read after the branch so that usableList, which runs next, sends the loaded
                    // term.
                    term = paymentInfoResponse.getData().getTerm();  //期数
                    llContent.setVisibility(View.VISIBLE);
                } else {
                    SnackBarHelper.showSnackBar(OrderInfoActivity.this, paymentInfoResponse.getErrmsg());
                }
                // Also runs when errcode is non-zero, so the screen is revealed with whatever term
                // and payMoney it already held.
                usableList();  // 调用可用列表接口
            }

            @Override
            public void onFailure(String fail) {
                dismissKProgress();
            }
        });
    }

    /**
     * 描述: 可用列表
     */
    private void usableList() {
        // Sends term, the stored user id ("" if none is saved) and payMoney. A count of 0 shows
        // "无可用", and a count of 2 shows "2张可用". Any success callback reveals sv and llBottom, even
        // one with an error code, while a failure leaves them hidden. onActivityResult calls this
        // again after a discount choice.
        String userid = SpUtil.getInstance().get("userid", "");
        HashMap<String, String> maps = new HashMap<>(3);
        maps.put("term", String.valueOf(term));       //期数
        maps.put("customerId", userid);   //客户ID
        maps.put("amount", payMoney);         //最终支付价
        HttpManager.loadForGet(WebApi.USABLELIST, this, maps, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) {
                    return;
                }
                // Revealed before parsing, so the content appears even if the response carries an
                // error code.
                sv.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                dismissKProgress();
                UsableListResponse usableListResponse = JSON.parseObject(json, UsableListResponse.class);
                if ("0".equals(usableListResponse.getErrcode())) {
                    int count = usableListResponse.getData().getCount();
                    if (count == 0) {
                        tvCount.setText("无可用");
                    } else {
                        tvCount.setText(count + "张可用");
                    }

                } else {
                    SnackBarHelper.showSnackBar(OrderInfoActivity.this, usableListResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String fail) {
                dismissKProgress();
            }
        });


    }

    //-------------------------------------系统接口--------------------------------------------//

    /*
          获取数据
     */
    private void initData(Bundle save) {
        // The line view is set visible whichever source the inputs come from.
        line.setVisibility(View.VISIBLE);
        // On a fresh start the inputs come from the intent, and the ids default to -1. On a
        // restore they come from the bundle written by onSaveInstanceState, where getInt without a
        // default gives 0 for a missing key.
        if (save == null) {
            payType = getIntent().getStringExtra("payType");  //支付方式
            type = getIntent().getStringExtra("type");        //类型
            rentType = getIntent().getIntExtra("rentType", 0);    //业务类型
            instalmentPlanId = getIntent().getIntExtra("instalmentPlanId", -1); //分期计划ID
            financingPlanId = getIntent().getIntExtra("financingPlanId", -1);   //融资方案id
            goodsId = getIntent().getIntExtra("goodsId", -1);     //商品id
        } else {
            payType = save.getString("payType");
            type = save.getString("type");
            rentType = save.getInt("rentType", 0);   //业务类型
            instalmentPlanId = save.getInt("instalmentPlanId");
            financingPlanId = save.getInt("financingPlanId");
            goodsId = save.getInt("goodsId");
        }
    }


    /*
          保存界面数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys have to match the ones initData reads. Only these inputs are saved: prices and
        // address are fetched again by onCreate, and couponId and discountsBenefiId are not kept
        // across a restore.
        super.onSaveInstanceState(outState);
        outState.putString("payType", payType);
        outState.putSerializable("type", type);
        outState.putInt("instalmentPlanId", instalmentPlanId);
        outState.putInt("financingPlanId", financingPlanId);
        outState.putInt("goodsId", goodsId);
        outState.putInt("rentType", rentType);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The address is reloaded only when the stored top-activity name equals this class's name.
        // The key is then cleared, so later restarts skip the reload until something stores the
        // name again. The reload runs the whole request chain again.
        String topActivity = SpUtil.getInstance().get(getString(R.string.topActivty), "");  //栈顶的activity
        if (getClass().getName().equals(topActivity)) {
            loadUserDefaultAddress();  // 刷新默认地址
            SpUtil.getInstance().put(getString(R.string.topActivty), "");
        }
    }

    /*
         判断默认地址
    */
    private void loadUserDefaultAddress() {
        // The success path does not dismiss the progress itself; loadOrderInfo or usableList does
        // that later. A non-zero errcode shows a message and still goes on to the order info, but
        // a failure ends the chain with the content hidden.
        showKProgress();
        HttpManager.loadForGet(WebApi.USER_DEFAULT_ADDRESS, this,
                null, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccss(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        UserDefaultResponse userDefaultResponse = JSON.parseObject(json, UserDefaultResponse.class);
                        if ("0".equals(userDefaultResponse.getErrcode())) {
                            UserDefaultResponse.DataBean data = userDefaultResponse.getData();
                            // Without a default address, the id is cleared and the add row
                            // replaces the selected-address row.
                            if (data == null) {
                                addressId = "";
                                llSelectAddress.setVisibility(View.GONE);
                                llAddAddress.setVisibility(View.VISIBLE);
                            } else {
                                llSelectAddress.setVisibility(View.VISIBLE);
                                llAddAddress.setVisibility(View.GONE);
                                addressId = data.getId();
                                // Integer.valueOf parses the id string into the bean's id.
                                // Building the bean here lets the user submit without ever opening
                                // the address screen.
                                addressBean = new AddressResponse.DataBean.AddressListBean(Integer.valueOf(addressId), data.getProvince(), data.getCity(), data.getCounty(), data.getAddress(),
                                        data.getIsDefault(), data.getMobile(), data.getName());
                                tvName.setText(data.getName());    //收件人名字
                                tvMobile.setText(data.getMobile()); //电话
                                tvAddress.setText(data.getProvince() + " " + data.getCity() + " " + data.getCounty() + " " + data.getAddress());
                            }
                        } else {
                            SnackBarHelper.showSnackBar(OrderInfoActivity.this, userDefaultResponse.getErrmsg());
                        }
                        loadOrderInfo();  //开始加载订单信息
                    }

                    @Override
                    public void onFailure(String fail) {
                        dismissKProgress();
                    }
                }

        );
    }


    /*
        获取地址列表数据
     */
    private void loadAddressListData() {
        // Refreshes the displayed address by finding the list entry whose id string equals
        // addressId, and stops at the first match. If nothing matches, for example when addressId
        // is "", the views and addressBean keep their previous values. If data is null, the method
        // returns without changes.
        showKProgress();
        HttpManager.loadForGet(WebApi.ADDRESS_LIST, this,
                null, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccss(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissKProgress();
                        AddressResponse addressResponse = JSON.parseObject(json, AddressResponse.class);
                        if (addressResponse.getErrcode().equals("0")) {
                            if (addressResponse.getData() == null) return;
                            List<AddressResponse.DataBean.AddressListBean> addressList = addressResponse.getData().getAddressList();
                            // A null list counts as empty, so the loop runs zero times.
                            int size = addressList == null ? 0 : addressList.size();
                            for (int i = 0; i < size; i++) {
                                String id = String.valueOf(addressList.get(i).getId());
                                if (id.equals(addressId)) {
                                    addressBean = addressList.get(i);
                                    tvName.setText(addressBean.getName());    //收件人名字
                                    tvMobile.setText(addressBean.getMobile()); //电话
                                    tvAddress.setText(addressBean.getProvince() + " " + addressBean.getCity() + " "
                                            + addressBean.getCounty() + " " + addressBean.getAddress());
                                    llSelectAddress.setVisibility(View.VISIBLE);
                                    llAddAddress.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        } else {
                            SnackBarHelper.showSnackBar(OrderInfoActivity.this, addressResponse.getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(String fail) {
                        dismissKProgress();
                    }
                }
        );
    }

    //------------------------------------各个按钮点击事件----------------------------------------//
    private void setListener() {
        //返回
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //优惠套餐
        llDiscountsBenefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first on the same view.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                // Opens the discount screen with request code 3, sending back the current discount
                // state and amount. onActivityResult handles its result code 0x00000400 (1024).
                Intent intent = new Intent(OrderInfoActivity.this, DiscountsBenefitActivity.class);
                intent.putExtra("isClick", isClick);            //是否是立减选项
                intent.putExtra("isNoUse", isNoUse);          //false:可用关联，true:不可用
                intent.putExtra("id", discountsBenefiId);  //福利金id
                intent.putExtra("term", term);              //期
                intent.putExtra("amount", payMoney);  //最终支付金额
                startActivityForResult(intent, 3);
            }
        });

        //添加收货地址
        llAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                // Both address rows open the same screen with request code 2, and onActivityResult
                // reads the chosen address when the result code is 3.
                Intent intent = new Intent(OrderInfoActivity.this, AddressManageActivity.class);
                intent.putExtra("isOrderInfo", true);
                SnackBarHelper.startActivityForResult(OrderInfoActivity.this, intent, 2);
            }
        });

        //已添加收货地址
        llSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                Intent intent = new Intent(OrderInfoActivity.this, AddressManageActivity.class);
                intent.putExtra("isOrderInfo", true);
                SnackBarHelper.startActivityForResult(OrderInfoActivity.this, intent, 2);
            }
        });

        //提示
        llTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only when type matches none of the four phone or digital
                // string resources.
                if (!getString(R.string.new_phone).equals(type) && !getString(R.string.old_phone).equals(type)
                        && !getString(R.string.mobile_phone).equals(type) && !getString(R.string.electronic_digital).equals(type)) {
                    if (tipShowDialog == null) {
                        tipShowDialog = new TipShowDialog(OrderInfoActivity.this);
                    }
                    // For non-gold types, processPrice is never set by loadOrderInfo.
                    tipShowDialog.setDialogView("¥" + goldPrice, "¥" + processPrice);  //展示提示框
                }
            }
        });

        //提交
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                // Submission needs a non-empty addressId other than "0" and a non-null
                // addressBean. For example, after the current address is deleted, addressId is ""
                // and the message is shown.
                if (TextUtils.isEmpty(addressId) || addressId.equals("" + 0) || addressBean == null) {
                    SnackBarHelper.showSnackBar(OrderInfoActivity.this, "请添加收货地址");
                } else {
                    // dataBean is still null here if the payment-info request never succeeded.
                    // payType is sent under the "paymentType" key.
                    Intent intent = new Intent(OrderInfoActivity.this, PaymentDetailActivity.class);
                    intent.putExtra("dataBean", dataBean);                     //订单信息
                    intent.putExtra("goodsId", goodsId);                       //固定数据
                    intent.putExtra("instalmentPlanId", instalmentPlanId);     //固定数据
                    intent.putExtra("financingPlanId", financingPlanId);       //固定数据
                    intent.putExtra("addressBean", addressBean);               //地址信息
                    intent.putExtra("paymentType", payType);       //支付方式
                    intent.putExtra("type", type);                 //类型
                    intent.putExtra("couponId", couponId);          //卡券id
                    intent.putExtra("rentType", rentType);    // 业务类型
                    SnackBarHelper.startActivity(OrderInfoActivity.this, intent);
                }
            }
        });
    }


    //------------------------------------event选中地址--------------------------------------------//
    @Override
    public void onEventMainThread(Object event) {
        // The superclass handles the event first, and then this class checks the two address
        // events.
        super.onEventMainThread(event);
        if (event instanceof EventRefleshDefaultAddress) {
            EventRefleshDefaultAddress refleshDefaultAddressEvent = (EventRefleshDefaultAddress) event;
            // -1 keeps the current addressId and only reloads the list to refresh its fields. Any
            // other id becomes the selected address before the reload.
            if (refleshDefaultAddressEvent.getAddressId() == -1) {
                loadAddressListData();
            } else {
                addressId = "" + refleshDefaultAddressEvent.getAddressId();
                loadAddressListData();
            }
        } else if (event instanceof EventDeleteAddress) {   // 删除地址
            EventDeleteAddress eventDeleteAddress = (EventDeleteAddress) event;
            // The id is compared as a string with addressId, and the selection is cleared only
            // when the deleted address is the current one, which blocks submission until a new
            // address is chosen.
            if (eventDeleteAddress.getId().equals(addressId)) {
                addressBean = null;
                addressId = "";
                llSelectAddress.setVisibility(View.GONE);
                llAddAddress.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 选中收货地址或优惠套餐
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the address result, the rows are switched before the bean is read. If the bean is
        // null, the old id and text stay in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 3) {
            llSelectAddress.setVisibility(View.VISIBLE);
            llAddAddress.setVisibility(View.GONE);
            //地址
            addressBean = (AddressResponse.DataBean.AddressListBean) data.getSerializableExtra("AddressBean");
            if (addressBean != null) {
                addressId = String.valueOf(addressBean.getId());
                tvName.setText(addressBean.getName());    //收件人名字
                tvMobile.setText(addressBean.getMobile()); //电话
                tvAddress.setText(addressBean.getProvince() + " " + addressBean.getCity() + " "
                        + addressBean.getCounty() + " " + addressBean.getAddress());
            }
        } else if (requestCode == 3 && resultCode == 0x00000400) {    //福利金优惠套餐选中
            // Refreshes the usable count. The discount choice does not change payMoney, so the
            // request sends the same amount as before.
            usableList(); // 调用可用列表接口
            String disCountType = data.getStringExtra("disCountType");
            // Both flags default to false when the extras are absent, and they are sent back on
            // the next visit to the discount screen.
            isNoUse = data.getBooleanExtra("isNoUse", false);   //是否不可用
            isClick = data.getBooleanExtra("isClick", false);   //是否是立减选项
            // disCountType "1" means a welfare fund was chosen, and its ids and amount are stored.
            // Any other value shows the plain row and a zero discount and clears the earlier
            // ids.
            if (disCountType.equals(String.valueOf(1))) {     //使用福利金
                couponId = data.getStringExtra("couponId");                 //卡券id
                discountsBenefiId = data.getStringExtra("discountsBenefiId");         //福利金id
                String discountsBenefitMoney = data.getStringExtra("discountsBenefitMoney");  //福利金面值
                llDiscountsBenefitMoney.setVisibility(View.GONE);
                tvDiscountsBenefitMoney.setVisibility(View.VISIBLE);
                tvDiscountsBenefitMoney.setText("-¥" + ArithUtil.round(discountsBenefitMoney));
                tvPreferentialCombined.setText("-¥" + ArithUtil.round(discountsBenefitMoney));
            } else {
                couponId = null;
                discountsBenefiId = null;
                llDiscountsBenefitMoney.setVisibility(View.VISIBLE);
                tvDiscountsBenefitMoney.setVisibility(View.GONE);
                tvPreferentialCombined.setText("-¥0.00");
            }
        }
    }


}
