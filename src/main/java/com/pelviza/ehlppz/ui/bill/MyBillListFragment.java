/*
 * Shows one page of bills in a pull-to-refresh list and lets the user choose which unpaid bills to
 * pay. The activity passes a list in through setBillData, which is drawn once the view exists and
 * the page becomes visible, or at once through setData. Pulling the list asks the activity to
 * reload through OnRefreshListener. Tapping an unpaid bill toggles it together with other bills of
 * the same order number, recomputes the totals and reports them through OnDataBack, while tapping
 * any other bill opens its order detail.
 */
package com.pelviza.ehlppz.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.MyBillAdapter;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.MyBillResponse;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyBillListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView ptListView;
    private List<MyBillResponse.DataBean> listBill = new ArrayList<>();
    private int index;
    private MyBillAdapter billAdapter;
    /**
     * isViewCreated and isUpdate together defer drawing, so data handed in early waits until the
     * view exists and the page is shown.
     */
    private boolean isViewCreated = false;
    private boolean isUpdate;
    private MyBillListActivity mActivity;
    private View viewNoData;
    private OnRefreshListener onRefreshListener;
    private OnDataBack onDataBack;
    /**
     * Running totals that onItemClick resets to zero on each tap and choiceBill builds up.
     */
    private double totalMoney;
    private String planIds;
    private double discountAmount;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnDataBack(OnDataBack onDataBack) {
        this.onDataBack = onDataBack;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bill_list, container, false);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    private void init(View view) {
        ptListView = (PullToRefreshListView) view.findViewById(R.id.pt_listView);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
        // Thumbnail width is a fifth of the screen width and the height is four fifths of that. A
        // 1080 px screen, for example, gives 216 by 172.
        int width = DensityUtil.getScreenWidth(mActivity) / 5;
        int height = width * 4 / 5;
        billAdapter = new MyBillAdapter(mActivity, width, height);
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setOnRefreshListener(this);
        ptListView.setAdapter(billAdapter);
        ptListView.setOnItemClickListener(this);
    }

    /**
     * Only stores the list and marks it pending. The same list object is kept, so selection flags
     * changed here also change the activity's list.
     */
    public void setBillData(List<MyBillResponse.DataBean> list) {
        isUpdate = true;
        this.listBill = list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Draws pending data only when the view exists and the page turns visible, then clears the
        // flag so showing the page again does not redraw.
        if (isViewCreated && isVisibleToUser && isUpdate) {
            setData();
            isUpdate = false;
        }
    }

    public void setData() {
        // Skips drawing when the fragment is detached or the host is finishing, because mActivity
        // is needed to inflate below.
        if (isActivityNull()) return;
        billAdapter.setData(listBill);
        // The empty view is inflated once, on the first empty list, and then stays set on the list
        // view.
        if ((listBill == null ? 0 : listBill.size()) == 0 && viewNoData == null && ptListView != null) {
            viewNoData = LayoutInflater.from(mActivity).inflate(R.layout.view_no_data, null);
            ptListView.setEmptyView(viewNoData);
        }
        if (ptListView != null) {
            ptListView.onRefreshComplete();
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (onRefreshListener != null) {
            onRefreshListener.refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clickPosition keeps the raw row position, which the repeated-click check below uses to
        // tell rows apart.
        int clickPosition = position;
        // list positions are offset by the pull-to-refresh header
        --position;
        // Example: if list entries 0, 1 and 2 share one order number and all are selected, tapping
        // entry 1 clears entries 1 and 2 while entry 0 stays selected and counted. Tapping entry 1
        // again then selects entries 0 and 1 and leaves entry 2 out. Selected unpaid bills of
        // other orders are always counted as well.
        if (listBill.get(position).getRepayStatus() == 1) {
            totalMoney = 0.0;
            planIds = "";
            discountAmount = 0.0;
            boolean isSelect = listBill.get(position).isSelect();
            String no = listBill.get(position).getNo();
            for (int i = 0; i < listBill.size(); i++) {
                if (isSelect) {
                    if (i >= position && listBill.get(i).getNo().equals(no) && listBill.get(i).getRepayStatus() == 1) {
                        listBill.get(i).setSelect(false);
                    } else {
                        if (listBill.get(i).getRepayStatus() == 1 && listBill.get(i).isSelect()) {
                            choiceBill(i);
                        }
                    }
                } else {
                    if (i <= position && listBill.get(i).getNo().equals(no) && listBill.get(i).getRepayStatus() == 1) {
                        listBill.get(i).setSelect(true);
                        choiceBill(i);
                    } else {
                        if (listBill.get(i).getRepayStatus() == 1 && listBill.get(i).isSelect()) {
                            choiceBill(i);
                        }
                    }
                }
            }
            billAdapter.setData(listBill);
            if (onDataBack != null) {
                // Reports this page's index with the rounded total, the plan ids, the discount and
                // the total minus the discount.
                onDataBack.onData(index, ArithUtil.round(String.valueOf(totalMoney)), planIds, ArithUtil.round(String.valueOf(discountAmount)), ArithUtil.round(String.valueOf(ArithUtil.sub(totalMoney, discountAmount))));
            }
        } else {
            if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, clickPosition)) {
                return;
            }
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("OrderNum", String.valueOf(listBill.get(position).getNo()));
            SnackBarHelper.startActivity(mActivity, intent);
        }
    }

    private void choiceBill(int i) {
        // Adds bill i to the running totals, with each plan id followed by a comma (for example
        // "11,12,").
        discountAmount = ArithUtil.add(discountAmount, listBill.get(i).getDiscountAmount());
        totalMoney = ArithUtil.add(String.valueOf(totalMoney), listBill.get(i).getUnRepayAmount());
        planIds += listBill.get(i).getRepaymentPlanId() + ",";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private boolean isActivityNull() {
        // True when the fragment is not added, has no host or its host is finishing. setData
        // checks this before touching views.
        return !isAdded() || (mActivity == null) || mActivity.isFinishing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (MyBillListActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that isActivityNull makes setData stop once the host is gone.
        mActivity = null;
    }

    public interface OnRefreshListener {
        /**
         * Implemented by the activity to reload all pages when any list is pulled.
         */
        void refresh();
    }

    public interface OnDataBack {
        /**
         * Implemented by the activity to take a page's new amount, plan ids, discount and final
         * amount after a selection change.
         */
        void onData(int currentIndex, String totalMoney, String planIds, String discountAmount, String finalAmount);
    }
}
