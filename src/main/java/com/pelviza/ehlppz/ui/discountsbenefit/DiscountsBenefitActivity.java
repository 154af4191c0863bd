/*
 * Shows the user's coupons from the server so they can pick one usable coupon or choose to use
 * none, then returns that choice to the caller through setResult and finish. onCreate restores the
 * inputs, sets the header tick, wires the listeners and adapter, then loads with a progress
 * dialog. Pulling down reloads without the dialog. Each load puts usable coupons first and
 * unavailable ones after, into both the list field and the adapter. Item clicks index into that
 * field, so it must stay in step with the adapter's rows.
 */
package com.pelviza.ehlppz.ui.discountsbenefit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.UsableListResponse;
import com.pelviza.ehlppz.utils.CollectionUtils;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscountsBenefitActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.ivNoUse)
    ImageView ivNoUse;
    @Bind(R.id.llHead)
    LinearLayout llHead;
    private ListView listView;

    /**
     * Pre-selection state taken from the caller; after each load it is copied onto the usable
     * coupon whose id equals discountsBenefiId.
     */
    private boolean isClick;

    /**
     * True when the caller's current choice is no coupon; it is only read to pick the header tick
     * icon in onCreate.
     */
    private boolean isNoUse;
    private String discountsBenefiId;
    /**
     * Mirrors the rows given to the adapter, in the same order; onItemClick reads coupons from
     * here by position.
     */
    List<UsableListResponse.DataBean.CouponListBean> list = new ArrayList<>();
    private VelmefenCommonAdapter adapter;
    private String amount;
    private int term;
    /**
     * Inflated on the first successful load only, so repeated refreshes never add a second footer.
     */
    private View footView;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discounts_benefit);
        // Must run before any bound field is touched, or tvTitle and the other fields are still
        // null.
        ButterKnife.bind(this);
        tvTitle.setText("优惠福利");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come before the tick icon and usableList, since both read isNoUse, term and amount
        // set here.
        initIntent(savedInstanceState);

        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The footer and the empty view are attached to this inner ListView, not to the wrapper.
        listView = ptListView.getRefreshableView();
        if (isNoUse) {
            ivNoUse.setImageResource(R.mipmap.select_check);
        } else {
            ivNoUse.setImageResource(R.mipmap.select);
        }
        setListener();
        setAdapter();
        usableList(LoadType.Dialog);

    }

    private void setAdapter() {
        adapter = new VelmefenCommonAdapter<UsableListResponse.DataBean.CouponListBean>(this, R.layout.item_discountsbenefit) {

            @Override
            public void setItemView(MyViewHolder holder, UsableListResponse.DataBean.CouponListBean couponListBean, int i) {
                processView(holder, couponListBean);
            }
        };
        ptListView.setAdapter(adapter);
    }

    /**
     * A usable value of 1 gives a white row with a visible tick that mirrors the coupon's isClick.
     * A value of 2 gives a grey row with the server message, and the tick is made invisible so it
     * still takes up space. For any other value neither branch runs, so the row keeps whatever
     * background and visibility it had before.
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, UsableListResponse.DataBean.CouponListBean couponListBean) {
        TextView tvDiscountsBenefitMoney = holder.getView(R.id.tvDiscountsBenefitMoney);
        TextView tvFullreductionMoney = holder.getView(R.id.tvFullreductionMoney);
        TextView tvIndateTime = holder.getView(R.id.tvIndateTime);
        TextView tvType = holder.getView(R.id.tvType);
        TextView tvName = holder.getView(R.id.tvName);
        ImageView ivCheck = holder.getView(R.id.ivCheck);
        LinearLayout llRoot = holder.getView(R.id.llRoot);
        LinearLayout llCheck = holder.getView(R.id.llCheck);
        TextView tvErrorMessage = holder.getView(R.id.tvErrorMessage);
        LinearLayout llErrorMessage = holder.getView(R.id.llErrorMessage);

        int usable = couponListBean.getUsable();
        if (usable == 1) {
            llRoot.setBackgroundResource(R.color.white);
            llErrorMessage.setVisibility(View.GONE);
            llCheck.setVisibility(View.VISIBLE);
            if (couponListBean.isClick()) {
                ivCheck.setImageResource(R.mipmap.select_check);
            } else {
                ivCheck.setImageResource(R.mipmap.select);
            }
        } else if (usable == 2) {
            llRoot.setBackgroundResource(R.color.graywhite);
            llErrorMessage.setVisibility(View.VISIBLE);
            llCheck.setVisibility(View.INVISIBLE);
            tvErrorMessage.setText(couponListBean.getMessage());
        }
        tvName.setText(couponListBean.getName());
        tvDiscountsBenefitMoney.setText(couponListBean.getDiscountAmount());
        // Fixed prefixes and suffixes wrap the spend amount, validity period and minimum term
        // values.
        tvFullreductionMoney.setText("满" + couponListBean.getSpendAmount());
        tvIndateTime.setText(couponListBean.getEffectiveTime() + "内使用有效");
        tvType.setText("期数>=" + couponListBean.getTerm() + "期方可使用");
    }

    private void setListener() {

        ptListView.setOnItemClickListener(this);
        ptListView.setOnRefreshListener(this);
        // Tapping the header means no coupon is used. It returns isNoUse true, isClick false and
        // disCountType "2" with result code 1024, and sends no coupon id.
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isClick", false);
                intent.putExtra("isNoUse", true);
                intent.putExtra("disCountType", String.valueOf(2));
                setResult(1024, intent);
                finish();
            }
        });
        // Registers this activity again, the same as the first call in this method.
        ptListView.setOnItemClickListener(this);
    }

    /**
     * On first launch the values come from the Intent, where the coupon id's key is "id". After
     * recreation they come from the Bundle written by onSaveInstanceState, where the key is
     * "discountsBenefiId". Missing booleans default to false, term to 0 and strings to null.
     */
    private void initIntent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            isClick = getIntent().getBooleanExtra("isClick", false);
            isNoUse = getIntent().getBooleanExtra("isNoUse", false);
            term = getIntent().getIntExtra("term", 0);
            amount = getIntent().getStringExtra("amount");
            discountsBenefiId = getIntent().getStringExtra("id");
        } else {
            isClick = savedInstanceState.getBoolean("isClick", false);
            isNoUse = savedInstanceState.getBoolean("isNoUse", false);
            term = savedInstanceState.getInt("term", 0);
            amount = savedInstanceState.getString("amount");
            discountsBenefiId = savedInstanceState.getString("discountsBenefiId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isClick", isClick);
        outState.putBoolean("isNoUse", isNoUse);
        outState.putInt("term", term);
        outState.putString("amount", amount);
        outState.putString("discountsBenefiId", discountsBenefiId);
    }

    /**
     * Only LoadType.Dialog shows the progress dialog, but both callbacks dismiss it on every load,
     * including refreshes.
     */
    private void usableList(LoadType type) {
        if (type == LoadType.Dialog) {
            showKProgress();
        }
        HashMap<String, String> params = new HashMap<String, String>(3);
        params.put("term", String.valueOf(term));
        // customerId is the stored "userid" value, or an empty string if none is stored.
        params.put("customerId", SpUtil.getInstance().get("userid", ""));
        params.put("amount", amount);
        HttpManager.loadForGet(WebApi.USABLELIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                dismissKProgress();
                // The header is shown as soon as any response arrives, even when errcode is not
                // "0".
                llHead.setVisibility(View.VISIBLE);
                UsableListResponse usableListResponse = JSON.parseObject(result, UsableListResponse.class);
                if (usableListResponse.getErrcode().equals("0")) {
                    List<UsableListResponse.DataBean.CouponListBean> usableCouponList = usableListResponse.getData().getUsableCouponList();
                    List<UsableListResponse.DataBean.CouponListBean> unavailableCouponList = usableListResponse.getData().getUnavailableCouponList();
                    List<UsableListResponse.DataBean.CouponListBean> dataList = new ArrayList<UsableListResponse.DataBean.CouponListBean>();

                    // Only usable coupons are scanned, and only the one whose id matches gets
                    // isClick. For example, if the caller passed id X with isClick true, coupon X
                    // is ticked and the others keep their parsed value.
                    for (int i = 0; i < usableCouponList.size(); i++) {
                        if (usableCouponList.get(i).getId().equals(discountsBenefiId)) {
                            usableCouponList.get(i).setClick(isClick);
                        }
                    }

                    // Usable coupons come before unavailable ones; onItemClick relies on this
                    // order through the list field.
                    dataList.addAll(usableCouponList);
                    dataList.addAll(unavailableCouponList);

                    // The field is cleared and refilled in place rather than replaced.
                    if (CollectionUtils.isCollectionNotEmpty(list)) {
                        list.clear();
                    }
                    list.addAll(dataList);
                    if (footView == null) {
                        footView = LayoutInflater.from(DiscountsBenefitActivity.this).inflate(R.layout.foot_discount_benefit, null);
                        listView.addFooterView(footView);
                    }


                    // The empty view is created and attached to the ListView's parent only on the
                    // first empty result. After that it stays registered, so ListView shows it
                    // whenever the adapter has no rows.
                    if (!CollectionUtils.isCollectionNotEmpty(dataList)) {
                        if(noDataView==null){
                            noDataView = LayoutInflater.from(DiscountsBenefitActivity.this).inflate(R.layout.view_no_data, null);
                            ((ViewGroup) listView.getParent()).addView(noDataView);
                            listView.setEmptyView(noDataView);
                        }
                    }

                    adapter.setData(dataList);
                    if (ptListView != null)
                        ptListView.onRefreshComplete();
                } else {
                    SnackBarHelper.showSnackBar(DiscountsBenefitActivity.this, usableListResponse.getErrmsg());
                    if (ptListView != null)
                        ptListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String result) {
                // On failure the current rows stay as they are; only the dialog and the refresh
                // indicator are stopped.
                dismissKProgress();
                if (ptListView != null)
                    ptListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // positions are offset by one because of the pull-to-refresh header
        if (position <= list.size()) {
            // Taps on unavailable coupons do nothing, and the activity stays open.
            if (list.get(position - 1).getUsable() == 1) {
                // The same coupon id is sent under both discountsBenefiId and couponId, with
                // result code 1024.
                intent.putExtra("discountsBenefiId", list.get(position - 1).getId());
                intent.putExtra("isClick", true);
                intent.putExtra("isNoUse", false);
                intent.putExtra("disCountType", String.valueOf(1));
                intent.putExtra("discountsBenefitMoney", list.get(position - 1).getDiscountAmount());
                intent.putExtra("couponId", list.get(position - 1).getId());
                setResult(1024, intent);
                finish();
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-down reload applies the pre-selection again from the isClick and id the activity
        // started with.
        usableList(LoadType.Refresh);
    }
}
