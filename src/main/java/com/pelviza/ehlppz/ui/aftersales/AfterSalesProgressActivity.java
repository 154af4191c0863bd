/*
 * Shows one after-sales order: a header holder with the order details and express-number entry, a
 * list of audit steps, and a submit button for the express number. init reads the order id, builds
 * the header, list and footer, and calls loadData. loadData fills the header and step list, then
 * setView decides whether submit shows. The header reports typed text through data and keyboard
 * state through isShow. A submit tap opens a confirmation dialog whose answer reaches doSomething,
 * which posts the number via saveExpressNum.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.pelviza.ehlppz.bean.DictionaryBean;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.AfterSalesProgressResponse;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.GetJsonDataUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后服务进度视图
 */
public class AfterSalesProgressActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener
        , AfterSalesProgressHeadHolder.CallBackData, BaseActivity.ToDoSomething, AfterSalesProgressHeadHolder.OnKeyboardListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Filled from after_sales_type.json in init; getValue searches it to turn the order's numeric
     * type into a label.
     */
    private List<DictionaryBean> typeList;

    private VelmefenCommonAdapter progressAdapter;
    /**
     * 售后单ID
     */
    private String afterSaleId;

    /**
     * 快递号
     */
    private String expressNo;
    /**
     * 是否显示提交按钮
     */
    private boolean isVerify = true;
    /**
     * 是否可编辑快递号
     */
    private final boolean canAlter = false;
    /**
     * Header row above the step list. It shows the order and takes the express number, which comes
     * back through data.
     */
    private AfterSalesProgressHeadHolder holder;
    private List<AfterSalesProgressResponse.DataBean.AfterSaleAuditListBean> listAfterSalesProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_progress);
        ButterKnife.bind(this);

        init(savedInstanceState);
    }


    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.after_sales_progress_title));
        line.setVisibility(View.VISIBLE);
        // Submit stays disabled until setView runs after the first successful load, so it cannot
        // be pressed before the order state is known.
        tvSubmit.setEnabled(false);

        // Registers this activity to receive the confirmation dialog's answer in doSomething.
        setToDoSomething(this);

        // A fresh start reads the id from the extra set by the list screen. A recreated activity
        // reads it from the bundle written in onSaveInstanceState, and both paths use the key
        // AfterSaleId.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            afterSaleId = intent.getStringExtra("AfterSaleId");
        } else {
            afterSaleId = savedInstanceState.getString("AfterSaleId");
        }

        progressAdapter = new VelmefenCommonAdapter<AfterSalesProgressResponse.DataBean.AfterSaleAuditListBean>(this, R.layout.item_after_sales_progress) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, AfterSalesProgressResponse.DataBean.AfterSaleAuditListBean item, int position) {
                AfterSalesProgressActivity.this.processView(holder, item, position);
            }
        };

        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setAdapter(progressAdapter);
        ptListView.setOnRefreshListener(this);

        ListView lvData = ptListView.getRefreshableView();
        holder = new AfterSalesProgressHeadHolder(this);
        holder.setCallBackData(this);

        lvData.addHeaderView(holder.getContentView());

        View footer = LayoutInflater.from(this).inflate(R.layout.view_padding, null);
        View view_padding = footer.findViewById(R.id.view_padding);
        // A 100 dp square blank view is appended as a footer, adding empty space below the last
        // step.
        int padding = DensityUtil.dp2px(100.0f, this);
        view_padding.setLayoutParams(new LinearLayout.LayoutParams(padding, padding));

        lvData.addFooterView(footer);

        //初始化售后类型数据
        String type = GetJsonDataUtil.getJson(this, "after_sales_type.json");
        typeList = JSON.parseArray(type, DictionaryBean.class);

        //加载售后详情
        loadData(LoadType.Dialog);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("AfterSaleId", afterSaleId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        //若标记了需刷新本页面，则重新加载数据
        String topActivity = SpUtil.getInstance().get(getString(R.string.topActivty), "");
        if (getClass().getName().equals(topActivity)) {
            loadData(LoadType.Dialog);
            SpUtil.getInstance().put("topActivity", "");
        }
    }


    private void loadData(final LoadType loadType) {
        if (loadType == LoadType.Dialog) {
            showKProgress();
        }

        final Map<String, String> map = new HashMap<>(1);
        map.put("afterSaleId", afterSaleId);

        HttpManager.loadForGet(WebApi.AFTER_SALES_DETAIL, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                //返回前先判断Activity是否可用
                if (isFinishing()) {
                    return;
                }

                dismissKProgress();

                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }

                AfterSalesProgressResponse response = JSON.parseObject(result, AfterSalesProgressResponse.class);
                // On errcode "0" the header gets the order, its type label and canAlter, which is
                // always false, and the adapter gets the audit steps. Otherwise errmsg is shown
                // and the screen is left as it was.
                if (response.getErrcode().equals("0")) {

                    holder.setData(response.getData(), getValue(response.getData().getType() + ""), canAlter);

                    listAfterSalesProgress = response.getData().getAfterSaleAuditList();
                    progressAdapter.setData(listAfterSalesProgress);

                    // Only an auditStatus of exactly 10 sets isVerify true. setView passes the
                    // flag to the header through setViewExpress and uses it to decide whether
                    // submit shows.
                    if (response.getData().getAuditStatus() == 10) {
                        isVerify = true;
                    } else {
                        isVerify = false;
                    }

                    // setView receives the express number from the response, not the one typed
                    // into the header.
                    setView(response.getData().getExpressNo());


                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }

            }

            @Override
            public void onFailure(String result) {
                dismissKProgress();

                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }
        });
    }


    private void processView(VelmefenCommonAdapter.MyViewHolder holder, AfterSalesProgressResponse.DataBean.AfterSaleAuditListBean item, int position) {
        ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
        TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);

        // The first row, position 0, gets the state_2 icon and every later row gets state_1, so
        // the top entry of the returned list stands out.
        if (position == 0) {
            ImagePresenter.displayDrawable(this, ivStatus, R.mipmap.state_2);
        } else {
            ImagePresenter.displayDrawable(this, ivStatus, R.mipmap.state_1);
        }

        tvInfo.setText(item.getStatusName());
        tvTime.setText(item.getCreateTime());
    }

    /**
     * Submit is visible only when isVerify is true and the given number is empty. For example,
     * status 10 with no number shows it, while status 10 with a saved number, or any other status,
     * hides it. The button is enabled at the end in every case.
     */
    private void setView(String expressNo) {
        holder.setViewExpress(isVerify);

        if (isVerify) {
            if (!TextUtils.isEmpty(expressNo)) {
                tvSubmit.setVisibility(View.GONE);
            } else {
                tvSubmit.setVisibility(View.VISIBLE);
            }
        } else {
            tvSubmit.setVisibility(View.GONE);
        }

        tvSubmit.setEnabled(true);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadData(LoadType.Refresh);
    }

    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Closes the soft keyboard, which the header's express-number field may have
                // opened, before finishing.
                KeyBoardUtil.closeKeyboard(this);
                finish();
                break;

            case R.id.tv_submit:
                // expressNo holds the last text passed to data. Empty or never set, it blocks
                // submission with a prompt. Otherwise the dialog's answer arrives in doSomething.
                if (TextUtils.isEmpty(expressNo)) {
                    SnackBarHelper.showSnackBar(tvTitle, "请输入快递单号");
                } else {
                    setDialogShow("", "快递单号：" + expressNo + "是否填写正确？提交后不可再修改", "取消", "确定",
                            true);
                }


                break;

        }

    }

    /**
     * 重写Dialog确定点击事件
     *
     * @param isOK true点击了“确定”按钮，false 点击了“取消”按钮
     */
    @Override
    public void doSomething(boolean isOK) {
        // Cancelling does nothing and leaves the entered number in place for another try.
        if (isOK) {
            //保存快递单
            saveExpressNum();
        }
    }

    /**
     * 保存快递单
     */
    private void saveExpressNum() {
        showKProgress();

        final Map<String, String> map = new HashMap<>(2);
        map.put("afterSaleId", afterSaleId);
        map.put("expressNo", expressNo);

        HttpManager.loadForPost(WebApi.SAVE_EXPRESS_NUM, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                //返回前先判断Activity是否可用
                if (isFinishing()) {
                    return;
                }

                dismissKProgress();

                BaseResponse response = JSON.parseObject(result, BaseResponse.class);
                // After a successful save the header field is locked with canAlter, which is
                // false. setView then reruns with the now non-empty number, so submit is hidden.
                if (response.getErrcode().equals("0")) {
                    SnackBarHelper.showSnackBar(tvTitle, "保存成功");
                    holder.setEtEnable(canAlter);
                    setView(expressNo);

                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }

            }

            @Override
            public void onFailure(String result) {
                // Failure only clears the dialog; the field and submit button stay as they were,
                // so the user can retry.
                dismissKProgress();
            }
        });
    }

    /**
     * 根据key获取value值
     *
     * @param key 售后类型的key
     */
    private String getValue(String key) {
        // Same lookup as on the list screen: the first entry whose code equals the key supplies
        // the name, and no match gives an empty label.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getCode().equals(key)) {
                return typeList.get(i).getCodeName();
            }
        }

        return "";
    }

    @Override
    public void data(String s) {
        // Called by the header with the current express-number text. The submit check and
        // saveExpressNum both read this field.
        expressNo = s;
    }

    @Override
    public void isShow(boolean show) {
        // While the header reports the keyboard shown, submit becomes INVISIBLE and keeps its
        // layout space; once hidden, it is made VISIBLE again.
        if (show) {
            tvSubmit.setVisibility(View.INVISIBLE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
        }
    }
}
