/*
 * Displays a product image, its name, the chosen specification and a list of repayment
 * installments in a bottom-anchored, full-width dialog. setSpecificationData calls show, which
 * runs onCreate to build the views and the list adapter, and only then fills them, so data set
 * before the first show has nowhere to go. The back row closes the dialog, and a tap on the image
 * is forwarded to OnClickFinish with the image's id. The context must be an Activity, because show
 * and dismiss cast it.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.RepaymentPlanResponse;
import com.velmefen.library.utils.ArithUtil;

import java.util.List;

public class RepaymentPlanDialog extends AlertDialog {
    private OnClickFinish clickFinish;
    private Context context;
    private ImageView ivGoods;
    private TextView tvName,tvParams;
    /**
     * Created in onCreate; calling setData on it before the dialog has been shown would hit null,
     * which is why setSpecificationData checks the views first.
     */
    private VelmefenCommonAdapter adapter;
    /**
     * Pixel size given to the product image in onCreate.
     */
    private  int imgWidth,imgHeight;

    public RepaymentPlanDialog(@NonNull Context context, OnClickFinish clickFinish, int imgWidth, int imgHeight,String repayment) {
        super(context, R.style.dialog_Animi);
        this.context = context;
        this.clickFinish = clickFinish;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_repayment_plan, null);
        setContentView(view);

        LinearLayout llBack = view.findViewById(R.id.ll_back);

        ivGoods=view.findViewById(R.id.iv_goods);
        tvName=view.findViewById(R.id.tv_name);
        tvParams=view.findViewById(R.id.tv_params);

        ListView lvRepaymentPlan=view.findViewById(R.id.lv_repayment_plan);
        // Draws each row through processView from one DataBean.
        adapter = new VelmefenCommonAdapter<RepaymentPlanResponse.DataBean>(context,R.layout.item_goods_detail_repayment_plan) {

            @Override
            public void setItemView(MyViewHolder holder, RepaymentPlanResponse.DataBean beanData, int position) {
                processView(holder,beanData,position);
            }
        };
        lvRepaymentPlan.setAdapter(adapter);

        LayoutInflater inflater = LayoutInflater.from(context);
        View paddingView=inflater.inflate(R.layout.view_padding,null);
        // Adds an inflated padding view below the last row as a list footer.
        lvRepaymentPlan.addFooterView(paddingView);


        // These are RelativeLayout params, so they size the image for a RelativeLayout parent; the
        // width and height come straight from the constructor.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        ivGoods.setLayoutParams(layoutParams);
        // clickListener is a field set at construction, so it is already non-null here even though
        // it is declared further down.
        ivGoods.setOnClickListener(clickListener);
        llBack.setOnClickListener(clickListener);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        if (dialogWindow!=null){
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
            windowParams.width= WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(windowParams);
        }
    }

    public void setSpecificationData(String url,String text,String choicesText,List<RepaymentPlanResponse.DataBean> lists){
        show();
        // ivGoods is null when show returned early because the Activity is finishing; the adapter
        // is then null too, so nothing below may run.
        if (ivGoods==null) {
            return;
        }
        ImagePresenter.display(context,url,ivGoods);

        tvName.setText(text);
        tvParams.setText("已选规格 "+choicesText);

        adapter.setData(lists);

    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, RepaymentPlanResponse.DataBean beanData, int position) {
        TextView tvLeft = holder.getView(R.id.tvLeft);
        TextView tvRight = holder.getView(R.id.tvRight);
        // Shows the term number, then the monthly repayment passed through ArithUtil.round.
        tvLeft.setText(beanData.getTerm()+"期 "+ ArithUtil.round(String.valueOf(beanData.getMonthRepayment()))+"元");
        // Shows the period running from repayDateBefore to repayDate.
        tvRight.setText(beanData.getRepayDateBefore()+"至"+beanData.getRepayDate());
    }


    private View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    RepaymentPlanDialog.this.dismiss();
                    break;
                case R.id.iv_goods:
                    if (clickFinish!=null) {
                        // Only the image id is ever sent; the back row closes the dialog itself
                        // and does not notify the listener.
                        clickFinish.click(R.id.iv_goods);
                    }
                    break;
                    default:
                        break;
            }
        }
    };

    public interface OnClickFinish {
        void click(int viewId);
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
}
