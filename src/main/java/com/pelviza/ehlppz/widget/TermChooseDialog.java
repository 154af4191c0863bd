/*
 * Bottom sheet that lists instalment plans so the user can pick a term. onCreate inflates the
 * layout, connects the list to a VelmefenCommonAdapter whose rows are drawn by processView, and
 * pins the window full-width at the bottom. Callers use setSpecificationData, which shows the
 * dialog first so that onCreate has run, then fills the tip text and the list. Tapping a row
 * dismisses the sheet and passes that plan and the stored termType to the callback. The context
 * must be an Activity, because show and dismiss cast it.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.response.GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean;
import com.pelviza.ehlppz.response.GoodsDetailResponse.DataBean.TermTypeTxtBean;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.List;

public class TermChooseDialog extends AlertDialog implements AdapterView.OnItemClickListener {

    private Context context;
    private OnClickCallBack onClickCallBack;
    private VelmefenCommonAdapter adapter;
    /**
     * The same list is handed to the adapter; onItemClick indexes it by row position, so the two
     * must stay in step.
     */
    private List<InstalmentPlansBean> listInstalmentPlans;
    /**
     * Only 1 and 2 choose a tip text; the value is passed back unchanged in the callback.
     */
    private int termType;
    private TextView tvTip;

    public interface OnClickCallBack {
        void click(InstalmentPlansBean bean, int termType);
    }

    public TermChooseDialog(@NonNull Context context, OnClickCallBack onClickCallBack) {
        super(context, R.style.dialog_Animi);
        this.context = context;
        this.onClickCallBack = onClickCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_term_choose, null);
        setContentView(inflate);

        LinearLayout ll_back = inflate.findViewById(R.id.ll_back);
        tvTip = inflate.findViewById(R.id.tv_tip);
        ListView lvRepaymentPlan = inflate.findViewById(R.id.lv_repayment_plan);
        adapter = new VelmefenCommonAdapter<InstalmentPlansBean>(context, R.layout.item_goods_detail_term_choose) {
            @Override
            public void setItemView(MyViewHolder holder, InstalmentPlansBean bean, int position) {
                processView(holder,bean,position);
            }
        };
        lvRepaymentPlan.setAdapter(adapter);
        lvRepaymentPlan.setOnItemClickListener(this);

        ll_back.setOnClickListener(clickListener);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background lets the layout's own background show; the
            // MATCH_PARENT width below makes the sheet span the screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setSpecificationData(TermTypeTxtBean termTypeTxtBean, List<InstalmentPlansBean> listInstalmentPlans, int termType) {
        // The first show() triggers onCreate, which assigns tvTip and adapter; if the Activity is
        // finishing, show does nothing, tvTip stays null and the data is not applied.
        show();
        if (tvTip == null) {
            return;
        }
        this.listInstalmentPlans = listInstalmentPlans;
        this.termType = termType;
        // termType 1 uses string1 and 2 uses string2; any other value leaves the tip text as it
        // was.
        if(termType == 1){
            tvTip.setText(termTypeTxtBean.getString1());
        }else if (termType == 2){
            tvTip.setText(termTypeTxtBean.getString2());
        }
        adapter.setData(listInstalmentPlans);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns early when OnRepeatedlyClickUtil flags this tap on this view and position as a
        // repeat.
        if(OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position))
            return;

        // Dismisses before calling back; the bean comes from the stored list at the tapped row.
        dismiss();
        if(onClickCallBack != null){
            onClickCallBack.click(listInstalmentPlans.get(position), termType);
        }
    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, InstalmentPlansBean bean, int position) {
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvTerm = holder.getView(R.id.tvTerm);
        TextView tvRate = holder.getView(R.id.tvRate);
        // The monthly repayment is rounded by ArithUtil from its string form and prefixed with a
        // yuan sign; the term reads e.g. x12期 for a term of 12.
        tvPrice.setText("¥"+ArithUtil.round(String.valueOf(bean.getMonthlyRepayment())));
        tvTerm.setText("x"+bean.getTerm()+"期");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Only the back row uses this listener, so a tap on it just closes the sheet.
                case R.id.ll_back:
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public void show() {
        // Skips showing, and below dismissing, while the owning Activity is finishing.
        if (((Activity) context).isFinishing())
            return;
        super.show();
    }

    @Override
    public void dismiss() {
        if (((Activity) context).isFinishing())
            return;
        super.dismiss();
    }
}
