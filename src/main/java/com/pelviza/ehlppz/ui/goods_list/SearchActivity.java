/*
 * Runs the goods search screen: typing a query and pressing Enter closes the keyboard and loads
 * the first page of matching goods into a list, pull-to-refresh reloads page zero, and load-more
 * fetches the next page. loadGoodsList keeps the page counter in step with the server replies and
 * turns load-more on only after a full page arrives. A mask view covers the screen while the soft
 * keyboard is open and closes the keyboard on tap, and tapping a goods row opens its detail
 * screen. Each row is drawn by processView, which also turns a tag string into colored tag labels.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.MyRecycleAdapter;
import com.pelviza.ehlppz.adapter.MyRecycleViewHolder;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.bean.TagBean;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.GoodsResponse;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.listener.SoftKeyBoardListener;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.KeyBoardUtil;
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

public class SearchActivity extends BaseActivity implements
        SoftKeyBoardListener.OnSoftKeyBoardChangeListener, OnRefreshListener, OnLoadMoreListener,
        View.OnKeyListener, MyRecycleAdapter.OnItemClickListener, TextWatcher {

    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.viewMask)
    View viewMask;
    @Bind(R.id.ivClear)
    ImageView ivClear;

    /**
     * The trimmed query from the last Enter press; refresh and load-more reuse it even if the text
     * box has changed since then.
     */
    private String searchContent;
    private MyRecycleAdapter adapter;
    private List<GoodsResponse.DataBean> listGoods;
    /**
     * Zero-based index of the last page requested.
     */
    private int pageNo = 0;
    private final int PAGE_SIZE = 15;
    /**
     * Pixel size of each goods image, computed once in init.
     */
    private int width, height;
    private LinearLayout.LayoutParams tagParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        SoftKeyBoardListener.setListener(this, this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Load-more starts off and is turned on only once a reply fills a whole page.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(true);
        // Caps the query at 100 characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        etContent.setOnKeyListener(this);
        etContent.addTextChangedListener(this);
        // Each image is a third of the screen width less 20dp, and its height is four fifths of
        // that: on a 1080px screen where 20dp is 60px, the width is 360 - 60 = 300 and the height
        // is 240.
        width = DensityUtil.getScreenWidth(this) / 3 - DensityUtil.dp2px(20, this);
        height = width * 4 / 5;
        tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These params go on every tag after the first, so the 2dp left margin spaces the tags
        // apart.
        tagParams.leftMargin = DensityUtil.dp2px(2, this);
        adapter = new MyRecycleAdapter<GoodsResponse.DataBean>(this, R.layout.view_no_data, true,
                R.layout.view_load_complete2, PAGE_SIZE, true) {
            @Override
            public void getItemView(MyRecycleViewHolder holder, int position, GoodsResponse.DataBean goodsBean) {
                processView(holder, goodsBean, position);
            }

            @Override
            public int getItemResource() {
                return R.layout.item_goods;
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.ivClear, R.id.tvCancel, R.id.viewMask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                etContent.setText("");
                break;
            case R.id.tvCancel:
                KeyBoardUtil.closeKeyboard(this);
                finish();
                break;
            // Tapping the mask dismisses the keyboard and hides the mask at once, without waiting
            // for the keyboard-hidden callback.
            case R.id.viewMask:
                KeyBoardUtil.closeKeyboard(this);
                viewMask.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Refresh and Dialog restart at page 0, and Dialog also shows the progress indicator, while
     * LoadMore moves one page ahead before sending. The page size is always 15, and the name
     * parameter is added only for a non-empty query, so an empty query sends no name filter.
     */
    public void loadGoodsList(LoadType loadType) {
        switch (loadType) {
            case Refresh:
                pageNo = 0;
                break;
            case Dialog:
                showKProgress();
                pageNo = 0;
                break;
            case LoadMore:
                pageNo = pageNo + 1;
                break;
        }

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(PAGE_SIZE));

        if (!TextUtils.isEmpty(searchContent)) {
            map.put("name", searchContent);
        }

        HttpManager.loadForPost(WebApi.GOODS_LIST, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }

                dismissKProgress();

                GoodsResponse resp = JSON.parseObject(result, GoodsResponse.class);
                if ("0".equals(resp.getErrcode())) {
                    int listSize = CommonUtil.getListSize(resp.getData());
                    // Refresh and Dialog replace the list, while LoadMore appends and keeps the
                    // combined list the adapter returns, so item clicks index into all the loaded
                    // rows.
                    switch (loadType) {
                        case Refresh:
                        case Dialog:
                            listGoods = resp.getData();
                            adapter.setItems(listGoods);
                            break;
                        case LoadMore:
                            listGoods = adapter.addItems(resp.getData());
                            break;
                    }

                    // A full page suggests more may follow: 15 items enable load-more, while 9
                    // items or none disable it.
                    if (listSize == PAGE_SIZE) {
                        smartRefresh.setEnableLoadMore(true);
                    } else {
                        smartRefresh.setEnableLoadMore(false);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    SnackBarHelper.showSnackBar(SearchActivity.this, resp.getErrmsg());
                    // A failed LoadMore steps the page back so the next attempt requests the same
                    // page again: from page 2, LoadMore asks for page 3 and an error returns the
                    // counter to 2.
                    if (loadType == LoadType.LoadMore) {
                        pageNo = pageNo - 1;
                    }
                }

                // Both spinners are stopped on every reply, whichever gesture started the load.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(String errMsg) {
                // A network failure follows the same page rollback but shows no message.
                if (isFinishing()) {
                    return;
                }
                if (loadType == LoadType.LoadMore) {
                    pageNo = pageNo - 1;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();

                dismissKProgress();
            }
        });
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Ignores taps that OnRepeatedlyClickUtil reports as repeated, then drops positions
        // outside the loaded list before opening the detail screen with the item's id and type as
        // strings.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }

        if (position < 0 || position >= CommonUtil.getListSize(listGoods)) {
            return;
        }

        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("id", String.valueOf(listGoods.get(position).getCarTypeId()));
        intent.putExtra("type", String.valueOf(listGoods.get(position).getTypeClass()));
        SnackBarHelper.startActivity(this, intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadGoodsList(LoadType.LoadMore);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadGoodsList(LoadType.Refresh);
    }

    @Override
    public void keyBoardShow(int height) {
        viewMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void keyBoardHide(int height) {
        viewMask.setVisibility(View.GONE);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter starts a search and is consumed; the key-up and every other
        // key are left to the text box.
        if (KeyEvent.KEYCODE_ENTER == keyCode && null != event && KeyEvent.ACTION_DOWN == event.getAction()) {
            KeyBoardUtil.closeKeyboard(this);
            searchContent = etContent.getText().toString().trim();
            loadGoodsList(LoadType.Dialog);
            return true;
        }
        return false;
    }

    private void processView(MyRecycleViewHolder holder, GoodsResponse.DataBean goodsBean, int position) {
        ImageView ivGoods = holder.getView(R.id.iv_goods);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvMonthPayment = holder.getView(R.id.tv_month_payment);
        TextView tvTerms = holder.getView(R.id.tv_terms);
        LinearLayout llTag = holder.getView(R.id.ll_tag);

        // Full-width commas are turned into ASCII commas so either separator splits the tag
        // string.
        String tag = "";
        if (!TextUtils.isEmpty(goodsBean.getMallListTag())) {
            tag = goodsBean.getMallListTag().replaceAll("，", ",");
        }

        if (!TextUtils.isEmpty(tag)) {
            List<String> list = Arrays.asList(tag.split(","));
            llTag.setVisibility(View.VISIBLE);
            List<TagBean> tagBeans = new ArrayList<>();
            try {
                for (int i = 0; i < list.size(); i++) {
                    // Each entry is the text before the first underscore and a color from the
                    // first '#' onward, so 'Hot_#FF5500' yields 'Hot' in #FF5500. An entry lacking
                    // either mark or carrying a bad color throws and ends parsing there, keeping
                    // the tags parsed before it.
                    String content = list.get(i).substring(0, list.get(i).indexOf("_"));
                    String color = list.get(i).substring(list.get(i).indexOf("#"));
                    tagBeans.add(new TagBean(content, Color.parseColor(color)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removes the tags left over from the row's previous item, since rows are recycled.
            llTag.removeAllViews();
            for (int i = 0; i < tagBeans.size(); i++) {
                View viewTag = LayoutInflater.from(this).inflate(R.layout.item_goods_tag, null);
                TextView tvTag = viewTag.findViewById(R.id.tv_tag);
                tvTag.setText(tagBeans.get(i).getTag());
                tvTag.setTextColor(tagBeans.get(i).getColor());

                if (0 != i) {
                    tvTag.setLayoutParams(tagParams);
                }

                try {
                    // mutate gives this view its own copy of the background, so setting a 2px
                    // stroke in the tag color does not recolor other views that share the
                    // drawable; a background that is not a GradientDrawable is skipped.
                    GradientDrawable background = (GradientDrawable) tvTag.getBackground().mutate();
                    background.setStroke(2, tagBeans.get(i).getColor());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                llTag.addView(viewTag);
            }
        } else {
            // INVISIBLE keeps the tag row's space, so rows without tags keep the same layout.
            llTag.setVisibility(View.INVISIBLE);
        }

        ImagePresenter.display(goodsBean.getCommendImg(), ivGoods);
        ivGoods.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        tvName.setText(goodsBean.getName());
        // The price and the monthly payment are rounded by ArithUtil and prefixed with a currency
        // sign, and the term count gets a multiplication sign and a suffix.
        tvPrice.setText("¥" + ArithUtil.round(String.valueOf(goodsBean.getPrice())));
        tvMonthPayment.setText("¥" + ArithUtil.round(String.valueOf(goodsBean.getMonthlyRepayment())));
        tvTerms.setText("×" + goodsBean.getTerm() + "期");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear icon shows only while the trimmed text is non-empty, so spaces alone keep it
        // hidden.
        if (etContent.getText().toString().trim().length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }
}
