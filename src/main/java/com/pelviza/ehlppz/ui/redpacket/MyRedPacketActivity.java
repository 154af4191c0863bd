/*
 * Shows the user's red packets in a pull-to-refresh list split into three status tabs, fetching
 * each tab from the server the first time it is shown and caching the result. init sets up the
 * views and adapter and loads tab 0. Tab clicks go through setTabSelect, which either restores a
 * cached list and scroll position or calls loadRedPacketData. The async callback stores the result
 * in allList under the tab captured at request time and refreshes the adapter only if that tab is
 * still selected. isLoad, allList, lastPosition, status and tvAll are all indexed by tab 0 to 2.
 */
package com.pelviza.ehlppz.ui.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.MyRedPacketResponse;
import com.pelviza.ehlppz.ui.goods_list.GoodsListActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRedPacketActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.tv_not_used)
    TextView tvNotUsed;
    @Bind(R.id.tv_is_used)
    TextView tvIsUsed;
    @Bind(R.id.tv_expired)
    TextView tvExpired;
    private String customerId;
    private ListView listView;
    private View noDataView;
    /**
     * One cached list per tab. It stays empty until the first successful response, which fills all
     * three slots.
     */
    private List<List<MyRedPacketResponse.DataBean>> allList = new ArrayList<>();
    private VelmefenCommonAdapter listAdapter;
    /**
     * Marks tabs that have already been requested. It is set before the response arrives and is
     * cleared again if the request fails.
     */
    private boolean[] isLoad;
    /**
     * The first visible row of each tab, saved when the user leaves that tab and restored on
     * return.
     */
    private int[] lastPosition = {0, 0, 0};
    private String[] status = {"2", "1", "3"};//1-已使用,2-未使用,3-已过期
    private int selectPosition = 0;
    private TextView[] tvAll;
    private final int tabNum = 3;
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_package);
        ButterKnife.bind(this);
        init();
    }


    /**
     * Reads the bound views, so it must run after ButterKnife.bind; it selects tab 0 and starts
     * that tab's fetch with the progress dialog.
     */
    private void init() {

        customerId = SpUtil.getInstance().get("userid", "");

        isLoad = new boolean[3];

        tvTitle.setText(getString(R.string.my_red_package));

        // Same order as status, so one index selects both the tab's view and its useStatus, e.g.
        // tab 0 sends "2".
        tvAll = new TextView[]{tvNotUsed, tvIsUsed, tvExpired};

        tvAll[0].setSelected(true);

        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView = ptListView.getRefreshableView();

        ptListView.setOnItemClickListener(this);

        ptListView.setOnRefreshListener(this);

        // A single adapter serves all tabs; switching tabs swaps its data via setData, and each
        // row is filled by processView.
        listAdapter = new VelmefenCommonAdapter<MyRedPacketResponse.DataBean>(this, R.layout.item_my_red_package) {
            @Override
            public void setItemView(MyViewHolder holder, MyRedPacketResponse.DataBean entity, int position) {
                processView(holder, entity, position);
            }
        };
        ptListView.setAdapter(listAdapter);

        loadRedPacketData(LoadType.Dialog);
    }

    /**
     * Each tab id maps to its index in tvAll and status.
     */
    @OnClick({R.id.tv_not_used, R.id.tv_is_used, R.id.tv_expired, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_not_used:
                setTabSelect(0);
                break;
            case R.id.tv_is_used:
                setTabSelect(1);
                break;
            case R.id.tv_expired:
                setTabSelect(2);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }
        // A click whose position equals the current tab's item count plus two (or 0 when that list
        // is null) does nothing.
        if (position == (allList.get(selectPosition) == null ? 0 : allList.get(selectPosition).size() + 2)) {
            return;
        }

        // Only rows in tab 0 lead anywhere; they open the goods list with a fixed goods type
        // extra.
        if (selectPosition != 0) {
            return;
        }

        Intent intent = new Intent(this, GoodsListActivity.class);
        intent.putExtra("goodsType", "黄金");
        SnackBarHelper.startActivity(this, intent);
    }


    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadRedPacketData(LoadType.Refresh);
    }


    private void loadRedPacketData(LoadType loadType) {

        // Marking the tab before the request stops setTabSelect from starting a second fetch for
        // it while this one is in flight.
        isLoad[selectPosition] = true;
        // The tab is captured because the user may switch tabs before the callback runs;
        // selectPosition is read later only to decide whether to show the result.
        final int tab = selectPosition;

        if (loadType == LoadType.Dialog) {
            showKProgress();
        }

        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("useStatus", status[selectPosition]);

        HttpManager.loadForGet(WebApi.MY_RED_PACKET_LIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {

                // Responses that arrive after the activity has started finishing are dropped,
                // leaving the views untouched.
                if (isFinishing()) {
                    return;
                }

                dismissKProgress();

                MyRedPacketResponse response = JSON.parseObject(result, MyRedPacketResponse.class);
                if (response.getErrcode().equals("0")) {

                    List<MyRedPacketResponse.DataBean> list = response.getData();
                    // Once allList has three slots, a response only replaces its own tab's slot.
                    // On the first success the loop builds them: the fetched list at index tab and
                    // one shared new empty list in the other two, e.g. tab 1 gives [empty, list,
                    // empty].
                    if (allList.size() == tabNum) {
                        allList.set(tab, list);
                    } else {
                        List<MyRedPacketResponse.DataBean> newList = new ArrayList<>();
                        for (int i = 0; i < tabNum; i++) {
                            if (i == tab) {
                                allList.add(i, list);
                            } else {
                                allList.add(i, newList);
                            }
                        }
                    }

                    // An empty or null result inflates the no-data view and hands it to
                    // setEmptyView, but only the first time.
                    int size = list == null ? 0 : list.size();
                    if (size == 0) {
                        if (noDataView == null) {
                            noDataView = LayoutInflater.from(MyRedPacketActivity.this).inflate(R.layout.view_no_data, null);
                            ptListView.setEmptyView(noDataView);
                        }
                    }
                    // The agreement footer is added to the inner ListView once and stays under
                    // every tab's rows.
                    if (footView == null) {
                        footView = LayoutInflater.from(MyRedPacketActivity.this).inflate(R.layout.view_read_agreement, null);
                        TextView tvAgreement = footView.findViewById(R.id.tv_agreement);
                        tvAgreement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SkipHelper.gotoH5(MyRedPacketActivity.this, "https://static.shop.example/app/coupon.html", "优惠券使用规则协议");
                            }
                        });
                        listView.addFooterView(footView);
                    }

                    // A result for a tab the user has since left is only cached, and it is shown
                    // from allList when that tab is selected again.
                    if (tab == selectPosition) {
                        listAdapter.setData(list);
                        listView.setSelection(0);
                    }

                    if (ptListView != null) {
                        ptListView.onRefreshComplete();
                    }
                } else {
                    SnackBarHelper.showSnackBar(MyRedPacketActivity.this, response.getErrmsg());
                    // Clearing the flag lets the next selection of this tab fetch again; allList
                    // is left unchanged.
                    isLoad[tab] = false;
                    if (ptListView != null) {
                        ptListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (isFinishing()) {
                    return;
                }

                dismissKProgress();
                // As with an error code, a network failure clears the tab's flag so the tab is
                // fetched again on its next selection.
                isLoad[tab] = false;

                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }
        });
    }

    //初始化view
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, MyRedPacketResponse.DataBean entity, int pos) {

        TextView tvSymbol = (TextView) holder.getView(R.id.tv_symbol);
        TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
        TextView tvCondition = (TextView) holder.getView(R.id.tv_condition);

        TextView tvButton = (TextView) holder.getView(R.id.tv_button);

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDeadlineDate = (TextView) holder.getView(R.id.tv_deadline_date);
        TextView tvUseTip = (TextView) holder.getView(R.id.tv_use_tip);
        TextView tvTip = (TextView) holder.getView(R.id.tv_tip);
        View viewDottedLine = holder.getView(R.id.view_dotted_line);

        // The button style follows the selected tab, not the entity: tab 0 gets the primary
        // button, and tabs 1 and 2 get a grey outlined one with their status text.
        if (selectPosition != 0) {
            tvButton.setTextColor(ContextCompat.getColor(MyRedPacketActivity.this, R.color.normal_text_color_half_hint));
            tvButton.setBackgroundResource(R.drawable.stroke_grey_large_press_button);
            if (selectPosition == 1) {
                tvButton.setText("已使用");
            } else {
                tvButton.setText("已过期");
            }
        } else {
            tvButton.setTextColor(ContextCompat.getColor(MyRedPacketActivity.this, R.color.white));
            tvButton.setBackgroundResource(R.drawable.primary_large_radius_button_press);
            tvButton.setText("立即使用");
        }

        // The remaining texts come straight from the entity, with fixed text added around the
        // spend amount, effective time and term.
        tvDiscount.setText(String.valueOf(entity.getDiscountAmount()));
        tvCondition.setText("满" + entity.getSpendAmount() + "元");
        tvName.setText(entity.getName());
        tvDeadlineDate.setText(entity.getEffectiveTime() + "内使用有效");
        tvUseTip.setText("期数≥" + entity.getTerm() + "期方可使用");
        tvTip.setText(entity.getDescription());
    }

    /**
     * Selecting the current tab again does nothing, so its saved scroll position is not
     * overwritten.
     */
    private void setTabSelect(int position) {
        if (position == selectPosition) {
            return;
        }
        // The outgoing tab's position is saved before selectPosition changes, because that array
        // is indexed by it.
        lastPosition[selectPosition] = listView.getFirstVisiblePosition();
        selectPosition = position;

        for (int i = 0; i < tvAll.length; i++) {
            if (position == i) {
                tvAll[i].setSelected(true);
            } else {
                tvAll[i].setSelected(false);
            }
        }

        // A cached tab is shown without a request, e.g. returning to tab 2 restores allList.get(2)
        // at row lastPosition[2]. If isLoad is set but no response has arrived yet, allList may
        // hold fewer than three entries; get then throws, and the catch only logs it, leaving the
        // previous rows in place.
        try {
            if (isLoad[position]) {
                listAdapter.setData(allList.get(position));
                listView.setSelection(lastPosition[position]);
            } else {
                loadRedPacketData(LoadType.Dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
