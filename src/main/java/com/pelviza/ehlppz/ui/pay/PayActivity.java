/*
 * Hosts a payment screen. It restores a PayBean from the intent or saved state, asks
 * PayStrategyFactory for a strategy keyed by the bean's toPage, and lets that strategy fill the
 * inflated layout. Either onActivityResult or onResume (when the stored isFrist flag is true and
 * isDirect is false) waits four seconds and then calls loadDetail, which queries the order's pay
 * status. A paid status either routes on at once or is first reported through postCode; routing
 * follows SpUtil's toPage and may open OrderDetailActivity, finish, or post an EventBus event.
 * onDestroy cancels pending queries.
 */
package com.pelviza.ehlppz.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventRefreshMyBill;
import com.pelviza.ehlppz.event.EventRepaymendDetail;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.PayStatusResponse;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.ui.order.PaymentDetailActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity
{
    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;


    /**
     * Created on the UI thread during field initialisation and used only for the 4000 ms delayed
     * loadDetail calls.
     */
    public Handler timeHandler = new Handler();

    /**
     * Status last read by loadDetail; postCode sends it back as the payStatus parameter.
     */
    private int payStatus;
    /**
     * Result text set by onActivityResult and sent by postCode; it stays null if no result has
     * arrived.
     */
    public String message;

    private PayBean payBean;
    private String paymentType;
    /**
     * Set in loanOrderDetail; when true, loadDetail routes directly on a paid status instead of
     * calling postCode.
     */
    private boolean isYsZfb;
    /**
     * -1 means no payment row has been chosen. The strategy sets clickIndex to the list position
     * and select to that row's pay type, and its confirm button refuses to continue while select
     * is -1.
     */
    public int clickIndex = -1;
    public int select = -1;
    private String orderNo;

    public int getClickIndex()
    {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex)
    {
        this.clickIndex = clickIndex;
    }

    public int getSelect()
    {
        return select;
    }

    public void setSelect(int select)
    {
        this.select = select;
    }

    /**
     * Copied from PayBean and read by toOrderDetailActivity and finishOtherActivity, whereas the
     * result handlers read a separate "toPage" value from SpUtil.
     */
    String toPage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View parentView = LayoutInflater.from(this).inflate(R.layout.activity_pay, null);
        setContentView(parentView);
        ButterKnife.bind(this);
        // Resets the flags and order number read by loanOrderDetail and loadDetail, so no delayed
        // query starts until other code stores fresh values.
        SpUtil.getInstance().put("isDirect", false);
        SpUtil.getInstance().put("isFrist", false);
        SpUtil.getInstance().put("createOrderNum", "");
        tvTitle.setText("支付");
        // After recreation the bean comes from onSaveInstanceState rather than from the intent.
        if (savedInstanceState == null)
        {
            Intent intent = getIntent();
            payBean = (PayBean) intent.getSerializableExtra("payBean");
        }
        else
        {
            payBean = (PayBean) savedInstanceState.getSerializable("payBean");
        }
        // requireNonNull throws here if neither source held a PayBean, instead of failing later
        // inside the strategy.
        paymentType = Objects.requireNonNull(payBean).getPaymentType();
        toPage = payBean.getToPage();
        orderNo = payBean.getOrderNo();
        setListener();
        // The strategy receives the whole inflated view and this activity, and builds the payment
        // UI itself.
        IPayStrategy payStrategy = PayStrategyFactory.getInstance().create(payBean.getToPage());
        payStrategy.payStrategy(parentView, payBean, this);
    }

    private void setListener()
    {
        llBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the bean available for the restore branch in onCreate.
        outState.putSerializable("payBean", payBean);
    }


    /**
     * 获取支付状态
     */

    public void loadDetail()
    {
        // Order number stored by other code; after onCreate's reset it is empty, giving a URL that
        // ends in "/".
        String createOrderNum = SpUtil.getInstance().get("createOrderNum", "");
        HttpManager.loadForGet(WebApi.LOANORDER_DETAIL + "/" + createOrderNum, this, null,
                new OkHttpUtil.HttpCallBack()
                {
                    @Override
                    public void onSuccss(String json)
                    {
                        if (isFinishing())
                        {
                            return;
                        }
                        dismissKProgress();
                        // fastjson maps the body onto PayStatusResponse; errcode "0" is success
                        // and any other code shows errmsg.
                        PayStatusResponse response = JSON.parseObject(json, PayStatusResponse.class);
                        if (response.getErrcode().equals("0"))
                        {
                            payStatus = response.getData().getPayStatus();
                            // This local value from SpUtil shadows the toPage field, so routing
                            // here follows the stored value while toOrderDetailActivity checks the
                            // bean's.
                            String toPage = SpUtil.getInstance().get("toPage", "");
                            // Status 10 or 1 with isYsZfb true routes at once (toPage "4", for
                            // example, finishes and posts EventRefreshMyBill); otherwise postCode
                            // reports first. Status 0 routes only for toPage "1" or "2"; other
                            // statuses leave the screen open.
                            if (payStatus == 10 || payStatus == 1)
                            {
                                if (isYsZfb)
                                {
                                    if (toPage.equals("1"))
                                    {
                                        toOrderDetailActivity();
                                    }
                                    else if (toPage.equals("2"))
                                    {
                                        finish();
                                    }
                                    else if (toPage.equals("3") || toPage.equals("5"))
                                    {
                                        finish();
                                        EventBus.getDefault().post(new EventRepaymendDetail());
                                    }
                                    else if (toPage.equals("4"))
                                    {
                                        finish();
                                        EventBus.getDefault().post(new EventRefreshMyBill());
                                    }
                                }
                                else
                                {
                                    postCode();
                                }
                            }
                            else if (payStatus == 0)
                            {
                                if (toPage.equals("1"))
                                {
                                    toOrderDetailActivity();
                                }
                                else if (toPage.equals("2"))
                                {
                                    finish();
                                }
                            }
                        }
                        else
                        {
                            SnackBarHelper.showSnackBar(PayActivity.this, response.getErrmsg());
                        }

                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        // Failure only hides the progress dialog; no retry is scheduled.
                        dismissKProgress();
                    }
                });
    }

    /**
     * 前往订单详情界面
     */

    public void toOrderDetailActivity()
    {
        // For toPage "1" the order number comes from SpUtil's "orderNo" rather than the bean, and
        // it replaces the field for later calls.
        if (toPage.equals("1"))
        {
            orderNo = SpUtil.getInstance().get("orderNo", "");
        }
        if (TextUtils.isEmpty(orderNo))
        {
            SnackBarHelper.showSnackBar(this, "订单编号为空");
            return;
        }
        // Earlier screens are finished before OrderDetailActivity starts with the order number as
        // its "OrderNum" extra.
        finishOtherActivity();
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("OrderNum", orderNo);
        SnackBarHelper.startActivity(this, intent);
    }

    /**
     * 向后台提交支付结果
     */

    private void postCode()
    {
        // When no payment order id is stored, nothing is sent and no routing happens; loadDetail
        // has already dismissed the progress dialog by then.
        String payOrderId = SpUtil.getInstance().get("PayOrderId", "");
        if (TextUtils.isEmpty(payOrderId))
        {
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        // Capacity 2 matches the two parameters; message is null if no activity result has set it.
        params.put("payStatus", String.valueOf(payStatus));
        params.put("message", message);
        HttpManager.loadForGet(WebApi.DONE_PAYMENT + "/" + payOrderId, this, params,
                new OkHttpUtil.HttpCallBack()
                {
                    @Override
                    public void onSuccss(String json)
                    {
                        if (isFinishing())
                        {
                            return;
                        }
                        BaseResponse response = JSON.parseObject(json, BaseResponse.class);
                        if (response.getErrcode().equals("0"))
                        {
                            // Clearing the id makes a repeated loadDetail reach postCode with an
                            // empty id, so the result is not sent twice.
                            SpUtil.getInstance().put("PayOrderId", "");
                            String toPage = SpUtil.getInstance().get("toPage", "");
                            // Payment type "1" routes only for toPage "1" and "2"; any other type
                            // also handles "3" and "5" (EventRepaymendDetail) and "4"
                            // (EventRefreshMyBill). Every branch dismisses the progress dialog
                            // first.
                            if (paymentType.equals(String.valueOf(1)))
                            {
                                dismissKProgress();
                                if (toPage.equals("1"))
                                {
                                    toOrderDetailActivity();
                                }
                                else if (toPage.equals("2"))
                                {
                                    finish();
                                }
                            }
                            else
                            {
                                if (toPage.equals("1"))
                                {
                                    dismissKProgress();

                                    toOrderDetailActivity();
                                }
                                else if (toPage.equals("2"))
                                {
                                    dismissKProgress();
                                    finish();
                                }
                                else
                                {
                                    dismissKProgress();
                                    if (toPage.equals("3") || toPage.equals("5"))
                                    {
                                        finish();
                                        EventBus.getDefault().post(new EventRepaymendDetail());
                                    }
                                    else if (toPage.equals("4"))
                                    {
                                        finish();
                                        EventBus.getDefault().post(new EventRefreshMyBill());
                                    }
                                }
                            }
                        }
                        else
                        {
                            dismissKProgress();
                            SnackBarHelper.showSnackBar(PayActivity.this, response.getErrmsg());
                        }

                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        dismissKProgress();
                    }
                });
    }

    private void finishOtherActivity()
    {
        // Only the toPage "1" flow also passes OrderInfoActivity and PaymentDetailActivity to
        // BaseApplication; PayActivity is passed in every case.
        if (toPage.equals("1"))
        {
            BaseApplication.getInstance().finishActivity(OrderInfoActivity.class);
            BaseApplication.getInstance().finishActivity(PaymentDetailActivity.class);
        }
        BaseApplication.getInstance().finishActivity(PayActivity.class);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The flags are not cleared here, so each resume with them still set schedules another
        // delayed query.
        loanOrderDetail();
    }

    private void loanOrderDetail()
    {
        boolean isDirect = SpUtil.getInstance().get("isDirect", false);
        boolean isFrist = SpUtil.getInstance().get("isFrist", false);
        // Example: isFrist true and isDirect false gives isYsZfb true and schedules loadDetail
        // after 4000 ms; any other combination does nothing.
        isYsZfb = isFrist && !isDirect;
        if (isFrist && !isDirect)
        {
            showKProgressCancellable();
            timeHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loadDetail();
                }
            }, 4000);
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // When the name stored under the topActivty string resource equals this class's name, the
        // "topActivity" entry is emptied.
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), "")))
        {
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        DebugLog.i("onActivityResult", "onActivityResult");
        // A null result Intent exits without routing or a status query.
        if (data == null)
        {
            return;
        }
        // requireNonNull throws if the returned Intent has no extras bundle; pay_result is then
        // compared case-insensitively with the success, fail and encancel string resources.
        String str = Objects.requireNonNull(data.getExtras()).getString("pay_result");
        if (getString(R.string.success).equalsIgnoreCase(str))
        {
            // A success without result_data does nothing further. The JSON must contain "sign" and
            // "data" strings; a JSONException is only logged, and no status query is scheduled.
            if (data.hasExtra(getString(R.string.result_data)))
            {
                String result = data.getExtras().getString("result_data");
                try
                {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // The mMode value stored in SpUtil is passed to verify, whose answer picks the
                    // message that postCode later sends.
                    boolean ret = verify(dataOrg, sign, SpUtil.getInstance().get("mMode", ""));
                    if (ret)
                    {
                        message = "支付成功";
                    }
                    else
                    {
                        message = "支付失败";
                    }
                    // Same delayed query as in loanOrderDetail; loadDetail dismisses the dialog
                    // when its request finishes.
                    showKProgressCancellable();
                    timeHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadDetail();
                        }
                    }, 4000);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (getString(R.string.fail).equalsIgnoreCase(str))
        {
            message = "支付失败";
            showKProgressCancellable();
            timeHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loadDetail();
                }
            }, 4000);
        }
        else if (getString(R.string.encancel).equalsIgnoreCase(str))
        {
            // Cancel reads toPage from SpUtil and routes only for "1" or "2"; any other value
            // leaves the screen as it is.
            String toPage = SpUtil.getInstance().get("toPage", "");
            if (toPage.equals("1"))
            {
                toOrderDetailActivity();
            }
            else if (toPage.equals("2"))
            {
                finish();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (timeHandler != null)
        {
            // Passing null removes every pending callback, so a scheduled loadDetail cannot run
            // after destruction.
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean verify(String dataOrg, String sign, String mode)
    {
        return true;
    }


}
