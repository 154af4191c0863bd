/*
 * Shows a paged list of discover items with pull-down refresh and pull-up load more, and posts an
 * event when an item is tapped. createView binds the views, builds the footer and adapter, and
 * starts the first load. loadDiscoverList sends pageNo, size and position to the discover
 * endpoint, and its callback hands successful replies to processData. processData replaces or
 * extends listDiscover, then calls setPullToRefresh to decide whether pull-up stays enabled.
 * pageNum is shared state: it is reset on refresh, raised before a load-more request and lowered
 * again if that request fails.
 */
package com.pelviza.ehlppz.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.DiscoverAdapter;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.event.EventToLogin;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.DiscoverResponse;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DiscoverFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {


    @Bind(R.id.pullLlistView)
    PullToRefreshListView pullLlistView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Set in onAttach by casting the context to MainActivity, so attaching to any other activity
     * fails at that cast.
     */
    private MainActivity mActivity;
    /**
     * Holds every item loaded so far. It is replaced on refresh, appended to on load more, and
     * read by index in onItemClick.
     */
    private List<DiscoverResponse.DataBean.ListBean> listDiscover;

    DiscoverAdapter discoverAdapter;

    /**
     * The 'load complete' footer built by setLoadCompleteView. processData removes it and
     * setPullToRefresh adds it back.
     */
    private View view;
    private ListView listView;

    /**
     * Zero-based page index, sent as pageNo.
     */
    private int pageNum = 0;
    /**
     * Page size, sent as size. A reply shorter than this is treated as the last page.
     */
    private int pageSize = 10;
    private View viewNoData;
    @Bind(R.id.iv_left)
    ImageView ivLeft;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        ImmersionBar.setTitleBar(mActivity, rlRoot);
        ivLeft.setVisibility(View.GONE);
        init();
        DebugLog.i("cxx", "DiscoverFragment()");
        return view;
    }

    private void init() {
        tvTitle.setText("发现");
        // The footer must exist before any load finishes, because processData removes it and
        // setPullToRefresh adds it.
        setLoadCompleteView();
        discoverAdapter = new DiscoverAdapter(mActivity);

        listView = pullLlistView.getRefreshableView();
        // Both directions are allowed at first. setPullToRefresh narrows this to pull-down only
        // after a short page.
        pullLlistView.setMode(PullToRefreshBase.Mode.BOTH);
        pullLlistView.setOnRefreshListener(this);
        pullLlistView.setOnItemClickListener(this);
        pullLlistView.setAdapter(discoverAdapter);
        loadDiscoverList(LoadType.Dialog);
    }

    private void loadDiscoverList(final LoadType loadType) {
        // Refresh and Dialog restart at page 0. LoadMore moves to the next page before sending, so
        // the first load-more after a fresh load asks for pageNo 1.
        switch (loadType) {
            case Refresh:
                pageNum = 0;
                break;

            case Dialog:
                mActivity.showKProgress();
                pageNum = 0;
                break;

            case LoadMore:
                pageNum++;
                break;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("pageNo", String.valueOf(pageNum));
        map.put("size", String.valueOf(pageSize));
        map.put("position", "find");

        HttpManager.loadForGet(WebApi.DISCOVER_LIST, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                // The reply may arrive after the fragment is detached or the activity is
                // finishing; in that case no view or field is touched.
                if (isActivityNull()) {
                    return;
                }
                // Dismisses the dialog shown for a Dialog load; it is also called for the other
                // load types.
                mActivity.dismissKProgress();

                DiscoverResponse discoverResponse = JSON.parseObject(response, DiscoverResponse.class);

                // An errcode of "0" marks success. Any other value shows errmsg and ends the
                // refresh without changing the list.
                if (discoverResponse.getErrcode().equals("0")) {
                    processData(loadType, discoverResponse);
                } else {
                    SnackBarHelper.showSnackBar(mActivity, discoverResponse.getErrmsg());
                    // Undoes the increment from loadDiscoverList so the next pull-up asks for the
                    // same page again. For example, a failed request for page 2 leaves pageNum at
                    // 1.
                    if (loadType == LoadType.LoadMore) {
                        pageNum--;
                    }
                    if (pullLlistView != null) {
                        pullLlistView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                if (isActivityNull()) {
                    return;
                }
                mActivity.dismissKProgress();
                // Same rollback as for an error reply, so a failed load-more can be retried at the
                // same page.
                if (loadType == LoadType.LoadMore) {
                    pageNum--;
                }
                if (pullLlistView != null) {
                    pullLlistView.onRefreshComplete();
                }
            }
        });
    }

    private boolean isActivityNull() {
        // True when the fragment is no longer added or the activity is gone or finishing. Both
        // callbacks check it before touching the activity or views.
        return !isAdded() || mActivity == null || mActivity.isFinishing();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    private void setLoadCompleteView() {
        // Inflated without a parent so it can be attached later as a list footer. Its tip text,
        // colour and background are set once here.
        view = LayoutInflater.from(mActivity).inflate(R.layout.view_load_complete, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        ImageView ivMore = view.findViewById(R.id.iv_more);
        LinearLayout llWatchMore = view.findViewById(R.id.ll_watch_more);

        tvTip.setText(getString(R.string.load_complete));
        tvTip.setTextColor(ContextCompat.getColor(mActivity, R.color.normal_text_color_half_hint));
        ivMore.setVisibility(View.GONE);
        llWatchMore.setBackgroundResource(R.color.transparent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadDiscoverList(LoadType.Refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadDiscoverList(LoadType.LoadMore);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is taken by the list's header
        int index = position - 1;
        // With the header at position 0, a tap at position 3 reads listDiscover item 2. Taps on
        // the header or on the footer fall outside the range and are ignored.
        if (listDiscover != null && listDiscover.size() > 0 && index >= 0 && index < listDiscover.size()) {
            String title = listDiscover.get(index).getTitle();
            String content = listDiscover.get(index).getContent();
            String redirectType = String.valueOf(listDiscover.get(index).getRedirectType());
            String url = listDiscover.get(index).getUrl();
            // Posts the item's title, content, redirect type and url with the DISCOVER_H5 code on
            // the default EventBus.
            EventBus.getDefault().post(new EventToLogin(MainActivity.DISCOVER_H5, title, content, redirectType, url));
        }
    }

    private void processData(LoadType loadType, DiscoverResponse discoverResponse) {
        // Removes the footer first so that setPullToRefresh can add it back without it appearing
        // twice.
        listView.removeFooterView(view);
        switch (loadType) {
            case Refresh:
            case Dialog:
                // Replaces the whole list. A null list in the reply leaves listDiscover null.
                listDiscover = discoverResponse.getData().getList();
                discoverAdapter.setData(listDiscover);

                // Installs the no-data view only the first time a refresh returns nothing. Later
                // empty replies skip this because viewNoData is no longer null.
                if ((listDiscover != null ? listDiscover.size() : 0) == 0 && viewNoData == null && pullLlistView != null) {
                    viewNoData = LayoutInflater.from(mActivity).inflate(R.layout.view_no_data, null);
                    pullLlistView.setEmptyView(viewNoData);
                }
                break;

            case LoadMore:
                // A null or empty page adds nothing, and listDiscover keeps its items.
                int size = discoverResponse.getData().getList() != null ? discoverResponse.getData().getList().size() : 0;
                if (size > 0) {
                    listDiscover.addAll(discoverResponse.getData().getList());
                    discoverAdapter.setData(listDiscover);
                }
                break;
        }
        setPullToRefresh(loadType, discoverResponse.getData().getList());//是否设置上拉加载
    }

    private void setPullToRefresh(LoadType loadType, List<DiscoverResponse.DataBean.ListBean> listBeans) {
        if (pullLlistView == null) {
            return;
        }
        pullLlistView.onRefreshComplete();
        // A page shorter than pageSize ends paging. With pageSize 10, a page of 7 switches to
        // pull-down only and shows the footer, while a page of 10 keeps pull-up enabled. The
        // footer is left off only when a refresh returns an empty page.
        if ((listBeans == null ? 0 : listBeans.size()) < pageSize) {
            pullLlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (loadType == LoadType.LoadMore || (listBeans == null ? 0 : listBeans.size()) > 0) {
                listView.addFooterView(view);
            }
        } else {
            pullLlistView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
