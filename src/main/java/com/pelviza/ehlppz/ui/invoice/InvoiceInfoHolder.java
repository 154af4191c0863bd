/*
 * Renders the invoice header shown above the invoice list. The holder inflates holder_invoice, and
 * setData fills its views from one invoice bean. An empty tax number picks the personal layout and
 * a present one picks the company layout; the rows of the other kind are hidden.
 * setHeadViewVisible only reveals the container, and the activity calls it once the list request
 * succeeds.
 */
package com.pelviza.ehlppz.ui.invoice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.response.OrderDetailResponse;

public class InvoiceInfoHolder extends BaseViewHolder {


    @Bind(R.id.tv_invoice_head)
    TextView tvInvoiceHead;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_tax)
    TextView tvTax;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.tv_company_name_title)
    TextView tvCompanyNameTitle;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.tv_tax_title)
    TextView tvTaxTitle;
    @Bind(R.id.line4)
    View line4;
    @Bind(R.id.tv_personal_name_title)
    TextView tvPersonalNameTitle;
    @Bind(R.id.tv_personal_name)
    TextView tvPersonalName;
    @Bind(R.id.line5)
    View line5;
    @Bind(R.id.rl_head_view)
    RelativeLayout rlHeadView;

    public InvoiceInfoHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        // The view is inflated without a parent because the activity adds it to the list as a
        // header.
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_invoice, null);
    }


    public void setData(OrderDetailResponse.DataBean.InvoiceBean data) {

        // TextUtils.isEmpty counts both a null and an empty tax as personal. The name goes into
        // the personal field, and the company name and tax rows are hidden along with their
        // dividers.
        if (TextUtils.isEmpty(data.getTax())) {
            tvPersonalName.setText(data.getName());
            tvCompanyName.setVisibility(View.GONE);
            tvCompanyNameTitle.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            tvTax.setVisibility(View.GONE);
            tvTaxTitle.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        } else {
            tvCompanyName.setText(data.getName());
            tvTax.setText(data.getTax());
            // line4 is hidden in both branches; line2 and line5 are not changed here.
            line4.setVisibility(View.GONE);

            tvPersonalName.setVisibility(View.GONE);
            tvPersonalNameTitle.setVisibility(View.GONE);
        }
        // The invoice title is set whatever the tax value is.
        tvInvoiceHead.setText(data.getTitle());
    }

    public void setHeadViewVisible() {
        rlHeadView.setVisibility(View.VISIBLE);
    }
}
