/*
 * Shows one tab of orders as a pull-to-refresh list inside an OrderListActivity host, with each
 * row's click, status button, comment button and address link opening a follow-up screen. The host
 * pushes a list and status in through setOrderData, then the list is bound through lazyLoad or
 * updateData into setData. If that update comes before the view exists, it is deferred to
 * onViewCreated. A pull gesture does not reload anything here: it calls the registered
 * OnRefreshListener, and the spinner stops only when setData runs again.
 */
package com.pelviza.ehlppz.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.MyOrderResponse;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.address.AddAddressActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.UrlUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView ptListView;

    /**
     * Replaced by reference in setOrderData, not copied; the click handlers read from this list at
     * click time.
     */
    private List<MyOrderResponse.DataBean.OrderListBean> listOrder = new ArrayList<>();
    private VelmefenCommonAdapter orderAdapter;

    private OrderListActivity mActivity;
    /**
     * Only used in log output here.
     */
    private int status;
    private int imgWidth;
    private int imgHeight;
    private View viewNoData;

    private boolean isViewCreated = false;
    /**
     * Set when an update arrives before the view exists; onViewCreated consumes it and binds the
     * data once.
     */
    private boolean shouldUpdate = false;

    /**
     * Receives pull-to-refresh gestures; without it a pull never ends, because only setData
     * completes the refresh.
     */
    private OnRefreshListener onRefreshListener;
    public void setOnRefreshListener( OnRefreshListener onRefreshListener){
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Handles a refresh that arrived while the view was missing, which updateData recorded
        // instead of binding to a list that did not exist yet.
        if(shouldUpdate){
            shouldUpdate = false;
            setData();
        }
        DebugLog.i(this+"onViewCreated:"+isViewCreated);
    }

    private void init(View v) {
        ptListView = v.findViewById(R.id.pt_listView);
        // Thumbnails are a fifth of the screen wide with a 5:4 ratio; on a 1080 px wide screen
        // that is 216 by 172 px, since 864 / 5 truncates from 172.8.
        imgWidth = DensityUtil.getScreenWidth(mActivity) / 5;
        imgHeight = imgWidth * 4 / 5;
        // Every row bind is delegated to processView with the row's position.
        orderAdapter = new VelmefenCommonAdapter<MyOrderResponse.DataBean.OrderListBean>(mActivity, R.layout.item_order_list) {
            @Override
            public void setItemView(MyViewHolder holder, final MyOrderResponse.DataBean.OrderListBean item, final int position) {
                processView(holder, item, position);
            }
        };
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setOnRefreshListener(this);
        ptListView.setOnItemClickListener(this);
        ptListView.setAdapter(orderAdapter);
    }

    /**
     * Only stores the list and status; nothing is shown until updateData or lazyLoad calls
     * setData.
     */
    public void setOrderData(List<MyOrderResponse.DataBean.OrderListBean> list, int status) {
        DebugLog.i(this + "orderList setList:" + list.size() + ", status:" + status);
        this.status = status;
        this.listOrder = list;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        DebugLog.i(this + "lazyload:" + status);
        updateData(false);
    }

    /**
     * A refresh before the view exists is postponed only while the host activity is still usable;
     * every other call binds at once, and setData skips the bind if init has not created the
     * adapter.
     */
    public void updateData(boolean refresh){
        DebugLog.i(""+this+refresh+","+isViewCreated);
        if(refresh && !isViewCreated && !isActivityNull()){
            shouldUpdate = true;
        }else{
            setData();
        }
    }

    /**
     * Binds the current list and ends any running pull-to-refresh animation.
     */
    private void setData(){
        if(orderAdapter == null)
            return;
        orderAdapter.setData(listOrder);
        DebugLog.i(this + "orderList notifyInstallmentAgreementDataSetChanged:" + listOrder.size());
        int lenth = listOrder == null ? 0 : listOrder.size();
        // The empty view is inflated at most once per view lifetime; onDestroyView clears it, so a
        // recreated view gets a fresh one.
        if (lenth == 0 && viewNoData == null && ptListView != null) {
            viewNoData = LayoutInflater.from(mActivity).inflate(R.layout.view_no_data, null);
            ptListView.setEmptyView(viewNoData);
            DebugLog.i(this + "orderList setEmptyView");
        }
        if (ptListView != null)
            ptListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A repeated tap on the same row is ignored so the detail screen does not open twice.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position))
            return;
        // the list has a header row, so adapter positions are shifted by one
        int newPos = position - 1;
        if (newPos >= 0) {
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("orderId", listOrder.get(newPos).getId());
            intent.putExtra("OrderNum",listOrder.get(newPos).getNo());
            // Request code 1000 goes through the host activity, so the result arrives there, not
            // in this fragment.
            SnackBarHelper.startActivityForResult(mActivity, intent, 1000);
        }
    }

    /**
     * Fills one order row. The click listeners capture position and look up listOrder when tapped,
     * so they act on whatever list is current at that moment. getCarInfo must not return null, or
     * the bind fails.
     */
    private void processView(final VelmefenCommonAdapter.MyViewHolder holder, final MyOrderResponse.DataBean.OrderListBean item, final int position) {
        TextView tvOrderNum = holder.getView(R.id.tv_order_num);
        TextView tvCreateTime = holder.getView(R.id.tv_create_time);
        ImageView ivGoods = holder.getView(R.id.iv_goods);
        LinearLayout llChangeAddress = holder.getView(R.id.llUpdateAddress);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvParams = holder.getView(R.id.tv_params);
        final TextView tvStatus = holder.getView(R.id.tv_order_status);
        TextView tvComment = holder.getView(R.id.tv_to_comment);
        TextView tvStatusTip = holder.getView(R.id.tv_order_status_tip);

        ivGoods.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
        // Both branches set visibility so the row never keeps a visibility left from an earlier
        // bind.
        if (item.isReceiverInfoChange())
            llChangeAddress.setVisibility(View.VISIBLE);
        else
            llChangeAddress.setVisibility(View.GONE);

        tvOrderNum.setText("订单号:" + item.getNo());
        tvCreateTime.setText(item.getCreateTime());
        tvStatus.setText(item.getStatusText());
        ImagePresenter.display(mActivity, item.getCarInfo().getCommendImg(), ivGoods);
        tvName.setText(item.getCarInfo().getCarBrand());
        tvParams.setText("规格：" + item.getFinancingPlanTitle());
        tvStatusTip.setText(item.getStatusCommentText());
        final int orderStatus = item.getOrderStatus();
        // Must run after tvStatus gets its text, because status 15 picks its colour from that
        // text.
        setTextColor(item.getOrderStatus(), tvStatus);

        // A review can be written only for statuses 5, 10, 15 or 25 and only while getHasCarStory
        // is 0; for example status 10 with 0 shows the button, and status 10 with 1 hides it.
        boolean isCanComment = ((orderStatus == 25 || orderStatus == 5 || orderStatus == 10 || orderStatus == 15) && item.getHasCarStory() == 0);

        if (isCanComment)
            tvComment.setVisibility(View.VISIBLE);
        else
            tvComment.setVisibility(View.GONE);

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;

                Intent intent = new Intent(mActivity, UploadOrderCommentActivity.class);
                intent.putExtra("CarId", listOrder.get(position).getCarId());
                intent.putExtra("LoanId", listOrder.get(position).getId());
                SnackBarHelper.startActivity(mActivity, intent);
            }
        });

        // The status label doubles as an action button, chosen by the status captured at bind
        // time.
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;

                // Status 45 opens online signing with the order's ids converted to strings; 40
                // opens the agreement web page; all others open the order detail.
                if (orderStatus == 45) {
                    Intent intent = new Intent(mActivity, OnlineSignUpActivity.class);
                    intent.putExtra("no", listOrder.get(position).getNo());
                    intent.putExtra("rentType", String.valueOf(listOrder.get(position).getRentType()));
                    intent.putExtra("CarId", String.valueOf(listOrder.get(position).getCarId()));
                    intent.putExtra("financingPlanId", String.valueOf(listOrder.get(position).getFinancingPlanId()));
                    intent.putExtra("instalmentPlanId", String.valueOf(listOrder.get(position).getInstalmentPlanId()));

                    intent.putExtra("orderStatus", orderStatus);
                    SnackBarHelper.startActivity(mActivity, intent);

                }else if (orderStatus == 40) {
                    toAgreementActivity(listOrder.get(position));
                } else {
                    // Unlike a row tap, this path passes only the order number and starts the
                    // screen without a request code.
                    Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                    intent.putExtra("OrderNum", listOrder.get(position).getNo());
                    SnackBarHelper.startActivity(mActivity, intent);
                }
            }
        });

        llChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddAddressActivity.class);
                intent.putExtra("updateAddress", true);
                intent.putExtra("loanId", listOrder.get(position).getId());
                SnackBarHelper.startActivity(mActivity, intent);
            }
        });

    }

    /**
     * Statuses without a case get the grey colour and background.
     */
    private void setTextColor(int status, TextView tvStatus) {
        // Status 15 is split by whether the shown text contains the signed string: brown if it
        // does, primary colour otherwise. Statuses 20 and 30 get the same grey as the default
        // branch.
        switch (status) {
            case 0:
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                tvStatus.setBackgroundResource(R.drawable.stroke_blue_press_button);
                break;
            case 1:
            case 5:
            case 10:
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.coral));
                tvStatus.setBackgroundResource(R.drawable.stroke_coral_press_button);
                break;
            case 35:
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                tvStatus.setBackgroundResource(R.drawable.stroke_red_press_button);
                break;
            case 30:
            case 20:
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.normal_text_color_half_hint));
                tvStatus.setBackgroundResource(R.drawable.stroke_grey_press_button);
                break;
            case 40:
            case 45:
            case 50:
            case 51:
            case 55:
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.purple));
                tvStatus.setBackgroundResource(R.drawable.stroke_purple_press_button);
                break;
            case 15:
                if(tvStatus.getText().toString().contains(getString(R.string.signed))){
                    tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.brown));
                    tvStatus.setBackgroundResource(R.drawable.stroke_brown_press_button);
                }else{
                    tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                    tvStatus.setBackgroundResource(R.drawable.stroke_primary_press_button);
                }
                break;
            case 25:
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                tvStatus.setBackgroundResource(R.drawable.stroke_primary_press_button);
                break;
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.normal_text_color_half_hint));
                tvStatus.setBackgroundResource(R.drawable.stroke_grey_press_button);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        DebugLog.i("onRefresh:" + status);
        if(onRefreshListener != null)
            onRefreshListener.refresh();
    }

    public interface OnRefreshListener{
        void refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the empty view tied to the destroyed list so setData inflates a new one for the
        // next view.
        viewNoData = null;
    }

    /**
     * Builds the agreement page URL from the order number, stored token and rent type, and opens
     * it in AgreementActivity with the order's status and number.
     */
    private void toAgreementActivity(MyOrderResponse.DataBean.OrderListBean orderInfo) {
        // An empty default means no stored token, which the check below reports as not logged in.
        String auth = SpUtil.getInstance().get("token", "");

        // The order number is checked before the login state, so an order without a number reports
        // that error even when the user is logged out.
        if (TextUtils.isEmpty(orderInfo.getNo())) {
            SnackBarHelper.showSnackBar(mActivity, "订单号为空");
            return;
        }
        if (TextUtils.isEmpty(auth)) {
            SnackBarHelper.showSnackBar(mActivity, "您还没有没有登录");
            return;
        }

        HashMap<String, String> urlParams = new HashMap<String, String>(3);
        urlParams.put("loanNo", orderInfo.getNo());
        urlParams.put("auth", auth);
        urlParams.put("toScroll","first");
        urlParams.put("rentType", String.valueOf(orderInfo.getRentType()));
        // The page path is appended to WebApi.hostname, and joinUrlParams adds the four query
        // values.
        String installmentPlanUrl = WebApi.hostname + "/ypmall/ypsc/agreement-order.html";
        String agreementUrl = UrlUtil.joinUrlParams(installmentPlanUrl, urlParams);
        if (TextUtils.isEmpty(agreementUrl)) {
            SnackBarHelper.showSnackBar(mActivity, "url为空");
            return;
        }
        Intent intent = new Intent(mActivity, AgreementActivity.class);
        intent.putExtra("url", agreementUrl);
        intent.putExtra("flag", false);
        intent.putExtra("orderStatus", orderInfo.getOrderStatus());
        intent.putExtra("orderNo", orderInfo.getNo());
        SnackBarHelper.startActivity(mActivity, intent);
    }

    /**
     * Returns true when the fragment is not added, has no host, or the host is finishing.
     * updateData then binds immediately rather than deferring.
     */
    private boolean isActivityNull(){
        if (isAdded() && mActivity != null && !mActivity.isFinishing())
            return false;
        DebugLog.i(this+"activity:"+isAdded()+", "+(mActivity==null));
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity = (OrderListActivity) context;
        DebugLog.i(this+"mActivity1:"+(mActivity==null));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to its detached host.
        mActivity = null;
    }

}
