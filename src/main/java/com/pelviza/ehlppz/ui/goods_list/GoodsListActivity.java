/*
 * Lists goods of one type: the goodsType string picks a title, a category code "1" to "4", a
 * hot-list entry and a banner position, which drive a banner request and a brand request. The
 * first brand response also triggers the brand-category request that fills the filter pop; later,
 * opening the pop loads brands for a selected category that lacks them. Tapping a brand in the pop
 * switches goodsType through onBrandClick, rebuilds this state with setData and reloads banners
 * and brands. category, brandList, brandListBefore and listBrandCategory are shared by these
 * callbacks, and listBrandCategory stays null until the category response arrives.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.BannerListResponse;
import com.pelviza.ehlppz.response.BrandCategoryResponse;
import com.pelviza.ehlppz.response.BrandListResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.DrawableSizeTextView;
import com.pelviza.ehlppz.view.PopFilter;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */

public class GoodsListActivity extends BaseActivity
        implements HolderPopView.OnBrandClickListener, HolderContentView.OnDataLoadListener {

    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.ivMenu)
    ImageView ivMenu;
    @Bind(R.id.tvSearch)
    DrawableSizeTextView tvSearch;
    @Bind(R.id.popFilter)
    PopFilter popFilter;

    private HolderContentView holderContentView;
    private HolderPopView holderPopView;
    /**
     * Category code set by setData; it stays null until a goodsType matches one of its branches.
     */
    private String category;
    private String goodsType;
    /**
     * The type the screen was opened or restored with; onBrandClick uses it to keep old and new
     * phones apart, since both use category "2".
     */
    private String oldGoodsType;
    /**
     * Banner position name sent by loadBannerList; it is empty until setData matches a type.
     */
    private String position = "";
    private List<BrandCategoryResponse.DataBean.BrandCategoryListBean> listBrandCategory;

    /**
     * Last brand list the server returned for the screen's own category; loadBrandCategoryList
     * hands it to that category so the pop does not request it again.
     */
    private List<BrandListResponse.DataBean.CarBrandListBean> brandListBefore;
    /**
     * Brand passed to setBrandData; it holds "-1" until onBrandClick stores a chosen one.
     */
    private String brandId = "-1";
    /**
     * Starts with the local hot-list entry from setData, and the server brands for the current
     * category are appended after it.
     */
    private List<BrandListResponse.DataBean.CarBrandListBean> brandList = new ArrayList<>();
    /**
     * False until the first brand response has started the category request, so that request runs
     * at most once per activity.
     */
    private boolean isLoadCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // Views are bound before init, which writes tvType and hands popFilter its content.
        ButterKnife.bind(this);

        init(savedInstanceState);

        loadBannerList(LoadType.Dialog);
        // category was set by init through setData; position -1 keeps the response out of the pop
        // branch.
        loadBrandList(LoadType.Dialog, category, -1);
    }

    private void init(Bundle savedInstanceState) {
        // The intent supplies the type on first start. After recreation the saved value wins,
        // which may be a type chosen later through onBrandClick.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            goodsType = intent.getStringExtra("goodsType");
        } else {
            goodsType = savedInstanceState.getString("goodsType");
        }
        oldGoodsType = goodsType;

        setData();

        holderContentView = new HolderContentView(this, this);
        holderPopView = new HolderPopView(this, this);

        holderContentView.setGoodsType(goodsType);
        popFilter.setFilterBar(holderPopView.getContentView(), holderContentView.getContentView());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current type, not the original intent extra.
        outState.putString("goodsType", goodsType);
    }

    /**
     * Clears brandList and, for a recognised goodsType, sets the title, category and banner
     * position and adds one placeholder brand that holds only a Chinese name. New and old phones
     * share the title and category "2" and differ only in position; points goods are matched by a
     * literal rather than a string resource. An unmatched type leaves brandList empty and the
     * other fields as they were.
     */
    private void setData() {
        brandList.clear();

        if (getString(R.string.gold).equals(goodsType)) {
            tvType.setText("黄金饰品");
            category = "1";

            BrandListResponse.DataBean.CarBrandListBean brandListBean = new BrandListResponse.DataBean.CarBrandListBean();
            brandListBean.setChineseName("黄金热榜");
            brandList.add(brandListBean);

            position = "黄金饰品";
        } else if (getString(R.string.new_phone).equals(goodsType)) {
            tvType.setText("手机分期");
            category = "2";

            BrandListResponse.DataBean.CarBrandListBean brandListBean = new BrandListResponse.DataBean.CarBrandListBean();
            brandListBean.setChineseName("数码热榜");
            brandList.add(brandListBean);

            position = "新品手机";
        } else if (getString(R.string.old_phone).equals(goodsType)) {
            tvType.setText("手机分期");
            category = "2";

            BrandListResponse.DataBean.CarBrandListBean brandListBean = new BrandListResponse.DataBean.CarBrandListBean();
            brandListBean.setChineseName("数码热榜");
            brandList.add(brandListBean);

            position = "二手手机";
        } else if (getString(R.string.electronic_digital).equals(goodsType)) {
            tvType.setText("电子数码");
            category = "3";

            BrandListResponse.DataBean.CarBrandListBean brandListBean = new BrandListResponse.DataBean.CarBrandListBean();
            brandListBean.setChineseName("数码热榜");
            brandList.add(brandListBean);

            position = "电子数码";
        } else if ("积分商品".equals(goodsType)) {
            tvType.setText("积分商品");
            category = "4";

            BrandListResponse.DataBean.CarBrandListBean brandListBean = new BrandListResponse.DataBean.CarBrandListBean();
            brandListBean.setChineseName("积分热榜");
            brandList.add(brandListBean);

            position = "积分商品";
        }
    }

    /**
     * ivMenu and tvType toggle the pop. When a category is selected in it and its brands were
     * never filled, they are fetched with that position so the response lands in the pop.
     */
    @OnClick({R.id.ivLeft, R.id.ivMenu, R.id.tvType, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivMenu:
            case R.id.tvType:
                popFilter.clickPop();
                int selectCategoryPosition = holderPopView.getSelectCategoryPosition();
                // -1 means no category is selected; isSetData marks categories whose brands are
                // already stored.
                if (selectCategoryPosition != -1 && !listBrandCategory.get(selectCategoryPosition).isSetData()) {
                    String subCategory = listBrandCategory.get(selectCategoryPosition).getCategory();
                    loadBrandList(LoadType.Dialog, subCategory, selectCategoryPosition);
                }
                break;
            case R.id.tvSearch:
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;

                popFilter.closePop();
                Intent intent = new Intent(this, SearchActivity.class);
                SnackBarHelper.startActivity(this, intent);
                break;
        }
    }

    /**
     * Fetches banners for the current position; only errcode "0" with data reaches the content
     * view, and any other code shows errmsg.
     */
    public void loadBannerList(LoadType loadType) {
        if (loadType == LoadType.Dialog) {
            showKProgress();
        }

        Map<String, String> params = new HashMap<>(1);
        params.put("position", position);
        HttpManager.loadForGet(WebApi.BANNER_LIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // Responses arriving while the activity is finishing are dropped before any view
                // is touched.
                if (isFinishing()) return;

                BannerListResponse response = JSON.parseObject(result, BannerListResponse.class);

                if ("0".equals(response.getErrcode())) {
                    if (response.getData() != null) {
                        List<BannerListResponse.DataBean.ListBean> listBanner = response.getData().getList();

                        holderContentView.setBannerData(listBanner);
                    }
                } else {
                    SnackBarHelper.showSnackBar(GoodsListActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String result) {
                dismissKProgress();
            }
        });
    }

    /**
     * The category and position parameters are captured at call time. On success, if category
     * still equals the screen's category, the brands are appended to brandList and shown in the
     * content view. Otherwise a position other than -1 stores them in that pop category and marks
     * it filled, and a response with -1 is dropped. For example, onBrandClick for "3" first runs
     * setData, so category is "3" and the call goes to the content branch.
     */
    public void loadBrandList(LoadType loadType, final String category, final int position) {
        if (loadType == LoadType.Dialog) {
            showKProgress();
        }

        Map<String, String> params = new HashMap<>(1);
        params.put("category", category);
        HttpManager.loadForGet(WebApi.BRAND_LIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) return;

                BrandListResponse response = JSON.parseObject(result, BrandListResponse.class);

                if ("0".equals(response.getErrcode())) {
                    // The parameter shadows the field, so the field is reached through
                    // GoodsListActivity.this.
                    if (category.equals(GoodsListActivity.this.category)) {
                        if (response.getData() != null) {
                            brandListBefore = response.getData().getCarBrandList();

                            if (brandListBefore != null) {
                                // The placeholder from setData stays first; a null brand list
                                // leaves only the placeholder.
                                brandList.addAll(brandListBefore);
                            }
                        }

                        holderContentView.setBrandData(brandList, brandId);
                    } else if (position != -1) {
                        if (response.getData() != null) {
                            listBrandCategory.get(position).setCarBrandList(response.getData().getCarBrandList());
                            listBrandCategory.get(position).setSetData(true);

                            holderPopView.notifyBrandData();
                        }
                    }
                } else {
                    SnackBarHelper.showSnackBar(GoodsListActivity.this, response.getErrmsg());
                }

                // Runs even when errcode is not "0": the first completed response starts the
                // category request, and later ones close the dialog instead.
                if (!isLoadCategory) {
                    loadBrandCategoryList(LoadType.Dialog);
                    isLoadCategory = true;
                } else {
                    dismissKProgress();
                }
            }

            @Override
            public void onFailure(String result) {
                dismissKProgress();
            }
        });
    }

    /**
     * Fetches all brand categories without parameters and prepares them for the pop.
     */
    private void loadBrandCategoryList(LoadType loadType) {
        if (loadType == LoadType.Dialog) {
            showKProgress();
        }

        HttpManager.loadForGet(WebApi.BRAND_CATEGORY_LIST, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) return;

                dismissKProgress();

                BrandCategoryResponse response = JSON.parseObject(result, BrandCategoryResponse.class);

                if ("0".equals(response.getErrcode())) {
                    if (response.getData() != null) {
                        listBrandCategory = response.getData().getBrandCategoryList();

                        boolean isContains = false;
                        // The category matching the screen's category is selected, given
                        // brandListBefore and marked filled, so opening the pop does not reload
                        // it.
                        for (int i = 0; i < CommonUtil.getListSize(listBrandCategory); i++) {
                            String category = listBrandCategory.get(i).getCategory();

                            if (category.equals(GoodsListActivity.this.category)) {
                                listBrandCategory.get(i).setSelect(true);
                                listBrandCategory.get(i).setCarBrandList(brandListBefore);
                                listBrandCategory.get(i).setSetData(true);
                                isContains = true;
                            }

                            // Codes "1" to "4" map to indexes 0 to 3 and then to display names;
                            // both phone types share "手机分期", and any other code ends at -1 with an
                            // empty name.
                            int tempCategory = -1;
                            switch (category) {
                                case "1":
                                    tempCategory = 0;
                                    break;
                                case "2":
                                    tempCategory = 1;
                                    break;
                                case "3":
                                    tempCategory = 2;
                                    break;
                                case "4":
                                    tempCategory = 3;
                                    break;
                            }
                            String name = "";
                            switch (tempCategory) {
                                case 0:
                                    name = "黄金饰品";
                                    break;
                                case 1:
                                    name = "手机分期";
                                    break;
                                case 2:
                                    name = "电子数码";
                                    break;
                                case 3:
                                    name = "积分商品";
                                    break;
                            }
                            listBrandCategory.get(i).setName(name);
                        }

                        // When the screen's category is absent, the first category is selected
                        // instead; an empty list selects none.
                        if (!isContains && CommonUtil.getListSize(listBrandCategory) > 0) {
                            listBrandCategory.get(0).setSelect(true);
                        }

                        holderPopView.setBrandCategory(listBrandCategory);
                    }
                } else {
                    SnackBarHelper.showSnackBar(GoodsListActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String result) {
                dismissKProgress();
            }
        });
    }

    /**
     * Stores the brand and closes the pop, then maps the category code to a goodsType the same way
     * the category list maps names. Code "2" stays old phone only if the screen opened as old
     * phone, so the position stays "二手手机". An unknown code leaves goodsType unchanged. setData
     * then rebuilds the title, category and brandList, and both requests run again; the category
     * list is not refetched because isLoadCategory is already true.
     */
    @Override
    public void onBrandClick(String category, String brandId) {
        this.brandId = brandId;
        popFilter.closePop();

        int tempCategory = -1;
        switch (category) {
            case "1":
                tempCategory = 0;
                break;
            case "2":
                tempCategory = 1;
                break;
            case "3":
                tempCategory = 2;
                break;
            case "4":
                tempCategory = 3;
                break;
        }

        switch (tempCategory) {
            case 0:
                goodsType = getString(R.string.gold);
                break;
            case 1:
                if (getString(R.string.old_phone).equals(oldGoodsType)) {
                    goodsType = getString(R.string.old_phone);
                } else {
                    goodsType = getString(R.string.new_phone);
                }
                break;
            case 2:
                goodsType = getString(R.string.electronic_digital);
                break;
            case 3:
                goodsType = "积分商品";
                break;
        }

        setData();

        holderContentView.setGoodsType(goodsType);

        loadBannerList(LoadType.Dialog);
        loadBrandList(LoadType.Dialog, category, -1);
    }

    /**
     * Shows the filter bar once the content view reports that its data has loaded.
     */
    @Override
    public void onDataLoad() {
        popFilter.setVisibility(View.VISIBLE);
    }

}
