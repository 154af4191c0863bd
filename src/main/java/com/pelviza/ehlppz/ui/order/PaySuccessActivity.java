/*
 * Shows a payment-success screen and, when it is destroyed, reads a "toPage" preference to decide
 * where the user goes next. onCreate takes the car id, order number, financing and instalment plan
 * ids and a flag from the intent or from saved state. It then sets the status text and title and
 * makes the back row finish the screen. These values survive recreation through
 * onSaveInstanceState and are passed on when onDestroy opens the sign-up screen. Other screens are
 * closed by class through the application object or notified through EventBus.
 */
package com.pelviza.ehlppz.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventRefreshMyBill;
import com.pelviza.ehlppz.event.EventRepaymendDetail;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.ll_repay)
    LinearLayout llRepay;
    private String carId;
    private String no;
    private String financingPlanId;
    private String instalmentPlanId;
    /**
     * Restored and saved, but not forwarded: the sign-up intent built in onDestroy always sends
     * true.
     */
    private boolean toOrderDetail;
    String toPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_results);
        ButterKnife.bind(this);
        // A fresh launch reads the extras and a recreated screen reads saved state, so the keys
        // must match onSaveInstanceState, including the capitalised "CarId".
        if (savedInstanceState == null) {
            carId = getIntent().getStringExtra("CarId");
            no = getIntent().getStringExtra("no");
            financingPlanId = getIntent().getStringExtra("financingPlanId");
            instalmentPlanId = getIntent().getStringExtra("instalmentPlanId");
            toOrderDetail = getIntent().getBooleanExtra("toOrderDetail", false);
        } else {
            carId = savedInstanceState.getString("CarId");
            no = savedInstanceState.getString("no");
            financingPlanId = savedInstanceState.getString("financingPlanId");
            instalmentPlanId = savedInstanceState.getString("instalmentPlanId");
            toOrderDetail = savedInstanceState.getBoolean("toOrderDetail");
        }
        tvStatus.setText("支付成功");
        tvTitle.setText(getString(R.string.app_name));
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CarId", carId);
        outState.putString("no", no);
        outState.putString("financingPlanId", financingPlanId);
        outState.putString("instalmentPlanId", instalmentPlanId);
        outState.putBoolean("toOrderDetail", toOrderDetail);
    }

    /**
     * Nothing runs when the screen is only recreated for a configuration change. toPage is read
     * from preferences and is empty when unset, in which case no branch runs. "1" closes order
     * info, payment detail and pay screens, while "2" closes only PayActivity. Both then open
     * sign-up. "3" and "5" post a repayment-detail event, and "4" posts a bill refresh.
     * Any other value does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isChangingConfigurations()) return;
        // The preference is only read here, not cleared, so the same value takes effect each time
        // this screen is destroyed until other code changes it.
        toPage = SpUtil.getInstance().get("toPage", "");
        Intent intent;
        if (toPage.equals("1")) {
            finish();
            finishOtherActivity();
            intent = new Intent(this, OnlineSignUpActivity.class);
            intent.putExtra("CarId", carId);
            intent.putExtra("no", no);
            intent.putExtra("financingPlanId", financingPlanId);
            intent.putExtra("instalmentPlanId", instalmentPlanId);
            intent.putExtra("toOrderDetail", true);
            SnackBarHelper.startActivity(this, intent);
        } else if (toPage.equals("2")) {
            finish();
            BaseApplication.getInstance().finishActivity(PayActivity.class);
            intent = new Intent(this, OnlineSignUpActivity.class);
            intent.putExtra("CarId", carId);
            intent.putExtra("no", no);
            intent.putExtra("financingPlanId", financingPlanId);
            intent.putExtra("instalmentPlanId", instalmentPlanId);
            intent.putExtra("toOrderDetail", true);
            SnackBarHelper.startActivity(this, intent);
        } else if (toPage.equals("3") || toPage.equals("5")) {
            BaseApplication.getInstance().finishActivity(PayActivity.class);
            EventBus.getDefault().post(new EventRepaymendDetail());
        } else if (toPage.equals("4")) {
            BaseApplication.getInstance().finishActivity(PayActivity.class);
            EventBus.getDefault().post(new EventRefreshMyBill());
        }
    }

    /**
     * Closes three screens by class through the application object. PayActivity is the only one of
     * them that the "2", "3", "4" and "5" branches also close.
     */
    private void finishOtherActivity() {
        BaseApplication.getInstance().finishActivity(OrderInfoActivity.class);
        BaseApplication.getInstance().finishActivity(PaymentDetailActivity.class);
        BaseApplication.getInstance().finishActivity(PayActivity.class);
    }
}
