/*
 * Shows the overdue details for one repayment plan entry in a cancellable dialog with a single
 * confirm button. setDialogView shows the dialog first, which runs onCreate to bind the text
 * views, and then fills them from the bean and the rate string. Tapping the confirm button reports
 * true to the optional ClickListener and closes the dialog. The context must be an Activity,
 * because show and dismiss cast it.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.response.RepaymentDetailResponse;
import com.velmefen.library.utils.ArithUtil;

public class OverdueTipDialog extends Dialog implements View.OnClickListener {
    private TextView tvTerm,tvDeadline,tvOverdueDays,tvPrincipal,tvLateFee,tvExpression;
    private ClickListener clickListener;
    private Context context;

    public OverdueTipDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
    }

    public OverdueTipDialog(Context context, ClickListener clickListener) {
        super(context,R.style.MyDialogStyle);
        this.context=context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_overdue,null);
        setContentView(view);

        tvTerm=view.findViewById(R.id.tv_term);
        tvDeadline=view.findViewById(R.id.tv_deadline);
        tvOverdueDays=view.findViewById(R.id.tv_overdue_days);
        tvPrincipal=view.findViewById(R.id.tv_principal);
        tvLateFee=view.findViewById(R.id.tv_late_fee);
        tvExpression=view.findViewById(R.id.tv_expression);

        TextView tvOK = view.findViewById(R.id.tv_ok);

        tvOK.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    public void setDialogView(RepaymentDetailResponse.DataBean.RepaymentPlanListBean bean,String value){
        // Showing first makes onCreate run and bind the views; if the Activity is finishing, show
        // returns early, tvTerm stays null and the method stops below.
        show();
        if (tvTerm==null) {
            return;
        }
        tvTerm.setText("第"+bean.getTerm()+"期");
        tvDeadline.setText(bean.getRepayDate());
        tvOverdueDays.setText(bean.getOverdueDays()+"天");
        // The amount due shown is interests plus capital, added with ArithUtil.add.
        tvPrincipal.setText("¥"+ArithUtil.add(bean.getInterests(),bean.getCapital()));
        tvLateFee.setText("¥"+bean.getOverdueFine());
        // Turns value from a fraction into a percentage: a value of 0.0005 becomes 0.05, then
        // ArithUtil.round formats it for the formula text.
        String overDueRate = ArithUtil.round(String.valueOf(ArithUtil.mul(value,"100")));
        tvExpression.setText("滞纳金=待还本金*合同期内逾期天数*"+overDueRate+"%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (clickListener!=null) {
                    // Always reports true; when the listener is null, the dialog still closes.
                    clickListener.click(true);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Does nothing while the host Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public interface ClickListener {
        void click(boolean isClick);
    }

}
