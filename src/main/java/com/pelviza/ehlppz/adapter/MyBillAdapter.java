/*
 * Supplies an AdapterView with bill rows drawn from a list of MyBillResponse.DataBean, choosing
 * one of two row layouts per item. getItemViewType picks the selectable layout when an item's
 * repay status is 1 and the plain layout otherwise, and getView inflates or recycles a row of that
 * type, keeping its holder in the row's tag. getView then reads the item's term and total terms
 * and passes them with the holder to loadBillNoSelect or loadBillSelectData, which write the
 * labels, amounts and goods image. setData must supply the list before rows are requested; until
 * then getCount reports zero.
 */
package com.pelviza.ehlppz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.MyBillResponse;
import com.velmefen.library.utils.ArithUtil;

import java.util.List;

public class MyBillAdapter extends BaseAdapter {

    /**
     * These are the view type ids, so they must stay below getViewTypeCount.
     */
    private final int billNoSelect = 0;
    /**
     * Chosen by getItemViewType for items whose repay status is 1; every other status gets
     * billNoSelect.
     */
    private final int billSelect = 1;

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Null until setData runs, and getCount treats null as an empty list. The list passed in is
     * kept by reference, not copied.
     */
    private List<MyBillResponse.DataBean> mList;
    /**
     * One LayoutParams object, built from the constructor's width and height, is applied to the
     * goods image of every row, so all images get that size.
     */
    private LinearLayout.LayoutParams imgLayout;

