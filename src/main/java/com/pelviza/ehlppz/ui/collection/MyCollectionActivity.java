/*
 * Shows the user's paged list of collected car types in a pull-to-refresh list and lets the user
 * open or remove entries. onCreate binds the views and calls init, which sizes item images, builds
 * the adapter and starts the first load. loadCollectionList fetches a page, processData replaces
 * or extends listCollection, and setPullToRefresh uses the page size to decide whether pull-up
 * loading stays on and whether the end-of-list footer shows. pageNo and listCollection are shared
 * by loading, item clicks and removeCollection, and event-bus events and a stored top-activity
 * marker trigger reloads or removals from other screens.
 */
package com.pelviza.ehlppz.ui.collection;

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
import com.pelviza.ehlppz.event.EventAddCollect;
import com.pelviza.ehlppz.event.EventCancelCollect;
import com.pelviza.ehlppz.event.EventSelectTab;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.MyCollectionResponse;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh listener for both pull directions and as the list's item click listener.
 */
public class MyCollectionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.tv_to_watch_car)
    TextView tvToWatchCar;
    @Bind(R.id.ll_no_attention)
    LinearLayout llNoAttention;
    @Bind(R.id.line)
    View line;

    /**
     * Item image size in pixels, computed once in init and applied to every row so images keep a
     * 5:4 ratio.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * Footer shown below the last row once no further page is expected; it is inflated once and
     * then added or removed as loads finish.
     */
    private View loadCompleteView;
    private ListView listView;
    private VelmefenCommonAdapter collectionAdapter;
    private List<MyCollectionResponse.DataBean> listCollection = new ArrayList<>();
    /**
     * Zero-based index of the last requested page; full loads reset it to 0 and pull-up loads
     * increment it.
     */
    private int pageNo = 0;
    /**
     * Sent to the server as the page size and also used as the threshold for deciding that the
     * last page has been reached.
     */
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.my_collection_title));
        line.setVisibility(View.VISIBLE);
        // A third of the screen width minus 20dp; e.g. a 1080px wide screen where 20dp is 60px
        // gives images 300px wide and 240px high.
        imgWidth = DensityUtil.getScreenWidth(this) / 3 - DensityUtil.dp2px(20.0F, this);
        imgHeight = imgWidth * 4 / 5;

        // The footer must exist before any load finishes, since setPullToRefresh and removals add
        // and remove it.
        setLoadCompleteView();

        listView = ptListView.getRefreshableView();
        // Starts with pull-down only; pull-up is enabled only after a full page arrives.
        ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptListView.setOnRefreshListener(this);
        ptListView.setOnItemClickListener(this);
        collectionAdapter = new VelmefenCommonAdapter<MyCollectionResponse.DataBean>(this, R.layout.item_collection) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, MyCollectionResponse.DataBean item, int position) {
                processView(holder, item, position);
            }
        };
        ptListView.setAdapter(collectionAdapter);
        loadCollectionList(LoadType.Dialog);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the progress dialog only when the stored top-activity value equals this
        // class's full name, then stores an empty string under the literal topActivity key.
        if (this.getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            loadCollectionList(LoadType.Dialog);
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    /**
     * 获取车型收藏列表
     */
    private void loadCollectionList(final LoadType loadType) {
        // Removing the footer first keeps at most one copy of it, because setPullToRefresh may add
        // it again when this load finishes.
        listView.removeFooterView(loadCompleteView);
        switch (loadType) {
            case Dialog:
                showKProgress();
                pageNo = 0;
                break;
            case Refresh:
                pageNo = 0;
                break;
            case LoadMore:
                // Pull-up moves to the next page; e.g. after the first page (0) the request asks
                // for page 1.
                pageNo++;
                break;
        }
        Map<String, String> map = new HashMap<>(2);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        HttpManager.loadForGet(WebApi.COLLECTION_LIST, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String data) {
                // A response that arrives after the screen has started finishing is ignored, so no
                // views are touched.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                MyCollectionResponse response = JSON.parseObject(data, MyCollectionResponse.class);
                // An errcode of "0" marks success; any other code shows the server's message
                // instead.
                if (response.getErrcode().equals("0")) {
                    processData(loadType, response);
                } else {
                    SnackBarHelper.showSnackBar(MyCollectionActivity.this, response.getErrmsg());
                    // Undoing the increment lets the next pull-up request the same page again;
                    // e.g. pageNo 2 becomes 3 for the request and drops back to 2 on error.
                    if (loadType == LoadType.LoadMore && pageNo > 0) {
                        pageNo--;
                    }
                    // Ends the refresh animation here, because on success setPullToRefresh is what
                    // ends it.
                    ptListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
                if (loadType == LoadType.LoadMore && pageNo > 0) {
                    pageNo--;
                }
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }
        });
    }

    private void processData(LoadType loadType, MyCollectionResponse response) {
        // Without data, the list, the empty view and the refresh state are left as they were.
        if (response.getData() == null) {
            return;
        }
        switch (loadType) {
            case Dialog:
            case Refresh:
                // Full loads replace the list with the new first page and show the empty
                // placeholder only when that page has no items.
                listCollection = response.getData();
                collectionAdapter.setData(listCollection);
                if (listCollection.size() > 0) {
                    llNoAttention.setVisibility(View.GONE);
                } else {
                    llNoAttention.setVisibility(View.VISIBLE);
                }
                break;
            case LoadMore:
                // An empty extra page leaves the list unchanged, but the footer is still added
                // below.
                if (response.getData().size() > 0) {
                    listCollection.addAll(response.getData());
                    collectionAdapter.setData(listCollection);
                }
                break;
        }
        setPullToRefresh(loadType, response.getData());
    }

    private void setPullToRefresh(LoadType type, List<MyCollectionResponse.DataBean> list) {
        if (ptListView == null) {
            return;
        }
        ptListView.onRefreshComplete();
        // A page shorter than pageSize is taken as the last one; e.g. 15 of 15 items keeps pull-up
        // on, while 7 items turns it off.
        if (list.size() < pageSize) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            boolean flag = false;
            // The footer is shown after any short pull-up page, but after a short full load only
            // when there are items, since an empty list shows the placeholder instead.
            if (type == LoadType.LoadMore) {
                flag = true;
            } else if (list.size() > 0) {
                flag = true;
            }
            if (flag) {
                listView.addFooterView(loadCompleteView);
            }
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 删除收藏
     */
    private void removeCollection(final int position) {
        // Out-of-range positions, which can come from the cancel event as well as from a row, are
        // ignored before any request is made.
        if (position > listCollection.size() - 1 || position < 0) {
            return;
        }
        showKProgress();
        Map<String, String> map = new HashMap<>(1);
        map.put("carTypeId", String.valueOf(listCollection.get(position).getId()));
        HttpManager.loadForPost(WebApi.REMOVE_COLLECTION, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String data) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BaseResponse baseResponse = JSON.parseObject(data, BaseResponse.class);
                if (baseResponse.getErrcode().equals("0")) {
                    // The row is removed only after the server confirms; removing the last row
                    // also hides the footer and shows the empty placeholder.
                    listCollection.remove(position);
                    if (listCollection.size() == 0) {
                        listView.removeFooterView(loadCompleteView);
                        llNoAttention.setVisibility(View.VISIBLE);
                    }
                    collectionAdapter.notifyDataSetChanged();
                } else {
                    SnackBarHelper.showSnackBar(MyCollectionActivity.this, baseResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
            }
        });
    }

    private void setLoadCompleteView() {
        loadCompleteView = LayoutInflater.from(this).inflate(R.layout.view_load_complete, null);
        TextView tvTip = (TextView) loadCompleteView.findViewById(R.id.tv_tip);
        ImageView ivMore = (ImageView) loadCompleteView.findViewById(R.id.iv_more);
        LinearLayout llWatchMore = (LinearLayout) loadCompleteView.findViewById(R.id.ll_watch_more);

        tvTip.setText(getString(R.string.load_complete));
        tvTip.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
        ivMore.setVisibility(View.GONE);
        llWatchMore.setBackgroundResource(R.color.transparent);
    }

    @OnClick({R.id.ll_back, R.id.tv_to_watch_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_to_watch_car:
                // Closes this screen and posts EventSelectTab with index 0 for any subscriber that
                // selects that tab.
                finish();
                EventBus.getDefault().post(new EventSelectTab(0));
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCollectionList(LoadType.Refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up is only possible in BOTH mode, which setPullToRefresh sets after a full page.
        loadCollectionList(LoadType.LoadMore);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps on the same row are dropped before details are opened.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }
        // the pull-to-refresh list puts a header view before the items
        int index = position - 1;
        // The upper bound also rejects the footer row; e.g. with 3 items, positions 1 to 3 map to
        // indexes 0 to 2, while the footer at position 4 gives 3 and is skipped.
        if (index >= 0 && index < listCollection.size()) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("CollectPosition", index);
            intent.putExtra("id", String.valueOf(listCollection.get(index).getId()));
            intent.putExtra("type", listCollection.get(index).getTypeClass());
            SnackBarHelper.startActivity(this, intent);
        }
    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, MyCollectionResponse.DataBean item, final int position) {
        ImageView ivGoods = ((ImageView) holder.getView(R.id.iv_goods));
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvMonthPayment = (TextView) holder.getView(R.id.tv_month_payment);
        TextView tvTerms = (TextView) holder.getView(R.id.tv_terms);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);

        ivGoods.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));
        ImagePresenter.display(this, item.getCommendImg(), ivGoods);
        tvName.setText(item.getName());
        // The monthly repayment is rounded by ArithUtil before the currency sign is prefixed; the
        // term count follows after a multiplication sign.
        tvMonthPayment.setText("¥" + ArithUtil.round(String.valueOf(item.getMonthlyRepayment())));
        tvTerms.setText("×" + item.getTerm() + "期");

        // The listener captures the position this row was bound with and removes that index from
        // listCollection.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                removeCollection(position);
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventCancelCollect) {
            // The event's position is used directly as an index into listCollection.
            removeCollection(((EventCancelCollect) event).getPosition());
        } else if (event instanceof EventAddCollect) {
            // A collection added elsewhere reloads the whole list from page 0.
            loadCollectionList(LoadType.Dialog);
        }
    }

}
