/*
 * Shows the user's orders in five tabs, each backed by an OrderListFragment inside a ViewPager.
 * init builds the fragments and their custom tab views, reuses fragments by the tags saved in
 * onSaveInstanceState, and starts the first load. Each load fetches the full order list once.
 * processData then splits it by status code into four filtered lists and hands every list to its
 * fragment. The tab and pager listeners keep the two in step, and reloads come from onRestart,
 * fragment refresh callbacks and push events that carry a non-empty number.
 */
package com.pelviza.ehlppz.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenFragmentPagerAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventPush;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.MyOrderResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, OrderListFragment.OnRefreshListener {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    private List<Fragment> fragmentList;
    /**
     * Index of the tab to open, from the "OrderStatus" extra or saved state. It is also the
     * fragment refreshed after the dialog load, so it must be between 0 and 4. It is never changed
     * when the user switches tabs.
     */
    private int defaultPosition;
    //待支付
    private List<MyOrderResponse.DataBean.OrderListBean> listWaitingToPay = new ArrayList<>();
    //待发货
    private List<MyOrderResponse.DataBean.OrderListBean> listWaitingToDeliver = new ArrayList<>();
    //待收货
    private List<MyOrderResponse.DataBean.OrderListBean> listWaitingToReceiver = new ArrayList<>();
    //可评论
    private List<MyOrderResponse.DataBean.OrderListBean> listComment = new ArrayList<>();
    //订单title
    private String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "可晒单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    private void init(final Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.order_list_title));
        if (savedInstanceState == null) {
            //获取intent传过来的订单类型
            defaultPosition = getIntent().getIntExtra("OrderStatus", 0);
        } else {
            // getInt returns 0 when the key is absent.
            defaultPosition = savedInstanceState.getInt("OrderStatus");
        }
        //获取屏幕宽度
        final int screenWidth = DensityUtil.getScreenWidth(this);
        //设置tab自适应屏幕宽度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragmentList = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < titles.length; i++) {
            //每个tab创建一个fragment对象放到集合
            OrderListFragment fragment = null;
            if (savedInstanceState != null) {
                // Keys "0" to "4" hold the tags saved per index, so after recreation the fragments
                // the manager restored are reused instead of new instances being made.
                fragment = (OrderListFragment) fragmentManager.findFragmentByTag(savedInstanceState.getString(i + ""));
            }
            if (fragment == null) {
                fragment = new OrderListFragment();
            }
            // Set on restored and new fragments alike, since their refresh requests reach
            // refresh() through this listener.
            fragment.setOnRefreshListener(this);
            fragmentList.add(fragment);
            //新建一个tab对象
            TabLayout.Tab tab = tabLayout.newTab();
            View view = View.inflate(this, R.layout.item_order_list_tab, null);
            TextView tvTab = view.findViewById(R.id.tv_tab);
            tvTab.setText(titles[i]);
            tvTab.setLayoutParams(layoutParams);
            tab.setCustomView(view);
            //为TabLayout添加tab名称和选项卡视图
            tabLayout.addTab(tab);

        }

        VelmefenFragmentPagerAdapter adapter = new VelmefenFragmentPagerAdapter(fragmentManager);
        adapter.setList(fragmentList);
        //设置fragmentlist视图
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(defaultPosition, false);
        // A limit of 4 keeps all five pages alive, so every fragment can receive data in
        // processData.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        //事件的监听
        viewPager.addOnPageChangeListener(this);
        //选项卡的切换监听
        tabLayout.addOnTabSelectedListener(this);
        // getTabAt gives null for an index outside the tabs, which skips selection. This runs
        // after the listener is attached, so a change of selection reaches onTabSelected.
        if (tabLayout.getTabAt(defaultPosition) != null) {
            //tablayout 联动viewpager
            Objects.requireNonNull(tabLayout.getTabAt(defaultPosition)).select();
        }
        // Positions 3 and 4 can sit outside the visible strip, so it is scrolled after layout; for
        // example, 1080 px at position 4 gives scrollTo(864, 0).
        if (defaultPosition > 2) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    //tab滚动窗口大小/5个tab
                    tabLayout.scrollTo(screenWidth / 5 * defaultPosition, 0);
                }
            });
        }
        //初始化数据
        loadOrderList(LoadType.Dialog);
    }

    //保存当前fragment状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the opening tab and each fragment's tag under its index as a string key, and init
        // reads them back.
        outState.putInt("OrderStatus", defaultPosition);
        for (int i = 0; i < (fragmentList == null ? 0 : fragmentList.size()); i++) {
            outState.putString(i + "", fragmentList.get(i).getTag());
        }
    }

    //获取订单列表
    private void loadOrderList(final LoadType loadType) {
        // Only the first load shows the progress dialog; Refresh loads run without it.
        if (loadType.equals(LoadType.Dialog)) {
            showKProgress();
        }
        HttpManager.loadForGet(WebApi.ORDER_LIST, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // A finishing activity drops the response before dismissing the dialog or touching
                // the fragments.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                final MyOrderResponse response = JSON.parseObject(json, MyOrderResponse.class);
                // An errcode of "0" means success; any other value shows the server's errmsg and
                // leaves the tabs unchanged.
                if (response.getErrcode().equals("0")) {
                    //处理数据不同状态
                    processData(response.getData().getOrderList(), loadType);

                } else {
                    SnackBarHelper.showSnackBar(OrderListActivity.this, response.getErrmsg());
                }

            }

            @Override
            public void onFailure(String error) {
                // On failure only the dialog is hidden, and the fragments keep their previous
                // data.
                dismissKProgress();

            }
        });
    }

    //数据处理
    private void processData(List<MyOrderResponse.DataBean.OrderListBean> orderList, LoadType loadType) {
        // A null list returns before any fragment is updated.
        if (isFinishing() || orderList == null) {
            return;
        }
        //获取全部订单 分发到对应的订单状态
        ((OrderListFragment) fragmentList.get(0)).setOrderData(orderList, 0);
        //清除数据
        listWaitingToPay.clear();
        listWaitingToDeliver.clear();
        listWaitingToReceiver.clear();
        listComment.clear();
        //分发已经有的订单到相应的列表
        for (int i = 0; i < orderList.size(); i++) {
            //订单流程状态
            int orderFlowStatus = orderList.get(i).getOrderStatus();
            //等于1写入待发货订单
            if (orderFlowStatus == 1) {
                // Status 1 goes only to the deliver list and status 35 only to the pay list; the
                // other statuses fall through to the two independent checks below.
                listWaitingToDeliver.add(orderList.get(i));
            }
            //等于35写入待支付订单
            else if (orderFlowStatus == 35) {
                listWaitingToPay.add(orderList.get(i));
            } else {
                //判断是否可以评论
                if (orderList.get(i).getHasCarStory() == 0
                        && (orderFlowStatus == 5 || orderFlowStatus == 15
                        || orderFlowStatus == 10 || orderFlowStatus == 25)) {
                    // An order can be reviewed when getHasCarStory is 0 and its status is 5, 10,
                    // 15 or 25. A status 5 order with a value of 0 lands in both this list and the
                    // receive list.
                    listComment.add(orderList.get(i));
                }
                //是否为待收货状态
                if (orderFlowStatus == 5 || orderFlowStatus == 10) {
                    // Statuses 5 and 10 count as awaiting receipt whatever the getHasCarStory
                    // value.
                    listWaitingToReceiver.add(orderList.get(i));
                }
            }
        }
        //为不同类型的订单状态填充相应的数据源
        ((OrderListFragment) fragmentList.get(1)).setOrderData(listWaitingToPay, 1);
        ((OrderListFragment) fragmentList.get(2)).setOrderData(listWaitingToDeliver, 2);
        ((OrderListFragment) fragmentList.get(3)).setOrderData(listWaitingToReceiver, 3);
        ((OrderListFragment) fragmentList.get(4)).setOrderData(listComment, 4);
        //更新数据
        if (loadType == LoadType.Dialog) {
            ((OrderListFragment) fragmentList.get(defaultPosition)).updateData(true);
        } else {
            // A refresh updates all five fragments with false. The dialog load updates only the
            // fragment at defaultPosition, with true.
            for (int i = 0; i < fragmentList.size(); i++) {
                ((OrderListFragment) fragmentList.get(i)).updateData(false);
            }
        }
    }

    //返回点击事件
    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // ll_back is the only bound id, and it closes the screen.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    //接受消息
    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        // Only an EventPush with a non-empty number reloads the list; other events go only to the
        // base class.
        if (obj instanceof EventPush) {
            if (!TextUtils.isEmpty(((EventPush) obj).getNo())) {
                loadOrderList(LoadType.Refresh);
            }
        }
    }


    // 重启时重新加载订单数据
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads without a dialog on returning to this screen, so status changes made elsewhere
        // show up.
        loadOrderList(LoadType.Refresh);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Finds the tab's text by its place in the view tree. The strip is the TabLayout's first
        // child, and the text is taken as child 1 of the tab's view, so a different tab layout
        // makes these casts fail.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout tab2 = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
        TextView textView = (TextView) tab2.getChildAt(1);
        textView.setSelected(true);
        textView.setGravity(Gravity.CENTER);
        // Moves the pager without animation to match the chosen tab.
        viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout tab2 = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
        TextView textView = (TextView) tab2.getChildAt(1);
        // Clears the selected state so the text loses its selected styling.
        textView.setSelected(false);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if (tabLayout.getTabAt(i) != null) {
            // Selecting the tab calls onTabSelected, which sets the pager to the page it already
            // shows.
            Objects.requireNonNull(tabLayout.getTabAt(i)).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void refresh() {
        // Any fragment can ask for this. Since one fetch feeds every tab, all five tabs reload
        // without a dialog.
        loadOrderList(LoadType.Refresh);
    }
}
