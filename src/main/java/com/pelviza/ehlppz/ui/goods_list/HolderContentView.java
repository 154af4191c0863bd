/*
 * Shows a goods screen section made of a looping image banner with dot indicators, a row of brand
 * tabs and a paged, pull-to-refresh goods list. setBrandData builds the tabs and starts the first
 * load. Each tab switch first saves the scroll spot of the tab being left, then shows that tab's
 * cached list or fetches it. loadGoodsList posts page requests; when a reply still matches the
 * selected tab, it stores the list, the page number and the load-more state in maps keyed by tab
 * index. setBannerData fills the banner separately and routes banner taps by redirect type.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.adapter.MyRecycleAdapter;
import com.pelviza.ehlppz.adapter.MyRecycleViewHolder;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.bean.TagBean;
import com.pelviza.ehlppz.event.EventToLogin;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.BannerListResponse;
import com.pelviza.ehlppz.response.BrandListResponse;
import com.pelviza.ehlppz.response.GoodsResponse;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.CycleView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：内容view
 */
public class HolderContentView extends BaseViewHolder implements OnRefreshListener, OnLoadMoreListener, MyRecycleAdapter.OnItemClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Left margin of 2dp given to every tag label except the first in an item's tag row, so tags
     * are spaced apart with no indent before the first one.
     */
    private LinearLayout.LayoutParams tagParams;

    /**
     * Called after each goods request finishes, on success or failure, once the refresh and
     * load-more indicators are stopped.
     */
    public interface OnDataLoadListener {
        void onDataLoad();
    }

    /**
     * These six fields are filled by HolderContentView$$ViewBinder from the inflated layout.
     */
    @Bind(R.id.vp_banner)
    CycleView vpBanner;

    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;

    @Bind(R.id.flBanner)
    CollapsingToolbarLayout flBanner;

    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * The list the adapter currently shows for the selected tab; item clicks look up goods in it
     * by adapter position.
     */
    private List<GoodsResponse.DataBean> listGoods;//商品列表

    /**
     * Brands in tab order; tab 0 sends the recommendation request, and other tabs send the brand
     * id at their index.
     */
    private List<BrandListResponse.DataBean.CarBrandListBean> listBrand;

    //当前选中的tab
    private int selectPosition;

    /**
     * Page number of the request being built; pages start at 0, and each tab's last loaded page is
     * kept in listPageNo.
     */
    private int pageNo = 0;
    /**
     * Requested page size, also given to the adapter; a reply with exactly this many items means
     * another page may follow.
     */
    private final int PAGE_SIZE = 15;

    private MyRecycleAdapter adapter;

    /**
     * Size of each goods image, computed in init from the screen width.
     */
    private int width, height;
    /**
     * Sent as typeClass for the recommendation tab and as type for brand tabs, and passed to
     * detail screens opened from the banner.
     */
    private String goodsType;

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    private OnDataLoadListener onDataLoadListener;

    //记录每个列表的每一项
    private Map<Integer, List<GoodsResponse.DataBean>> allListGoods = new ArrayMap<>();

    /**
     * Last page number loaded per tab, so load-more on each tab continues from its own page.
     */
    private Map<Integer, Integer> listPageNo = new ArrayMap<>();

    /**
     * Written together with listOffset by getPositionAndOffset for the tab being left, and read by
     * scrollToPosition when a list is shown again.
     */
    private Map<Integer, Integer> listPosition = new ArrayMap<>();  //记录每个tab的position,用于位置记忆

    private Map<Integer, Integer> listOffset = new ArrayMap<>();  //记录每个tab的position的offset，用于位置记忆


    /**
     * The listener may be null; both request callbacks check it before use.
     */
    public HolderContentView(Activity activity, OnDataLoadListener onDataLoadListener) {
        super(activity);
        this.onDataLoadListener = onDataLoadListener;
    }


    /**
     * Inflated without a parent, so the layout params declared on the root in XML are not applied
     * here.
     */
    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_content_view, null);
    }

    /**
     * Must run before any load or banner call, since it creates the adapter and registers the
     * refresh and tab listeners those paths use.
     */
    @Override
    public void init() {
        super.init();
        //初始化视图
        int screeWidth = DensityUtil.getScreenWidth(getActivity());
        // Banner height is the width divided by 2.3 and truncated; a 1080 px screen gives 1080 /
        // 2.3 = 469.56, so 469 px.
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(screeWidth, (int) (screeWidth / 2.3));
        vpBanner.setLayoutParams(params);
        // Image width is a third of the screen minus 20dp, and height is four fifths of that; at
        // 1080 px wide and 3 px per dp this is 360 - 60 = 300 by 240.
        width = (screeWidth / 3) - DensityUtil.dp2px(20, getActivity());
        height = width * 4 / 5;

        smartRefresh.setEnableRefresh(true);
        // Load-more stays off until a reply fills a whole page.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

        tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.leftMargin = DensityUtil.dp2px(2, getActivity());

        //商品列表
        adapter = new MyRecycleAdapter<GoodsResponse.DataBean>(getActivity(), R.layout.view_no_data, true, R.layout.view_load_complete2, PAGE_SIZE, true) {

            @Override
            public void getItemView(MyRecycleViewHolder holder, int viewType, GoodsResponse.DataBean itemInfo) {
                processView(holder, itemInfo, viewType);
            }

            @Override
            public int getItemResource() {
                return R.layout.item_goods;
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row clicks go to onItemClickListener, and tab changes go to onTabSelected.
        adapter.setOnItemClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }


    /**
     * 加载商品列表
     */
    public void loadGoodsList(final LoadType loadType, boolean isCache) {
        // With isCache set and a stored list for the selected tab, the list is shown and its
        // scroll spot restored with no request; otherwise loadType picks the page and a request is
        // sent.
        List<GoodsResponse.DataBean> tempListGoods = allListGoods.get(selectPosition);

        if (isCache && tempListGoods != null) {
            listGoods = tempListGoods;
            adapter.setItems(tempListGoods);
            scrollToPosition();
            int tempSize = CommonUtil.getListSize(tempListGoods);
            // A cached size that is a multiple of PAGE_SIZE may have more pages: 30 items enables
            // load-more and 22 disables it; an empty list (0) also enables it.
            if (tempSize % PAGE_SIZE == 0) {
                smartRefresh.setEnableLoadMore(true);
            } else {
                smartRefresh.setEnableLoadMore(false);
            }
            return;
        }

        // Refresh and Dialog restart at page 0; Dialog also shows the progress dialog, which both
        // callbacks dismiss.
        switch (loadType) {
            case Refresh:
                pageNo = 0;
                break;
            case Dialog:
                ((GoodsListActivity) getActivity()).showKProgress();
                pageNo = 0;
                break;
            // LoadMore continues from this tab's stored page: a stored 1 requests page 2, and with
            // nothing stored it requests page 1.
            case LoadMore:
                pageNo = 0;
                if (listPageNo.get(selectPosition) != null) {
                    pageNo = listPageNo.get(selectPosition);
                }
                pageNo++;
                break;
        }
        // Tab and page are captured now because selectPosition and pageNo can change before the
        // reply arrives.
        final int requestPosition = selectPosition;
        final int requestPageNo = pageNo;

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(PAGE_SIZE));

        String url;
        // Brand tabs need listBrand to be set, as they read the brand id at this index.
        if (selectPosition == 0) {  //选中的第一个文字是推荐
            url = WebApi.RECOMMENDLIST_BY_TYPECLASS;
            map.put("typeClass", goodsType);
        } else {
            map.put("type", goodsType);
            map.put("brandId", String.valueOf(listBrand.get(selectPosition).getId()));
            url = WebApi.GOODS_LIST;
        }

        // Both callbacks return early if the activity is finishing, leaving the views untouched.
        HttpManager.loadForPost(url, getActivity(), map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String data) {
                if (getActivity().isFinishing()) {
                    return;
                }
                ((GoodsListActivity) getActivity()).dismissKProgress();
                GoodsResponse response = JSON.parseObject(data, GoodsResponse.class);
                // A reply for a tab that is no longer selected is ignored apart from stopping the
                // indicators, so it neither replaces the visible list nor fills that tab's cache.
                if (requestPosition == selectPosition && "0".equals(response.getErrcode())) {
                    int responseSize = CommonUtil.getListSize(response.getData());
                    switch (loadType) {
                        case Refresh:
                        case Dialog:
                            // A new first page replaces the list and resets the tab's stored page
                            // to 0.
                            listGoods = response.getData();
                            adapter.setItems(listGoods);
                            listPageNo.put(requestPosition, 0);
                            break;
                        case LoadMore:
                            // The list addItems returns becomes listGoods, so click lookups match
                            // what the adapter shows; the page number is saved only once its page
                            // has arrived.
                            listGoods = adapter.addItems(response.getData());
                            listPageNo.put(requestPosition, requestPageNo);
                            break;
                    }
                    if (responseSize == PAGE_SIZE) {  //表示可能还有下一页
                        smartRefresh.setEnableLoadMore(true);
                    } else {
                        smartRefresh.setEnableLoadMore(false);
                    }
                    //滑动到对应位置
                    if (loadType != LoadType.LoadMore) {
                        // Only a fresh first page jumps to the saved position; appending a page
                        // keeps the user's current scroll.
                        scrollToPosition();
                    }
                    //把当前list添加到队列中
                    allListGoods.put(requestPosition, listGoods);
                } else if (requestPosition == selectPosition) {
                    // Errors are reported only when the reply belongs to the selected tab.
                    SnackBarHelper.showSnackBar(getActivity(), response.getErrmsg());
                }
                // Runs for every successful reply, matching or not, so the indicator started by
                // this request stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();

                if (onDataLoadListener != null) {
                    onDataLoadListener.onDataLoad();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures show no message; they only stop the indicators, hide the progress
                // dialog and notify the listener.
                if (getActivity().isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                ((GoodsListActivity) getActivity()).dismissKProgress();

                if (onDataLoadListener != null) {
                    onDataLoadListener.onDataLoad();
                }
            }
        });
    }


    /**
     * 设置品牌数据
     */
    public void setBrandData(List<BrandListResponse.DataBean.CarBrandListBean> listBrand, String brandId) {
        // Finds the tab whose brand id, as text, equals brandId, falling back to tab 0 when none
        // match, then rebuilds all tabs.
        this.listBrand = listBrand;
        int initBrandPosition = 0; //选中哪个brand,根据brandId确定
        for (int i = 0; i < CommonUtil.getListSize(this.listBrand); i++) {
            if (!brandId.equals(String.valueOf(this.listBrand.get(i).getId()))) {
                continue;
            }
            initBrandPosition = i;
            break;
        }

        //移除所有tab
        tabLayout.removeAllTabs();
        // One tab per brand, each with a custom view showing the brand's Chinese name.
        int size = listBrand == null ? 0 : listBrand.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_brand, null);
            TextView tvTab = view.findViewById(R.id.tvTab);
            tvTab.setText(listBrand.get(i).getChineseName());
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        //选中指定的tab
        if (tabLayout.getTabAt(initBrandPosition) == null) {
            // With no tabs there is nothing to select, so the caches are left as they are and no
            // goods request is sent.
            return;
        }
        tabLayout.getTabAt(initBrandPosition).select();
        // selectPosition is also set directly, so the load below and its cache keys use this tab.
        selectPosition = initBrandPosition;

        // All per-tab caches are cleared because tab indexes now refer to the new brand list; the
        // load then skips the cache and fetches page 0 with the progress dialog.
        allListGoods.clear();
        listPageNo.clear();
        listPosition.clear();
        listOffset.clear();
        loadGoodsList(LoadType.Dialog, false);
    }


    private int bannerSize;//记录banner的数量,用来生成指示器

    /****
     * 填充图片数据
     * @param listBanner 图片list
     */
    public void setBannerData(List<BannerListResponse.DataBean.ListBean> listBanner) {
        // A null list is treated as empty, giving no dots and an empty banner.
        bannerSize = listBanner == null ? 0 : listBanner.size();
        //添加指示器
        initIndicator();
        vpBanner.setImageResources(listBanner == null ? new ArrayList<BannerListResponse.DataBean.ListBean>() : listBanner, new CycleView.CallBack<BannerListResponse.DataBean.ListBean>() {
            @Override
            public void displayImage(BannerListResponse.DataBean.ListBean ListBean, ImageView imageView) {
                ImagePresenter.displayNoPlaceHolder(getActivity(), ListBean.getImage(), imageView);
            }

            @Override
            public void onImageClick(BannerListResponse.DataBean.ListBean ListBean, View view) {

                // Repeated taps on the same view are dropped.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }

                if (ListBean == null) {
                    return;
                }
                // Redirect type 3 opens the goods detail for the banner's car type id with this
                // screen's goodsType; 1 opens a web page; 2 posts an in-app navigation event;
                // other values do nothing.
                if (ListBean.getRedirectType() == 3) {
                    //跳转商品详情
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", String.valueOf(ListBean.getCarTypeId()));
                    intent.putExtra("type", goodsType);
                    SnackBarHelper.startActivity(getActivity(), intent);
                } else if (ListBean.getRedirectType() == 1) {
                    //h5跳转
                    String url = ListBean.getUrl() == null ? "" : ListBean.getUrl();
                    //获取title
                    String title = ListBean.getTitle() == null ? "" : ListBean.getTitle();
                    // The web page opens only when the URL contains one of the two scheme strings
                    // from resources; otherwise the tap does nothing.
                    if (url.contains(getActivity().getString(R.string.https)) || url.contains(getActivity().getString(R.string.http))) {
                        SkipHelper.gotoH5(getActivity(), url, title);
                    }
                } else if (ListBean.getRedirectType() == 2) {
                    //app内部跳转
                    String url = ListBean.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    // The URL goes out, tagged with MainActivity.BANNER, to whichever EventBus
                    // subscriber handles EventToLogin.
                    EventBus.getDefault().post(new EventToLogin(MainActivity.BANNER, url));
                }
            }

            @Override
            public void onPositionChanged(int position) {
                // Keeps the highlighted dot in step with the page shown.
                setCurrentIndicator(position);
            }
        });
        //启动轮播
        vpBanner.startAutoPlay();
    }

    /**
     * Rebuilds one dot per banner image from bannerSize, so setBannerData must set bannerSize
     * before calling it.
     */
    private void initIndicator() {
        //移除所有指示器
        llIndicator.removeAllViews();
        //顶部图片指示器数量
        for (int i = 0; i < bannerSize; i++) {
            ImageView indicator = new ImageView(getActivity());
            // A width of w gives dots 2w square with a margin of w on each side, so dot centres
            // are 4w apart.
            int width = DensityUtil.dp2px(3.63f, getActivity());
            //设置imageView的params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2, width * 2);
            params.leftMargin = width;
            params.rightMargin = width;
            llIndicator.addView(indicator, params);
        }
        //设置默认指示器
        setCurrentIndicator(0);
    }

    /**
     * Paints the dot at currentPosition with the primary circle and all the others grey; it
     * expects llIndicator to hold at least bannerSize children, as built by initIndicator.
     */
    private void setCurrentIndicator(int currentPosition) {
        for (int i = 0; i < bannerSize; i++) {
            //获取imageView
            if (llIndicator != null) {
                View view = llIndicator.getChildAt(i);
                if (i == currentPosition) {
                    view.setBackgroundResource(R.drawable.primary_circle);
                } else {
                    view.setBackgroundResource(R.drawable.grey_circle);
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadGoodsList(LoadType.LoadMore, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh refetches page 0 of the current tab and skips its cache.
        loadGoodsList(LoadType.Refresh, false);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Repeat taps on the same row are ignored, and positions outside listGoods do nothing.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }
        if (position < 0 || position >= CommonUtil.getListSize(listGoods)) {
            return;
        }
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("id", String.valueOf(listGoods.get(position).getCarTypeId()));
        // The detail screen gets the item's own type class, not this screen's goodsType.
        intent.putExtra("type", String.valueOf(listGoods.get(position).getTypeClass()));
        SnackBarHelper.startActivity(getActivity(), intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

        // Positions outside listBrand are ignored, which also covers tabs selected before
        // listBrand is set.
        if (position >= 0 && position < CommonUtil.getListSize(listBrand)) {
            // Must run before selectPosition changes so the scroll spot is saved under the tab
            // being left.
            getPositionAndOffset(); //保存当前的位置和偏移量

            // The new tab then shows its cached list if it has one, or fetches page 0 with the
            // progress dialog.
            selectPosition = tab.getPosition();

            //tabLayout切换
            loadGoodsList(LoadType.Dialog, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * 填充商品列表数据
     */
    private void processView(MyRecycleViewHolder holder, final GoodsResponse.DataBean itemInfo, int position) {
        // Fills one goods row with its tags, an image sized width by height, the name, price,
        // monthly payment and term.
        ImageView ivGoods = holder.getView(R.id.iv_goods);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvMonthPayment = holder.getView(R.id.tv_month_payment);
        TextView tvTerms = holder.getView(R.id.tv_terms);

        LinearLayout llTag = holder.getView(R.id.ll_tag);  //标签

        String tag = "";
        if (!TextUtils.isEmpty(itemInfo.getMallListTag())) {
            // Full-width commas are turned into ASCII commas so both kinds separate tags.
            tag = itemInfo.getMallListTag().replaceAll("，", ",");
        }
        if (!TextUtils.isEmpty(tag)) {
            List<String> list2 = Arrays.asList(tag.split(","));  //以  role1_#b4804a,role2_#b4804a 为例,tag_color形式的标签
            llTag.setVisibility(View.VISIBLE);

            List<TagBean> list3 = new ArrayList<>();
            try {
                for (int i = 0; i < list2.size(); i++) {
                    // The role is the text before the first underscore, and the colour is
                    // everything from the first '#', so "role1_#b4804a" gives role1 and #b4804a.
                    // An entry with no "_" or an unparsable colour throws and ends the loop; tags
                    // parsed before it are still shown.
                    String role = list2.get(i).substring(0, list2.get(i).indexOf("_")); //role1
                    String color = list2.get(i).substring(list2.get(i).indexOf("#"));//#b4804a
                    list3.add(new TagBean(role, Color.parseColor(color)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Old tag views are removed first because RecyclerView reuses this row view for other
            // items.
            llTag.removeAllViews();
            for (int j = 0; j < list3.size(); j++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_tag, null);
                TextView tvTag = view.findViewById(R.id.tv_tag);
                tvTag.setText(list3.get(j).getTag());
                tvTag.setTextColor(list3.get(j).getColor());
                if (j != 0) {
                    tvTag.setLayoutParams(tagParams);
                }
                //改变边框颜色
                GradientDrawable drawable;
                try {
                    // mutate gives this label its own drawable state, so recolouring its 2 px
                    // border does not change other labels inflated from the same background; if
                    // the background is not a GradientDrawable, the cast fails and the default
                    // border stays.
                    drawable = (GradientDrawable) tvTag.getBackground().mutate();
                    drawable.setStroke(2, list3.get(j).getColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                llTag.addView(view);
            }
        } else {
            // INVISIBLE rather than GONE keeps the tag row's space, so rows with and without tags
            // keep the same layout.
            llTag.setVisibility(View.INVISIBLE);
        }
        ImagePresenter.display(itemInfo.getCommendImg(), ivGoods);
        // Each image is set to the width and height computed in init.
        ivGoods.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        //信息
        tvName.setText(itemInfo.getName());
        //金额
        tvPrice.setText("¥" + ArithUtil.round(String.valueOf(itemInfo.getPrice())));
        tvMonthPayment.setText("¥" + ArithUtil.round(String.valueOf(itemInfo.getMonthlyRepayment())));
        tvTerms.setText("×" + itemInfo.getTerm() + "期");
    }

    private void getPositionAndOffset() {
        // Saves, under selectPosition, the adapter position of the first visible row and its top
        // offset, which is negative when the row is partly scrolled off; with no rows, nothing is
        // saved.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            int top = topView.getTop();
            int position = layoutManager.getPosition(topView);
            listOffset.put(selectPosition, top);
            listPosition.put(selectPosition, position);
        }
    }

    /**
     * 恢复位置
     */
    private void scrollToPosition() {
        int position = 0;
        int offset = 0;

        try {
            // With nothing saved for this tab, unboxing the null map value throws, so position and
            // offset stay 0 and the list opens at the top.
            position = listPosition.get(selectPosition);
            offset = listOffset.get(selectPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (recyclerView == null || recyclerView.getLayoutManager() == null || position < 0) {
            return;
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }
}
