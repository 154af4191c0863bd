/*
 * Shows the user's after-sales orders in a pull-to-refresh list and opens the progress screen for
 * a tapped order. init sizes the item images and installs an adapter whose rows are filled by
 * processView. It also loads the type dictionary from a bundled JSON asset and starts
 * loadListData. loadListData fetches the whole list over GET, swaps it into afterSalesList and the
 * adapter, and attaches an empty-data view when nothing comes back. onRestart repeats the load
 * when a shared-preference marker names this class.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelviza.ehlppz.response.AfterSalesListResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.GetJsonDataUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后服务列表页
 */
public class AfterSalesListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;

    private View viewNoData;
    private VelmefenCommonAdapter listAdapter;
    /**
     * Replaced wholesale by each successful load. onItemClick indexes into it, so it must stay in
     * step with the adapter's data.
     */
    private List<AfterSalesListResponse.DataBean> afterSalesList = new ArrayList<>();
    private LinearLayout.LayoutParams imgLayoutParams;
    /**
     * Code-to-name pairs read from after_sales_type.json in init; getValue searches them to label
     * each row.
     */
    private List<DictionaryBean> typeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.after_sales_service_title));
        line.setVisibility(View.VISIBLE);

        // Images take a fifth of the screen width at a 5:4 ratio. On a 1080 px wide screen that is
        // 216 by 172 px, since 864 / 5 rounds down. One LayoutParams object is shared by every
        // row.
        int width = DensityUtil.getScreenWidth(this) / 5;
        int height = width * 4 / 5;
        imgLayoutParams = new LinearLayout.LayoutParams(width, height);

        listAdapter = new VelmefenCommonAdapter<AfterSalesListResponse.DataBean>(this, R.layout.item_after_sales_list) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, AfterSalesListResponse.DataBean item, int position) {
                AfterSalesListActivity.this.processView(holder, item, position);
            }
        };

        ptListView.setOnRefreshListener(this);
        ptListView.setOnItemClickListener(this);
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setAdapter(listAdapter);

        //初始化售后类型数据
        String type = GetJsonDataUtil.getJson(this, "after_sales_type.json");
        typeList = JSON.parseArray(type, DictionaryBean.class);

        //加载数据
        loadListData(LoadType.Dialog);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        //若标记了需刷新本页面，则重新加载数据
        String topActivity = SpUtil.getInstance().get(getString(R.string.topActivty), "");
        // A match means this class was marked for reload while away, so the detail is fetched
        // again and an empty string is then written.
        if (getClass().getName().equals(topActivity)) {
            loadListData(LoadType.Dialog);
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    private void loadListData(final LoadType loadType) {
        // LoadType only decides whether a blocking progress dialog appears. The request is the
        // same for every type and carries no parameters.
        if (loadType == LoadType.Dialog) {
            showKProgress();
        }

        HttpManager.loadForGet(WebApi.AFTER_SALES_LIST, this, null, new OkHttpUtil.HttpCallBack() {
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

                AfterSalesListResponse response = JSON.parseObject(result, AfterSalesListResponse.class);
                // An errcode of "0" marks success. Any other value shows the server's errmsg in a
                // snackbar and leaves the current list untouched.
                if (response.getErrcode().equals("0")) {
                    afterSalesList = response.getData();

                    listAdapter.setData(afterSalesList);

                    // A null data list counts as empty. The empty view is inflated and attached
                    // only on the first empty result; later results reuse it, because the ListView
                    // shows it whenever the adapter has no rows.
                    int count = afterSalesList == null ? 0 : afterSalesList.size();
                    if (count == 0 && viewNoData == null) {
                        viewNoData = LayoutInflater.from(AfterSalesListActivity.this).inflate(R.layout.view_no_data, null);
                        ptListView.setEmptyView(viewNoData);
                    }

                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }

            }

            @Override
            public void onFailure(String result) {
                // On failure only the dialog and the refresh animation are cleared, so the
                // previous list stays on screen.
                dismissKProgress();

                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }
        });

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps on the same row are ignored, so the progress screen is not opened twice.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }

        Intent intent = new Intent(this, AfterSalesProgressActivity.class);
        // The row position is shifted down by one before indexing, so row 1 opens element 0. The
        // id is sent as a string under AfterSaleId, the key the progress screen reads.
        intent.putExtra("AfterSaleId", "" + afterSalesList.get(position - 1).getId());
        SnackBarHelper.startActivity(AfterSalesListActivity.this, intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadListData(LoadType.Refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // LoadMore reloads the same full list, because loadListData sends no page parameter.
        loadListData(LoadType.LoadMore);
    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, AfterSalesListResponse.DataBean item, int position) {
        TextView tvOrderNum = (TextView) holder.getView(R.id.tv_order_num);
        ImageView image = (ImageView) holder.getView(R.id.iv_goods);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvParams = (TextView) holder.getView(R.id.tv_params);
        TextView tvOrderStatus = (TextView) holder.getView(R.id.tv_order_status);
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvWatchProgress = (TextView) holder.getView(R.id.tv_watch_progress);

        image.setLayoutParams(imgLayoutParams);

        tvOrderNum.setText("订单号：" + item.getNo());
        //加载图片
        ImagePresenter.display(AfterSalesListActivity.this, item.getCommendImg(), image);
        tvName.setText(item.getCarBrand());
        tvParams.setText("规格：" + item.getFinancingPlanTitle());
        tvOrderStatus.setText(item.getAuditStatusName());
        tvType.setText("类型：" + getValue(String.valueOf(item.getType())));
        tvWatchProgress.setText("查看进度");
    }

    /**
     * 根据key获取value值
     *
     * @param key 售后类型的key
     */
    private String getValue(String key) {
        // Linear search in which the first matching code wins. An unknown key yields an empty
        // label, so the row shows only the "类型：" prefix.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getCode().equals(key)) {
                return typeList.get(i).getCodeName();
            }
        }

        return "";
    }

}
