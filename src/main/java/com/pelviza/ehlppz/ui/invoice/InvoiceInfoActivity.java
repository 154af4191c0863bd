/*
 * Shows the invoice details of one loan. A header holder shows the invoice title and either a
 * personal name or a company name with its tax number. Below it, a list has one row for each
 * invoice entry the server returns. onCreate binds the views, then init restores loanId,
 * orderStatus, orderNum and the invoice bean, and only after that does loadInvoiceList send the
 * request, because the request needs loanId. Tapping a row opens either the repayment detail
 * screen or a PDF viewer for that invoice.
 */
package com.pelviza.ehlppz.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.InvoiceListResponse;
import com.pelviza.ehlppz.response.OrderDetailResponse;
import com.pelviza.ehlppz.response.SignUpInfoResponse;
import com.pelviza.ehlppz.ui.NormalPdfMoreReadActivity;
import com.pelviza.ehlppz.ui.order.RepaymendDetailActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceInfoActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.listView)
    ListView listView;
    List<InvoiceListResponse.DataBean> invoiceList;
    private VelmefenCommonAdapter invoiceAdapter;
    private InvoiceInfoHolder invoiceInfoHolder;
    private OrderDetailResponse.DataBean.InvoiceBean invoiceBean;
    private int loanId;
    private int orderStatus;
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        ButterKnife.bind(this);
        init(savedInstanceState);

        loadInvoiceList();
    }


    /**
     * Sets up the title, the list with its header and the row adapter, and then restores the four
     * order values. Saved state is used when it exists, so a recreated screen keeps what
     * onSaveInstanceState stored. Int extras that are missing default to 0.
     */
    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.invoice_info_title));
        line.setVisibility(View.VISIBLE);
        invoiceList = new ArrayList<>();
        invoiceAdapter = new VelmefenCommonAdapter<InvoiceListResponse.DataBean>(this, R.layout.item_invoice_info) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, InvoiceListResponse.DataBean item, int position) {
                processView(holder, item, position);
            }
        };
        invoiceInfoHolder = new InvoiceInfoHolder(this);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(invoiceInfoHolder.getContentView());
        listView.setAdapter(invoiceAdapter);
        if (savedInstanceState == null) {
            invoiceBean = (OrderDetailResponse.DataBean.InvoiceBean) this.getIntent().getSerializableExtra("invoiceBean");
            loanId = getIntent().getIntExtra("loanId", 0);
            orderStatus = getIntent().getIntExtra("orderStatus", 0);
            orderNum = getIntent().getStringExtra("orderNum");
        } else {
            invoiceBean = (OrderDetailResponse.DataBean.InvoiceBean) savedInstanceState.getSerializable("invoiceBean");
            loanId = savedInstanceState.getInt("loanId");
            orderStatus = savedInstanceState.getInt("orderStatus", 0);
            orderNum = savedInstanceState.getString("orderNum");
        }

        // The header is filled from the bean straight away, without waiting for the request; its
        // container is only switched to visible after the invoice list loads successfully.
        invoiceInfoHolder.setData(invoiceBean);

    }

    //加载发票信息
    private void loadInvoiceList() {
        // Sends a GET to the invoice list endpoint with loanId as its only parameter.
        Map<String, String> map = new HashMap<>(1);
        map.put("loanId", String.valueOf(loanId));
        HttpManager.loadForGet(WebApi.INVOICE_LIST, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // The response can arrive after the user has left the screen; this check stops it
                // from updating an activity that is finishing.
                if (isFinishing()) return;
                dismissKProgress();
                if (TextUtils.isEmpty(result)) return;
                InvoiceListResponse response = JSON.parseObject(result, InvoiceListResponse.class);
                // An errcode of "0" means success: the header is shown and the adapter gets the
                // data list. Any other code shows errmsg in a snackbar anchored on the title view.
                if (response.getErrcode().equals("0")) {
                    invoiceInfoHolder.setHeadViewVisible();
                    invoiceAdapter.setData(response.getData());
                } else SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
            }

            @Override
            public void onFailure(String errormsg) {
                // A failed request only hides the progress indicator; no message is shown and the
                // list is left as it was.
                dismissKProgress();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("invoiceBean", invoiceBean);
        outState.putInt("loanId", loanId);
        outState.putInt("orderStatus", orderStatus);
        outState.putString("orderNum", orderNum);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Fills one recycled row. The text and visibility of each view are set on every call, so
     * values from an earlier item never carry over into this row.
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, final InvoiceListResponse.DataBean item, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView queryInvoiceView = (TextView) holder.getView(R.id.tvQueryInvoice);
        TextView priceView = (TextView) holder.getView(R.id.tv_price);
        TextView statusView = (TextView) holder.getView(R.id.tv_status);
        LinearLayout watchElectronicInvoiceView = (LinearLayout) holder.getView(R.id.ll_watch_electronic_invoice);

        titleView.setText(item.getCategoryCN());

        String status = item.getStatus();
        // The electronic invoice link is shown only when the status exactly equals the ISSUED
        // string resource; otherwise it is hidden.
        if (getString(R.string.ISSUED).equals(status)) {
            watchElectronicInvoiceView.setVisibility(View.VISIBLE);
        } else {
            watchElectronicInvoiceView.setVisibility(View.GONE);
        }

        // For category 4 rows the label depends on orderStatus: 25 gives the view-invoice text and
        // any other value gives the repayment text. All other categories always get the
        // view-invoice text.
        if (item.getCategory() == 4) {

            if (orderStatus == 25) {
                queryInvoiceView.setText("查看电子发票");
            } else {
                queryInvoiceView.setText("去还款");
            }
        } else {
            queryInvoiceView.setText("查看电子发票");
        }


        // The tax-inclusive total goes through ArithUtil.div with "100" and scale 2, then through
        // ArithUtil.round, and is prefixed with a yuan sign.
        priceView.setText("¥" + ArithUtil.round(String.valueOf(ArithUtil.div(item.getTotalPriceIncludingTax(), "100", 2))));

        statusView.setText(item.getStatusCN());

        watchElectronicInvoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
                // The tap is ignored when OnRepeatedlyClickUtil reports a repeated click.
                // Otherwise it branches on category alone: category 4 opens the repayment detail
                // screen with orderNum under "no", whatever orderStatus is.
                if (item.getCategory() == 4) {
                    Intent intent = new Intent(InvoiceInfoActivity.this, RepaymendDetailActivity.class);
                    intent.putExtra("no", orderNum);
                    SnackBarHelper.startActivity(InvoiceInfoActivity.this, intent);
                } else {
                    // Any other category opens the PDF viewer with a one-element list. Its entry
                    // holds the category name plus the invoice suffix as its title and the item's
                    // pdfUrl, and the ArrayList is passed as Serializable under "urlList".
                    List<SignUpInfoResponse.DataBean.InstallmentAgreementListBean> list = new ArrayList<>();
                    Intent intent = new Intent(InvoiceInfoActivity.this, NormalPdfMoreReadActivity.class);
                    intent.putExtra("title", "销售合同");

                    SignUpInfoResponse.DataBean.InstallmentAgreementListBean bean = new SignUpInfoResponse.DataBean.InstallmentAgreementListBean();

                    bean.setTitle(item.getCategoryCN() + "电子发票");
                    bean.setUrl(item.getPdfUrl());
                    list.add(bean);

                    intent.putExtra("type", "电子发票");
                    intent.putExtra("urlList", (Serializable) list);
                    SnackBarHelper.startActivity(InvoiceInfoActivity.this, intent);
                }

            }
        });

    }
}
