/*
 * Shows a header with live gold and silver prices above a pull-to-refresh list of paged news
 * items, and opens a detail screen for a tapped item. Every load (first open, pull-down or
 * pull-up) starts with the price request, and only that request's success callback chains the list
 * request. So a transport failure on prices leaves the list untouched. pageNum is shared state: it
 * is reset or advanced before the requests, and onLoadFailed rolls it back when a load-more fails.
 * After each page, setPullToRefresh uses the page size to decide whether pull-up stays enabled and
 * whether the load-complete footer appears.
 */
package com.pelviza.ehlppz.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.GoldAndSliverInfoResponse;
import com.pelviza.ehlppz.response.GoldPriceResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黄金走势
 */
public class GoldPriceTrendActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.line)
    View line;
    /**
     * Zero-based page index sent as pageNo, so the first page goes out as 0; a page shorter than
     * pageSize marks the end of the data.
     */
    private int pageNum = 0;
    private int pageSize = 15;
    private ListView listView;

    private VelmefenCommonAdapter goldAndSliverInfoAdapter;
    private HolderGoldPrice holderGoldPrice;
    private int imgWidth, imgHeight;
    /**
     * view is the load-complete footer, inflated once and then removed or re-added as pages
     * arrive. viewNoData is the empty view, created only the first time a first page comes back
     * empty.
     */
    private View view, viewNoData;
    private List<GoldAndSliverInfoResponse.DataBean> listGoldAndSliverInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_price_trend);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.gold_price_trend_title));
        line.setVisibility(View.VISIBLE);
        // The footer must exist before any response arrives, since processData and
        // setPullToRefresh pass it to removeFooterView and addFooterView.
        setLoadCompleteView();
        // Each image takes a third of the screen width less 20dp, at a 5:4 ratio. For example, a
        // 1080 px screen with dp2px(20) equal to 60 gives 360 - 60 = 300 wide by 240 high.
        imgWidth = DensityUtil.getScreenWidth(this) / 3 - DensityUtil.dp2px(20, this);
        imgHeight = imgWidth * 4 / 5;
        listView = ptListView.getRefreshableView();
        // Only pull-down is allowed until a page shows there may be more; setPullToRefresh
        // switches to BOTH on a full page.
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        holderGoldPrice = new HolderGoldPrice(this);
        listView.addHeaderView(holderGoldPrice.getContentView());

        ptListView.setOnRefreshListener(this);
        ptListView.setOnItemClickListener(this);
        goldAndSliverInfoAdapter = new VelmefenCommonAdapter<GoldAndSliverInfoResponse.DataBean>(this, R.layout.item_gold_silver_info) {
            @Override
            public void setItemView(MyViewHolder holder, GoldAndSliverInfoResponse.DataBean item, int position) {
                processView(holder, item, position);
            }
        };
        ptListView.setAdapter(goldAndSliverInfoAdapter);
        loadRealTimeGoldPrice(LoadType.Dialog);
    }

    /**
     * 获取实时金银价格
     */
    private void loadRealTimeGoldPrice(final LoadType loadType) {
        // Refresh and Dialog restart at page 0, and Dialog also shows the blocking progress.
        // LoadMore advances one page before the request. The progress is dismissed by whichever
        // callback ends the chain.
        switch (loadType) {
            case Refresh:
                this.pageNum = 0;
                break;
            case Dialog:
                showKProgress();
                this.pageNum = 0;
                break;
            case LoadMore:
                this.pageNum++;
                break;
        }
        HttpManager.loadForGet(WebApi.REAL_TIME_GOLD_PRICE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String jsonResult) {
                GoldPriceResponse response = JSON.parseObject(jsonResult, GoldPriceResponse.class);
                if (response.getErrcode().equals("0")) {
                    holderGoldPrice.setPrice(response.getData().getGold(), response.getData().getSilver());
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
                // The list is still loaded when the price response carries a non-zero errcode;
                // only a transport failure stops the chain.
                loadGoldAndSliverInfo(loadType);
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
                onLoadFailed(loadType);
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void loadGoldAndSliverInfo(final LoadType loadType) {
        Map<String, String> params = new HashMap<>(2);
        params.put("pageNo", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.loadForGet(WebApi.GOLD_SLIVER_INFO, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String jsonResult) {
                dismissKProgress();
                GoldAndSliverInfoResponse response = JSON.parseObject(jsonResult, GoldAndSliverInfoResponse.class);
                if (response.getErrcode().equals("0")) {
                    processData(loadType, response);
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                    onLoadFailed(loadType);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissKProgress();
                onLoadFailed(loadType);
            }
        });
    }

    /**
     * Undoes the page advance of a failed load-more, so the next pull-up retries the same page.
     * The null check covers callbacks that land after onDestroy has unbound the views.
     */
    private void onLoadFailed(LoadType loadType) {
        if (loadType == LoadType.LoadMore) {
            this.pageNum--;
        }
        if (ptListView != null) {
            ptListView.onRefreshComplete();
        }
    }

    private void processData(LoadType loadType, GoldAndSliverInfoResponse response) {
        // A null data list counts as a failure, which also keeps setPullToRefresh from calling
        // size on null.
        if (response.getData() == null) {
            onLoadFailed(loadType);
            return;
        }
        // Removing the footer first stops it from being added twice when the next page arrives. It
        // is added again below only if this page ends the data.
        listView.removeFooterView(view);
        switch (loadType) {
            case Refresh:
            case Dialog:
                this.listGoldAndSliverInfo = response.getData();
                goldAndSliverInfoAdapter.setData(listGoldAndSliverInfo);
                if (listGoldAndSliverInfo.size() == 0 && viewNoData == null) {
                    viewNoData = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
                    ptListView.setEmptyView(viewNoData);
                }
                break;
            case LoadMore:
                // An empty extra page leaves the list as it was; setPullToRefresh still sees size
                // 0 and turns pull-up off.
                if (response.getData().size() > 0) {
                    listGoldAndSliverInfo.addAll(response.getData());
                    goldAndSliverInfoAdapter.setData(listGoldAndSliverInfo);
                }
                break;
        }
        setPullToRefresh(loadType, response.getData());
    }

    private void setPullToRefresh(LoadType loadType, List<GoldAndSliverInfoResponse.DataBean> data) {
        if (ptListView == null) {
            return;
        }
        ptListView.onRefreshComplete();
        // For example, 15 items (a full page) re-enables pull-up, while 7 items means no more
        // pages, so pull-up is switched off.
        if (data.size() < pageSize) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            //加载更多或有数据时显示加载完成布局，首次加载无数据时不显示
            boolean isShowFootView = (loadType == LoadType.LoadMore || data.size() > 0);
            if (isShowFootView) {
                listView.addFooterView(view);
            }
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 设置数据
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, GoldAndSliverInfoResponse.DataBean item, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvReadNum = (TextView) holder.getView(R.id.tv_read_num);
        ImageView ivCar = (ImageView) holder.getView(R.id.iv_car);
        tvTitle.setText(item.getTitle());
        // Tags are stripped and &nbsp; turned into spaces, so "<p>Gold&nbsp;up</p>" shows as "Gold
        // up".
        String content = item.getContent().replaceAll("</?[^>]+>", "");
        content = content.replace("&nbsp;", " ");
        tvContent.setText(content);
        tvReadNum.setText("1500阅读");
        ImagePresenter.display(this, item.getImgs(), ivCar);
        ivCar.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));
    }

    private void setLoadCompleteView() {
        // Inflated without a parent so it can later be attached as a list footer; the steps below
        // set its tip to the load-complete text and hide the more arrow and background.
        view = LayoutInflater.from(this).inflate(R.layout.view_load_complete, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
        LinearLayout llWatchMore = (LinearLayout) view.findViewById(R.id.ll_watch_more);
        tvTip.setText(getString(R.string.load_complete));
        tvTip.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
        ivMore.setVisibility(View.GONE);
        llWatchMore.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadRealTimeGoldPrice(LoadType.Refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadRealTimeGoldPrice(LoadType.LoadMore);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views. Network callbacks may still arrive afterwards, which is why the
        // completion helpers check ptListView for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }
        // After this decrement and the index position - 1, a raw position p opens item p - 2. So
        // positions 0 and 1 open nothing, and raw position 2 opens the first item.
        position--;
        if (position < 1 || position > listGoldAndSliverInfo.size()) {
            return;
        }
        Intent intent = new Intent(this, GoldInfoH5Activity.class);
        // The detail screen receives the item's raw content with its tags, not the stripped text
        // shown in the row.
        intent.putExtra("content", listGoldAndSliverInfo.get(position - 1).getContent());
        intent.putExtra("title", listGoldAndSliverInfo.get(position - 1).getTitle());
        SnackBarHelper.startActivity(this, intent);
    }
}