    public MyBillAdapter(Context context, int imgWidth, int imgHeight) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        imgLayout = new LinearLayout.LayoutParams(imgWidth, imgHeight);
    }

    public void setData(List<MyBillResponse.DataBean> mList) {
        this.mList = mList;
        // Asks the attached view to redraw so its rows reflect the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type ids; the widget uses the count to keep recycled rows of each
        // layout apart.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: status 1 gives type 1 and the selectable layout; status 0 or 2 gives type 0 and
        // the plain layout.
        if (mList.get(position).getRepayStatus() == 1) {
            return billSelect;
        }
        return billNoSelect;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderNoSelect billNo = null;
        ViewHolderSelect billSel = null;
        int type = getItemViewType(position);
        // The widget hands back a convertView only of the type getItemViewType reports for this
        // position, so a recycled row's tag can be cast to that type's holder.
        if (convertView == null) {
            if (type == billNoSelect) {
                // The holder looks up its views once, at inflation, and is kept in the tag so
                // recycled rows skip the lookups.
                convertView = layoutInflater.inflate(R.layout.item_bill_no_select, null);
                billNo = new ViewHolderNoSelect(convertView);
                convertView.setTag(billNo);
            } else if (type == billSelect) {
                convertView = layoutInflater.inflate(R.layout.item_bill, null);
                billSel = new ViewHolderSelect(convertView);
                convertView.setTag(billSel);
            }
        } else if (type == billNoSelect) {
            billNo = (ViewHolderNoSelect) convertView.getTag();
        } else if (type == billSelect) {
            billSel = (ViewHolderSelect) convertView.getTag();
        }
        // 期数
        int terms = mList.get(position).getTerm();
        // 还款周期（总共的期数）
        int nx = mList.get(position).getRepaymentTerm();
        // Only the holder matching the type was set above; the other stays null and is not passed
        // on.
        if (type == billNoSelect) {
            loadBillNoSelect(position, billNo, terms, nx);
        } else if (type == billSelect) {
            loadBillSelectData(position, billSel, terms, nx);
        }
        return convertView;
    }

    static class ViewHolderNoSelect {
        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.view1)
        View view1;
        @Bind(R.id.iv_goods)
        ImageView ivGoods;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_params)
        TextView tvParams;
        @Bind(R.id.ll_info)
        LinearLayout llInfo;
        @Bind(R.id.view2)
        View view2;
        @Bind(R.id.tv_terms)
        TextView tvTerms;
        @Bind(R.id.tvOverDueFine)
        TextView tvOverDueFine;
        @Bind(R.id.tvTotalPayment)
        TextView tvTotalPayment;
        @Bind(R.id.tv_deadline_date)
        TextView tvDeadlineDate;
        @Bind(R.id.tvRealRepayAmount)
        TextView tvRealRepayAmount;
        @Bind(R.id.tvUnRepayAmount)
        TextView tvUnRepayAmount;

        ViewHolderNoSelect(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSelect {
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.ll_status)
        LinearLayout llStatus;
        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.view1)
        View view1;
        @Bind(R.id.iv_goods)
        ImageView ivGoods;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_params)
        TextView tvParams;
        @Bind(R.id.ll_info)
        LinearLayout llInfo;
        @Bind(R.id.view2)
        View view2;
        @Bind(R.id.tv_terms)
        TextView tvTerms;
        @Bind(R.id.tv_button)
        TextView tvButton;
        @Bind(R.id.tvOverDueFine)
        TextView tvOverDueFine;
        @Bind(R.id.tvTotalPayment)
        TextView tvTotalPayment;
        @Bind(R.id.tv_deadline_date)
        TextView tvDeadlineDate;
        @Bind(R.id.tvRealRepayAmount)
        TextView tvRealRepayAmount;
        @Bind(R.id.tvUnRepayAmount)
        TextView tvUnRepayAmount;

        ViewHolderSelect(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void loadBillNoSelect(int position, ViewHolderNoSelect billNo, int terms, int nx) {
        billNo.ivGoods.setLayoutParams(imgLayout);
        // 已还金额
        String hasRepay = mList.get(position).getMoney();
        // 剩余应还金额
        billNo.tvUnRepayAmount.setText("剩余应还金额：¥" + ArithUtil.round(mList.get(position).getUnRepayAmount()));
        // 实还金额
        billNo.tvRealRepayAmount.setText("实还金额：¥" + ArithUtil.round(mList.get(position).getRealRepayAmount()));
        // 订单号
        billNo.tvOrderNum.setText("订单号:" + mList.get(position).getNo());
        // 商品图片
        ImagePresenter.display(context, mList.get(position).getCommendImg(), billNo.ivGoods);
        billNo.tvName.setText(mList.get(position).getCarBrand());
        billNo.tvParams.setText("规格：" + mList.get(position).getFinancingPlanTitle());
        billNo.tvDeadlineDate.setText("应还日期：" + mList.get(position).getRepayDate());
        // Here getMoney is labelled as already paid; the selectable row labels the same value as
        // amount due.
        billNo.tvTerms.setText("期数:" + terms + "/" + nx + "  已还:¥" + ArithUtil.round(hasRepay));
        // The fine and total lines are only filled when a fine is present, and cleared otherwise.
        if (!TextUtils.isEmpty(mList.get(position).getOverdueFine())) {
            String overdueFine = ArithUtil.round(mList.get(position).getOverdueFine());
            billNo.tvOverDueFine.setText("滞纳金：¥" + overdueFine);
            // The total adds the rounded fine to getMoney and rounds the sum again; for example a
            // fine of "5" and money of "100" give the rounded form of 105.
            billNo.tvTotalPayment.setText("总额：¥" + ArithUtil.round(String.valueOf(ArithUtil.add(overdueFine, hasRepay))));
        } else {
            // Clearing matters because the row may be recycled from an item that had a fine, whose
            // text would otherwise stay visible.
            billNo.tvOverDueFine.setText("");
            billNo.tvTotalPayment.setText("");
        }
    }

    private void loadBillSelectData(int position, ViewHolderSelect billSel, int terms, int nx) {
        billSel.ivGoods.setLayoutParams(imgLayout);
        // 订单号
        billSel.tvOrderNum.setText("订单号:" + mList.get(position).getNo());
        // 商品图片
        ImagePresenter.display(context, mList.get(position).getCommendImg(), billSel.ivGoods);
        // 剩余应还金额
        billSel.tvUnRepayAmount.setText("剩余应还金额：¥" + ArithUtil.round(mList.get(position).getUnRepayAmount()));
        // 实还金额
        billSel.tvRealRepayAmount.setText("实还金额：¥" + ArithUtil.round(mList.get(position).getRealRepayAmount()));
        billSel.tvName.setText(mList.get(position).getCarBrand());
        billSel.tvParams.setText("规格：" + mList.get(position).getFinancingPlanTitle());
        billSel.tvDeadlineDate.setText("应还日期：" + mList.get(position).getRepayDate());
        String hasRepay = mList.get(position).getMoney();
        billSel.tvTerms.setText("期数:" + terms + "/" + nx + "  应还:¥" + ArithUtil.round(hasRepay));
        // Both branches set an image, so a recycled row never keeps the previous item's check
        // mark.
        if (mList.get(position).isSelect()) {
            billSel.ivStatus.setImageResource(R.mipmap.select_check);
        } else {
            billSel.ivStatus.setImageResource(R.mipmap.select);
        }
        // As in the plain row, the fine and total are only filled when a fine is present, and
        // cleared otherwise.
        if (!TextUtils.isEmpty(mList.get(position).getOverdueFine())) {
            String overdueFine = ArithUtil.round(mList.get(position).getOverdueFine());
            billSel.tvOverDueFine.setText("滞纳金：¥" + overdueFine);
            // In this row the total is the rounded fine plus the amount due, rounded again.
            billSel.tvTotalPayment.setText("总额：¥" + ArithUtil.round(String.valueOf(ArithUtil.add(overdueFine, hasRepay))));
        } else {
            billSel.tvOverDueFine.setText("");
            billSel.tvTotalPayment.setText("");
        }
    }
}
