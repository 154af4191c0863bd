/*
 * Lists shops near the device for one area tab, page by page, from a GET to WebApi.GOLD_SHOP_LIST
 * that carries the position from GetEquipmentInfoUtil and area filters from the fragment
 * arguments. getShopData starts every load: it sets pageNo from the LoadType and builds the query.
 * On a successful reply, processData replaces or extends shopList, then setPullToRefresh decides
 * whether pull-up stays on and whether the end footer shows. Each row opens either a dial
 * confirmation, whose listener reads the shared mobile field, or MapActivity for that shop. The
 * host must be a GoldShopActivity, which owns the progress dialog, and an optional
 * OnRefreshListener hears when pulls start and loads end.
 */
package com.pelviza.ehlppz.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.NearbyGoldShopResponse;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.GetEquipmentInfoUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GoldShopFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Zero-based page sent as pageNo: Refresh and Dialog reset it to 0, and LoadMore raises it
     * before the request and lowers it again on failure or a non-zero errcode, e.g. 1 becomes 2,
     * then back to 1.
     */
    private int pageNo = 0;           //当前页数
    /**
     * Serves only as a threshold: a page with fewer items than this ends paging; it is never sent
     * to the server.
     */
    private int pageSize = 4;        //每页条数
    private ListView listView;
    private PullToRefreshListView ptListView;
    private List<NearbyGoldShopResponse.DataBean.ShopsBean> shopList;
    private VelmefenCommonAdapter shopAdapter;
    private CommonDialog dialog;
    /**
     * view is the load-complete footer and viewNoData the empty view; both are inflated lazily and
     * dropped in onDestroyView so a recreated view hierarchy gets new ones.
     */
    private View view, viewNoData;
    private GoldShopActivity mActivity;
    private String mobile, province, city, country, lat, lng;
    /**
     * Set from the position argument in init: position 0 sends no area filter, position 1 sends
     * only area, and any other position sends province, city and area.
     */
    private boolean isFirstFragment = false;             //是否是第一个
    private boolean isSecondFragment = false;             //是否是第二个
    /**
     * Set by Dialog loads and cleared only in onDestroyView, so later Dialog loads on the same
     * view return before any request.
     */
    private boolean isLoad = false;                     //是否正在加载数据
    private OnRefreshListener onRefreshListener;

    /**
     * refresh() fires when a pull-down starts; loadComplete() fires after every reply or failure
     * that reaches a still-attached fragment.
     */
    public interface OnRefreshListener {
        void refresh();

        void loadComplete();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs before the view is returned, so ptListView and the adapter exist by the time
        // onViewCreated starts the first load.
        View view = inflater.inflate(R.layout.fragment_gold_shop, container, false);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whether the first Dialog load starts here depends on canVisible() from the base class.
        if (canVisible()) {
            getShopData(LoadType.Dialog);
        }
    }

    //加载布局
    private void init(View view) {
        ptListView = (PullToRefreshListView) view.findViewById(R.id.pt_listView);
        // Arguments must be set before the view is created, or requireNonNull throws.
        province = Objects.requireNonNull(getArguments()).getString("province");
        city = getArguments().getString("city");
        country = getArguments().getString("country");
        // Reset on each view creation because the fragment instance can outlive its view.
        pageNo = 0;
        pageSize = 4;
        DebugLog.i("destory", country + "被创建了");
        if (getArguments().getInt(getString(R.string.position)) == 0) {
            isFirstFragment = true;
        }
        if (getArguments().getInt(getString(R.string.position)) == 1) {
            isSecondFragment = true;
        }
        // Position is read once per view creation, so later changes to the static fields are not
        // used until the view is rebuilt.
        lat = String.valueOf(GetEquipmentInfoUtil.myLat);
        lng = String.valueOf(GetEquipmentInfoUtil.myLng);
        listView = ptListView.getRefreshableView();
        // mActivity is already set here because onAttach runs before view creation; each row is
        // filled by processView.
        shopAdapter = new VelmefenCommonAdapter<NearbyGoldShopResponse.DataBean.ShopsBean>(mActivity, R.layout.item_gold_shop) {
            @Override
            public void setItemView(MyViewHolder viewHolder, NearbyGoldShopResponse.DataBean.ShopsBean item, int position) {
                processView(viewHolder, item, position);
            }
        };
        // Starts with pull-down only; setPullToRefresh enables both directions after a full page
        // arrives.
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setAdapter(shopAdapter);
        ptListView.setOnRefreshListener(this);
    }

    public void getShopData(final LoadType loadType) {
        switch (loadType) {
            case LoadMore:
                pageNo++;
                break;
            case Refresh:
                pageNo = 0;
                break;
            case Dialog:
                pageNo = 0;
                if (isLoad) { //正在加载数据
                    return;
                }
                isLoad = true;
                mActivity.showKProgress();
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        if (isFirstFragment || isSecondFragment) {
            if (isSecondFragment) {
                map.put("area", country);
            }
        } else {
            map.put("province", province);
            map.put("city", city);
            map.put("area", country);
        }
        map.put("pageNo", pageNo + "");
        HttpManager.loadForGet(WebApi.GOLD_SHOP_LIST, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // Replies that arrive after detach or while the activity finishes are ignored
                // entirely, including the pageNo rollback.
                if (isActivityNull()) return;
                NearbyGoldShopResponse response = JSON.parseObject(result, NearbyGoldShopResponse.class);
                // Only errcode "0" counts as success; any other code shows errmsg in a snackbar
                // and ends the refresh animation.
                if (response.getErrcode().equals("0")) {
                    processData(response, loadType);
                } else {
                    SnackBarHelper.showSnackBar(ptListView, response.getErrmsg());
                    if (loadType == LoadType.LoadMore) {
                        pageNo--;
                    }
                    ptListView.onRefreshComplete();
                }
                // The listener hears of completion whether a reply was parsed, whatever its
                // errcode, or the request failed.
                if (onRefreshListener != null) {
                    onRefreshListener.loadComplete();
                }
                // Called for every load type, although only Dialog loads show the progress dialog.
                mActivity.dismissKProgress();
            }

            @Override
            public void onFailure(String error_msg) {
                if (isActivityNull()) return;
                if (loadType == LoadType.LoadMore) {
                    pageNo--;
                }
                ptListView.onRefreshComplete();
                if (onRefreshListener != null) {
                    onRefreshListener.loadComplete();
                }
                mActivity.dismissKProgress();
            }
        });
    }

    //处理数据信息
    private void processData(NearbyGoldShopResponse response, LoadType loadType) {
        // The footer is removed first so it is never stacked; setPullToRefresh adds it back when
        // the new page is short.
        listView.removeFooterView(view);
        switch (loadType) {
            case LoadMore:
                if (response.getData().getShops() != null) {
                    // LoadMore appends to the existing list, and a null page leaves the list as it
                    // is.
                    shopList.addAll(response.getData().getShops());
                    shopAdapter.setData(shopList);
                }
                break;
            case Refresh:
            case Dialog:
                // Refresh and Dialog replace the list with the server's list, which may be null;
                // the size is then treated as 0.
                shopList = response.getData().getShops();
                shopAdapter.setData(shopList);
                int shopListSize = (shopList == null ? 0 : shopList.size());
                // The empty view is installed at most once per view lifetime.
                if (0 == shopListSize && viewNoData == null) {
                    viewNoData = LayoutInflater.from(mActivity).inflate(R.layout.view_no_data, null);
                    ptListView.setEmptyView(viewNoData);
                }
                break;
        }
        // The page just received is passed, not the whole list, so the end test is made per page.
        setPullToRefresh(loadType, response.getData().getShops());
    }

    //刷新控件相关显示
    private void setPullToRefresh(LoadType loadType, List<NearbyGoldShopResponse.DataBean.ShopsBean> items) {
        if (ptListView == null) return;
        ptListView.onRefreshComplete();
        // Example with pageSize 4: a page of 3 disables pull-up and adds the footer; a page of 4
        // switches the mode to BOTH so another page can be pulled.
        if ((items == null ? 0 : items.size()) < pageSize) { //设置不能上拉
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // A Refresh or Dialog page with 0 items gets no footer, leaving the empty view alone,
            // while an empty LoadMore page still shows the footer.
            boolean needFooter = (loadType == LoadType.LoadMore)
                    || (items == null ? 0 : items.size()) > 0;
            if (needFooter) {
                if (view == null) {
                    setLoadCompleteView();          //设置尾部显示到底部
                }
                listView.addFooterView(view);
            }
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    //加载listview的item
    private void processView(VelmefenCommonAdapter.MyViewHolder viewHolder, final NearbyGoldShopResponse.DataBean.ShopsBean item, int position) {
        ImageView ivGoods = (ImageView) viewHolder.getView(R.id.iv_goods);
        LinearLayout llCall = (LinearLayout) viewHolder.getView(R.id.ll_call);
        LinearLayout llMap = (LinearLayout) viewHolder.getView(R.id.ll_map);
        TextView tvShopName = (TextView) viewHolder.getView(R.id.tv_shop_name);
        TextView tvShopAddress = (TextView) viewHolder.getView(R.id.tv_shop_address);
        TextView tvDistance = (TextView) viewHolder.getView(R.id.tv_distance);

        //赋值
        ImagePresenter.display(item.getLogo(), ivGoods);
        tvShopName.setText(item.getName());
        tvShopAddress.setText(item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
        double oneDistance = item.getDistance();
        // Distance is treated as metres: 2350 is divided to 2.35 and rounded by ArithUtil as km,
        // while 850 is shown as m.
        if (item.getDistance() >= 1000) {
            String km = ArithUtil.round(String.valueOf(oneDistance / 1000));
            tvDistance.setText("距你" + km + " km");
        } else {
            String m = ArithUtil.round(String.valueOf(oneDistance));
            tvDistance.setText("距你" + m + " m");
        }
        //事件
        llCall.setTag(item.getPhone());
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One dialog is created per fragment and reused; mobile is overwritten on each
                // click and read later by dialogListener.
                if (dialog == null) {
                    dialog = new CommonDialog(mActivity, dialogListener);
                }
                mobile = (String) v.getTag();
                dialog.setDialogView(getString(R.string.app_name), "是否拨打电话：" + mobile, "取消", "去拨打", true);
            }
        });
        llMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the utility reports a repeated click on this view, so one tap
                // opens only one map screen.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) return;
                Intent intent = new Intent(mActivity, MapActivity.class);
                // MapActivity reads placeLat and placeLng with getStringExtra and Double.valueOf,
                // so these extras must be decimal strings.
                intent.putExtra("placeLat", item.getLat());
                intent.putExtra("placeLng", item.getLng());
                intent.putExtra("shopName", item.getName());
                intent.putExtra("address", item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
                SnackBarHelper.startActivity(mActivity, intent);
            }
        });
    }

    //拨打电话ClickListener
    private CommonDialog.ClickListener dialogListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isClickOK) {
            if (isClickOK) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, and any
                    // exception from starting it is caught and printed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 下拉刷新事件
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The listener is told before the request is sent; loadComplete follows from the callback.
        if (onRefreshListener != null) {
            onRefreshListener.refresh();
        }
        getShopData(LoadType.Refresh);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getShopData(LoadType.LoadMore);
    }

    //加载完毕
    private void setLoadCompleteView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.view_load_complete, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
        LinearLayout llWatchMore = (LinearLayout) view.findViewById(R.id.ll_watch_more);
        tvTip.setText(getString(R.string.load_complete));
        tvTip.setTextColor(ContextCompat.getColor(mActivity, R.color.normal_text_color_half_hint));
        ivMore.setVisibility(View.GONE);
        llWatchMore.setBackgroundResource(R.color.transparent);
    }

    //判断是是否close了
    private boolean isActivityNull() {
        // True when the fragment is not added, onDetach has cleared mActivity, or the activity is
        // finishing.
        if (!isAdded() || null == mActivity || mActivity.isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.i(country + "被销毁了");
        // Clearing these lets the next view creation inflate new footer and empty views and run a
        // new Dialog load.
        isLoad = false;
        viewNoData = null;
        view = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a GoldShopActivity, or this cast throws ClassCastException.
        mActivity = (GoldShopActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
