/*
 * Shows the repayment plan of one contract, identified by the "no" string, as a list under a
 * summary header, and starts payment for it. loadRepaymentDetail fetches the plan over HTTP and
 * stores the rows, rentType, lateFeeRate and the summed pending amount in fields. processView
 * renders each row and records in canPay the position of the first payable row, and the click
 * handlers read that shared state to build a PayBean for PayActivity. A single-term payment is
 * allowed only for the canPay row, while pay-all collects every pending row. The plan is reloaded
 * on pull-to-refresh, on EventRepaymendDetail, and on restart when a shared-preferences marker
 * names this class.
 */
package com.pelviza.ehlppz.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventRepaymendDetail;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.RepaymentDetailResponse;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.OverdueTipDialog;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the pull-to-refresh listener for the list and as the click listener for the back view
 * and the pay-all button.
 */
public class RepaymendDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    /**
     * Each row is drawn by processView. The list is replaced through setData after every
     * successful load.
     */
    private VelmefenCommonAdapter adapter;
    /**
     * Replaced wholesale by the server list on each successful load. Its indices are the positions
     * that processView stores as button tags, so MyClickListener can index back into it.
     */
    private List<RepaymentDetailResponse.DataBean.RepaymentPlanListBean> listRepaymentDetail = new ArrayList<>();

    /**
     * 第一个显示待还款位置的数据，可以还款的都根据
     * canPay紧跟着这个数据
     */
    private int canPay = -1;

    private RepaymentDetailHolder repaymentDetailHolder;
    private OverdueTipDialog overdueTipDialog;
    /**
     * Taken from the last successful response and handed to OverdueTipDialog when a row is tapped.
     */
    private String lateFeeRate;
    @Bind(R.id.tv_pay_all)
    TextView tvPayAll;

    /**
     * 合同的编号
     */
    private String no;

    /**
     * 租赁的期数
     */
    private int rentType;

    /**
     * 待还款的钱
     */
    private String totalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repaymend_detail);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /**
     * Runs after ButterKnife.bind, so the bound fields are non-null here.
     */
    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.repayment_detail_title));
        llBack.setOnClickListener(this);
        tvPayAll.setOnClickListener(this);
        // The contract number comes from the launching intent on a fresh start and from
        // onSaveInstanceState after recreation, so reloads keep querying the same contract.
        if (savedInstanceState == null) {
            no = getIntent().getStringExtra("no");
        } else {
            no = savedInstanceState.getString("no");
        }
        adapter = new VelmefenCommonAdapter<RepaymentDetailResponse.DataBean.RepaymentPlanListBean>(this, R.layout.item_repayment_detail) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, RepaymentDetailResponse.DataBean.RepaymentPlanListBean item, int position) {
                processView(holder, item, position);
            }
        };

        // The header is added before setAdapter because ListView needs headers in place before an
        // adapter is set on older platform versions.
        ListView listView = ptListView.getRefreshableView();
        repaymentDetailHolder = new RepaymentDetailHolder(this);
        listView.addHeaderView(repaymentDetailHolder.getContentView());
        // Only a pull from the top triggers onRefresh.
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setAdapter(adapter);
        ptListView.setOnRefreshListener(this);
        loadRepaymentDetail(LoadType.Dialog);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("no", no);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //点击还款以后刷新
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            // Reloads only when the topActivty preference holds this class's name. Clearing it
            // right after means later restarts skip the reload until something sets the marker
            // again.
            loadRepaymentDetail(LoadType.Dialog);
            SpUtil.getInstance().put(getString(R.string.topActivty), "");
        }
    }

    /**
     * 加载租赁信息
     */
    private void loadRepaymentDetail(LoadType loadType) {
        // Only the Dialog load type shows the progress overlay. A Refresh load relies on the
        // pull-to-refresh indicator instead.
        if (loadType == LoadType.Dialog) {
            showKProgress();
        }
        Map<String, String> map = new HashMap<>(1);
        map.put("no", no);
        HttpManager.loadForGet(WebApi.REPAYMENT_PLAN_LIST, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Stop here once the activity is finishing or its views are unbound, so no views
                // are touched after finish.
                if (isFinishing() || ptListView == null) {
                    return;
                }
                // Scrolls the list back to the top before new data arrives.
                ptListView.mRefreshableView.setSelection(0);
                dismissKProgress();
                RepaymentDetailResponse repaymentDetailResponse = JSON.parseObject(json, RepaymentDetailResponse.class);
                // Only errcode "0" updates the screen. Any other code leaves the previous rows and
                // totals in place and shows errmsg.
                if (repaymentDetailResponse.getErrcode().equals("0")) {
                    repaymentDetailHolder.setHeadViewVisible();
                    // canPay is reset before the new rows reach the adapter, so the next rendering
                    // pass records the first payable row of the fresh data.
                    canPay = -1;
                    listRepaymentDetail = repaymentDetailResponse.getData().getRepaymentPlanList();
                    //租赁期数
                    rentType = repaymentDetailResponse.getData().getRentType();
                    adapter.setData(listRepaymentDetail);
                    //只把可以还的总价，加起来
                    BigDecimal totalMoneyBD = new BigDecimal(0);
                    // Sums unRepayAmount over rows with repayStatus 1, and every branch below adds
                    // the same amount. For example, pending rows of "100.50" and "200" with paid
                    // rows in between give totalMoney "300.50". A null or non-numeric amount makes
                    // new BigDecimal throw.
                    for (int m = 0; m < repaymentDetailResponse.getData().getRepaymentPlanList().size(); m++) {
                        if (repaymentDetailResponse.getData().getRepaymentPlanList().get(m).getRepayStatus() == 1) {
                            //应还的
                            String amount = repaymentDetailResponse.getData().getRepaymentPlanList().get(m).getUnRepayAmount();
                            //月可减免的款项
                            String discount = repaymentDetailResponse.getData().getRepaymentPlanList().get(m).getDiscountAmount();
                            if (rentType != 3) {
                                //如果服务费为空的话，不用计算服务费的折扣
                                if (TextUtils.isEmpty(discount)) {
                                    totalMoneyBD = totalMoneyBD.add(new BigDecimal(amount));
                                } else {
                                    totalMoneyBD = totalMoneyBD.add(new BigDecimal(amount)); // PayFromByAllSettlement takes the discount off
                                }
                            } else {
                                totalMoneyBD = totalMoneyBD.add(new BigDecimal(amount));
                            }
                        }
                    }
                    // Kept as a plain decimal string and sent unchanged as the pay-all total.
                    totalMoney = totalMoneyBD.toString();
                    lateFeeRate = repaymentDetailResponse.getData().getLateFeeRate();
                    repaymentDetailHolder.setData(repaymentDetailResponse.getData());
                    // Counts rows with repayStatus 5. When every row has that status, the pay-all
                    // button is hidden. This includes an empty plan, where count 0 equals size 0.
                    int count = 0;
                    for (int i = 0; i < listRepaymentDetail.size(); i++) {
                        if (listRepaymentDetail.get(i).getRepayStatus() == 5) {
                            count++;
                        }
                    }
                    if (count == listRepaymentDetail.size()) {
                        tvPayAll.setVisibility(View.GONE);
                    } else {
                        tvPayAll.setVisibility(View.VISIBLE);
                    }
                } else {
                    SnackBarHelper.showSnackBar(RepaymendDetailActivity.this, repaymentDetailResponse.getErrmsg());
                }
                // Ends the pull-to-refresh state whether or not errcode was "0".
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String e) {
                // A failed request only hides the progress indicators, so the last loaded data
                // stays on screen.
                dismissKProgress();
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull reloads without the progress dialog.
        loadRepaymentDetail(LoadType.Refresh);
    }

    /**
     * @param holder   viewholder
     * @param item     数据
     * @param position 再Holderview全部的位置
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, final RepaymentDetailResponse.DataBean.RepaymentPlanListBean item, int position) {
        TextView tvTerm = (TextView) holder.getView(R.id.tvTerm);
        TextView tvDeadlineDate = (TextView) holder.getView(R.id.tvDeadlineDate);
        TextView tvLateFee = (TextView) holder.getView(R.id.tvLateFee);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvRealPayment = (TextView) holder.getView(R.id.tvRealPayment);
        TextView tvLeftPayment = (TextView) holder.getView(R.id.tvLeftPayment);
        TextView tvRealPaymentTitle = (TextView) holder.getView(R.id.tvRealPaymentTitle);
        TextView tvLeftPaymentTitle = (TextView) holder.getView(R.id.tvLeftPaymentTitle);
        RelativeLayout rlRoot = (RelativeLayout) holder.getView(R.id.rlRoot);
        final TextView tvToPay = (TextView) holder.getView(R.id.tv_to_pay);
        // Shows the term as "第N期", for example term 3 as "第3期".
        tvTerm.setText("第" + item.getTerm() + "期");
        tvDeadlineDate.setText(item.getRepayDate());
        tvRealPayment.setText("¥" + ArithUtil.round(item.getRealRepayAmount()));
        tvLeftPayment.setText("¥" + ArithUtil.round(item.getUnRepayAmount()));
        tvLateFee.setText("¥" + item.getOverdueFine());
        //还款状态
        if (item.getRepayStatus() == 1) {
            // Pending rows (status 1) get an enabled pay button. They are drawn in red when
            // overdue equals 5, and otherwise in black with a primary-coloured status.
            tvToPay.setEnabled(true);
            // canPay is set only while it is still -1 after a reload, so it keeps the position of
            // the first status-1 row that this method handles.
            if (canPay == -1) {
                canPay = position;
            }
            //已逾期
            if (item.getOverdue() == 5) {
                tvStatus.setText("已逾期");
                tvStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvTerm.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvDeadlineDate.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvRealPayment.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvLeftPayment.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvRealPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.red));
                tvLeftPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                tvStatus.setText("待还款");
                tvStatus.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                tvTerm.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvDeadlineDate.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvRealPayment.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvLeftPayment.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvRealPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvLeftPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            tvToPay.setVisibility(View.VISIBLE);
        } else if (item.getRepayStatus() == 5) {
            // Paid rows (status 5) get a disabled button. It shows "已用劵" only when canPay is 0,
            // the row has a discount and rentType is not 3. In every other case the button is
            // invisible.
            tvToPay.setEnabled(false);
            //有减免服务费的款项
            if (canPay == 0) {
                if (!TextUtils.isEmpty(item.getDiscountAmount())) {
                    if (rentType == 3) {
                        tvToPay.setVisibility(View.INVISIBLE);
                    } else {
                        tvToPay.setVisibility(View.VISIBLE);
                        tvToPay.setBackgroundResource(R.drawable.primary_gray_radius_button_press);
                        tvToPay.setTextColor(0xffb2b2b2);
                        tvToPay.setText("已用劵");
                        tvToPay.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvToPay.setVisibility(View.INVISIBLE);
                }
            } else {
                //一直选择隐藏
                tvToPay.setVisibility(View.INVISIBLE);
            }
            // Paid rows are greyed out with a green status label, and rows with status 2 below use
            // the same styling.
            tvStatus.setText("已还款");
            tvTerm.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvDeadlineDate.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvRealPayment.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvLeftPayment.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvRealPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvLeftPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
        } else if (item.getRepayStatus() == 2) {
            // Status 2 only hides the button and does not change its enabled state.
            tvStatus.setText("期付中");
            tvToPay.setVisibility(View.INVISIBLE);
            tvTerm.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvDeadlineDate.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.green));
            tvRealPayment.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvLeftPayment.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvRealPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
            tvLeftPaymentTitle.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
        }
        // A new listener is attached on every bind, and the tag carries this row's position.
        // MyClickListener compares that position with canPay to enforce paying in order.
        tvToPay.setOnClickListener(new MyClickListener(item));
        tvToPay.setTag(position);
        // Tapping a row creates the overdue dialog on first use and then reuses it, filling it
        // with this row and the current lateFeeRate.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overdueTipDialog == null) {
                    overdueTipDialog = new OverdueTipDialog(RepaymendDetailActivity.this);
                }
                overdueTipDialog.setDialogView(item, lateFeeRate);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, which the load callback checks so that it skips work
        // after the screen is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            //一键还款
            case R.id.tv_pay_all:
                // Drops a second tap on the same view that OnRepeatedlyClickUtil counts as
                // repeated.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                // The array is sized to the whole plan, and each pending id is kept at its own
                // index while other rows leave null. For example, statuses [5,1,1] with ids 10, 11
                // and 12 give [null,"11","12"].
                String[] planIds = new String[listRepaymentDetail.size()];
                BigDecimal totalDiscountAmount = new BigDecimal(0);
                for (int i = 0; i < listRepaymentDetail.size(); i++) {
                    //只加入未还的租赁详情的ID
                    if (listRepaymentDetail.get(i).getRepayStatus() == 1) {
                        //总的服务费
                        if (!TextUtils.isEmpty(listRepaymentDetail.get(i).getDiscountAmount())) {
                            // Adds up the non-empty discounts of pending rows only. The sum is
                            // then passed through ArithUtil.round before being sent.
                            totalDiscountAmount = totalDiscountAmount.add(new BigDecimal(listRepaymentDetail.get(i).getDiscountAmount()));
                        }
                        planIds[i] = String.valueOf(listRepaymentDetail.get(i).getId());
                    }
                }
                String totalDiscount = ArithUtil.round(String.valueOf(totalDiscountAmount));
                Intent intent = new Intent(this, PayActivity.class);
                PayBean payBean = new PayBean();
                // Pay-all sends toPage "5", while the single-term path sends "3". Both use
                // paymentType "2".
                payBean.setToPage("5");
                payBean.setPaymentType("2");
                payBean.setOrderNo(no);
                payBean.setDiscountAmount(totalDiscount);
                payBean.setPlanIds(planIds);
                // totalMoney is the sum computed at the last successful load, so tapping before
                // any load sends null.
                payBean.setTotalMoney(totalMoney);
                payBean.setRentType(rentType);
                intent.putExtra("payBean", payBean);
                SnackBarHelper.startActivity(this, intent);
                break;
        }
    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventRepaymendDetail) {
            // A posted EventRepaymendDetail reloads the plan without the progress dialog.
            loadRepaymentDetail(LoadType.Refresh);
        }
    }

    /**
     * Handles a row's pay button. It reads the row back from listRepaymentDetail through the view
     * tag set in processView.
     */
    private class MyClickListener implements View.OnClickListener {

        RepaymentDetailResponse.DataBean.RepaymentPlanListBean item;

        public MyClickListener(RepaymentDetailResponse.DataBean.RepaymentPlanListBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Only the row whose tag equals canPay may pay. Any other row, and every row while
            // canPay is -1, gets the "请按顺序还款" snackbar instead.
            int indexTag = (int) v.getTag();
            if (indexTag == canPay) {
                //防止重复点击
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v, indexTag)) {
                    return;
                }
                Intent intent = new Intent(RepaymendDetailActivity.this, PayActivity.class);
                PayBean payBean = new PayBean();
                payBean.setToPage("3");
                payBean.setOrderNo(no);
                payBean.setRentType(rentType);
                payBean.setPaymentType("2");
                // A single-term payment carries exactly one plan id, along with that row's
                // discount and unpaid amount as strings.
                payBean.setPlanIds(new String[]{String.valueOf(listRepaymentDetail.get(indexTag).getId())});
                payBean.setDiscountAmount(listRepaymentDetail.get(indexTag).getDiscountAmount());
                payBean.setUnRepayAmount(listRepaymentDetail.get(indexTag).getUnRepayAmount());
                intent.putExtra("payBean", payBean);
                SnackBarHelper.startActivity(RepaymendDetailActivity.this, intent);
            } else {
                SnackBarHelper.showSnackBar(RepaymendDetailActivity.this, "请按顺序还款");
            }
        }
    }
}
