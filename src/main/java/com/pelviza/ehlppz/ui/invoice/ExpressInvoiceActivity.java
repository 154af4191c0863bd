/*
 * Shows the delivery invoice screen. onCreate inflates the layout, binds the views, and sets the
 * title text and makes the divider line visible. Every user action arrives through onViewClicked,
 * which switches on the clicked view's id. Both receiver rows open AddressManageActivity, the pay
 * button shows a dialog asking the user to add receiver information, and the back row finishes the
 * screen.
 */
package com.pelviza.ehlppz.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

/**
*  描述：配送发票
*/
public class ExpressInvoiceActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.ll_add_receiver_info)
    LinearLayout llAddReceiverInfo;
    @Bind(R.id.tv_name_and_mobile)
    TextView tvNameAndMobile;
    @Bind(R.id.ll_receiver_info)
    LinearLayout llReceiverInfo;
    @Bind(R.id.tv_invoice_head)
    TextView tvInvoiceHead;
    @Bind(R.id.tv_company_name_tile)
    TextView tvCompanyNameTile;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.tv_invoice_tax_tile)
    TextView tvInvoiceTaxTile;
    @Bind(R.id.tv_invoice_tax)
    TextView tvInvoiceTax;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.tv_personal_name_tile)
    TextView tvPersonalNameTile;
    @Bind(R.id.tv_personal_name)
    TextView tvPersonalName;
    @Bind(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @Bind(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @Bind(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @Bind(R.id.tv_express_company)
    TextView tvExpressCompany;
    @Bind(R.id.tv_express_fee)
    TextView tvExpressFee;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_pay_button)
    TextView tvPayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_invoice);
        // Binding must come before init, because init writes to tvTitle and line.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.express_invoice_title));
        line.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_pay_button, R.id.ll_add_receiver_info, R.id.ll_receiver_info, R.id.ll_back})
    public void onViewClicked(View view) {
        // Each case matches an id listed in @OnClick, and the ViewBinder attaches these same four
        // ids to this method.
        switch (view.getId()) {
            case R.id.tv_pay_button:
                // The pay button does nothing here except show this dialog, whose message asks the
                // user to add receiver information first.
                setDialogShow(getString(R.string.app_name), "请先添加收件信息", "", "确定", true);
                break;
            case R.id.ll_add_receiver_info:
                //防止重复点击
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                // The screen is started through SnackBarHelper rather than by calling
                // startActivity directly; the receiver row below uses the same target.
                SnackBarHelper.startActivity(this, new Intent(this, AddressManageActivity.class));
                break;
            case R.id.ll_receiver_info:
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                SnackBarHelper.startActivity(this, new Intent(this, AddressManageActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
