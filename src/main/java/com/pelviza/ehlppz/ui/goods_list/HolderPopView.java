/*
 * Backs a brand picker with a category list beside a brand grid. The category list arrives through
 * setBrandCategory, and notifyBrandData then finds the selected category and shows its brands.
 * Tapping another category moves the selection and either reuses brands cached on that category
 * bean or fetches them from the server. Both views share one click handler, and tapping a brand
 * reports the selected category and the brand id to the listener given at construction. init must
 * run before setBrandCategory, because that method uses the adapters init creates.
 */
package com.pelviza.ehlppz.ui.goods_list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.BrandCategoryResponse;
import com.pelviza.ehlppz.response.BrandListResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HolderPopView extends BaseViewHolder implements AdapterView.OnItemClickListener {

    @Bind(R.id.lvBrandCategory)
    ListView lvBrandCategory;
    @Bind(R.id.gvBrand)
    GridView gvBrand;

    private VelmefenCommonAdapter<BrandCategoryResponse.DataBean.BrandCategoryListBean> adapterCategory;
    private VelmefenCommonAdapter<BrandListResponse.DataBean.CarBrandListBean> adapterBrand;
    private List<BrandCategoryResponse.DataBean.BrandCategoryListBean> listBrandCategory;
    private List<BrandListResponse.DataBean.CarBrandListBean> listBrand;
    /**
     * Index of the selected category in listBrandCategory; stays -1 until notifyBrandData finds a
     * category marked selected.
     */
    private int selectCategoryPosition = -1;
    private OnBrandClickListener onBrandClickListener;

    public interface OnBrandClickListener {
        void onBrandClick(String category, String brandId);
    }

    public HolderPopView(Activity activity, OnBrandClickListener onBrandClickListener) {
        super(activity);
        this.onBrandClickListener = onBrandClickListener;
    }

    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_pop_view, null);
    }

    @Override
    public void init() {
        super.init();
        // Each brand cell is filled by processBrandView, and each category row by
        // processCategoryView further down.
        adapterBrand = new VelmefenCommonAdapter<BrandListResponse.DataBean.CarBrandListBean>(getActivity(), R.layout.item_brand) {
            @Override
            public void setItemView(MyViewHolder myViewHolder, BrandListResponse.DataBean.CarBrandListBean carBrandListBean, int position) {
                processBrandView(myViewHolder, carBrandListBean, position);
            }
        };

        adapterCategory = new VelmefenCommonAdapter<BrandCategoryResponse.DataBean.BrandCategoryListBean>(getActivity(), R.layout.item_brand_category) {
            @Override
            public void setItemView(MyViewHolder myViewHolder, BrandCategoryResponse.DataBean.BrandCategoryListBean brandCategoryListBean, int position) {
                processCategoryView(myViewHolder, brandCategoryListBean, position);
            }
        };

        lvBrandCategory.setAdapter(adapterCategory);
        gvBrand.setAdapter(adapterBrand);

        // Both views share this listener; onItemClick tells them apart by the clicked item's view
        // id.
        lvBrandCategory.setOnItemClickListener(this);
        gvBrand.setOnItemClickListener(this);
    }

    /**
     * Replaces the category list and rebuilds the brand grid from whichever category is marked
     * selected.
     */
    public void setBrandCategory(List<BrandCategoryResponse.DataBean.BrandCategoryListBean> listBrandCategory) {
        this.listBrandCategory = listBrandCategory;
        adapterCategory.setData(listBrandCategory);

        notifyBrandData();
    }

    public int getSelectCategoryPosition() {
        return selectCategoryPosition;
    }

    /**
     * Scans every category and, for each one marked selected, records its index and shows its
     * brands, so if several are marked the last one wins: with flags false, true, true the index
     * ends at 2. If none is marked, the index and the grid keep their previous values.
     */
    public void notifyBrandData(){
        for (int i = 0; i < CommonUtil.getListSize(listBrandCategory); i++) {
            BrandCategoryResponse.DataBean.BrandCategoryListBean bean = listBrandCategory.get(i);
            if (bean.isSelect()) {
                selectCategoryPosition = i;

                listBrand = listBrandCategory.get(i).getCarBrandList();
                adapterBrand.setData(listBrand);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (view.getId()) {
            case R.id.clCategory:
                // Tapping the category that is already selected does nothing.
                if (position != selectCategoryPosition) {
                    // Moves the selected flag from the old category to the new one and redraws the
                    // list so processCategoryView shows the new highlight.
                    listBrandCategory.get(position).setSelect(true);
                    listBrandCategory.get(selectCategoryPosition).setSelect(false);
                    adapterCategory.notifyDataSetChanged();
                    selectCategoryPosition = position;

                    // Brands already fetched for a category are cached on its bean, so only a
                    // category not yet loaded triggers a request.
                    if (listBrandCategory.get(position).isSetData()) {
                        listBrand = listBrandCategory.get(position).getCarBrandList();
                        adapterBrand.setData(listBrand);
                    } else {
                        String category = listBrandCategory.get(position).getCategory();
                        loadBrandList(LoadType.Dialog, category);
                    }
                }
                break;
            // A brand tap reports the selected category together with the tapped brand's id as a
            // string.
            case R.id.clBrand:
                if (null != onBrandClickListener) {
                    String category = listBrandCategory.get(selectCategoryPosition).getCategory();
                    String brand = String.valueOf(listBrand.get(position).getId());
                    onBrandClickListener.onBrandClick(category, brand);
                }
                break;
        }
    }

    /**
     * Fetches the brands for one category with a GET carrying a single category parameter; only
     * the Dialog load type shows the progress indicator, which both callbacks dismiss.
     */
    public void loadBrandList(LoadType type, String category) {
        if (LoadType.Dialog == type) {
            ((GoodsListActivity) getActivity()).showKProgress();
        }

        Map<String, String> map = new HashMap<>(1);
        map.put("category", category);
        HttpManager.loadForGet(WebApi.BRAND_LIST, getActivity(), map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // Skips every update once the activity is finishing.
                if (getActivity().isFinishing()) {
                    return;
                }

                ((GoodsListActivity) getActivity()).dismissKProgress();

                BrandListResponse resp = JSON.parseObject(result, BrandListResponse.class);
                if ("0".equals(resp.getErrcode())) {
                    if (null != resp.getData()) {
                        // On success the brands are stored on the selected category bean and
                        // flagged as loaded, which lets onItemClick reuse them later without
                        // another request; when the data is null nothing changes.
                        listBrand = resp.getData().getCarBrandList();
                        listBrandCategory.get(selectCategoryPosition).setCarBrandList(listBrand);
                        listBrandCategory.get(selectCategoryPosition).setSetData(true);
                        adapterBrand.setData(listBrand);

                    }
                } else {
                    // Any other error code empties the grid and shows the server's message.
                    listBrand = new ArrayList<>();
                    adapterBrand.setData(listBrand);
                    SnackBarHelper.showSnackBar(getActivity(), resp.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (getActivity().isFinishing()) {
                    return;
                }
                ((GoodsListActivity) getActivity()).dismissKProgress();
                // A failed request also empties the grid, but it shows no message and leaves the
                // category unflagged, so selecting that category again later fetches again.
                listBrand = new ArrayList<>();
                adapterBrand.setData(listBrand);
            }
        });
    }

    private void processBrandView(VelmefenCommonAdapter.MyViewHolder holder, BrandListResponse.DataBean.CarBrandListBean carBrandListBean, int position) {
        ImageView ivBrand = holder.getView(R.id.iv);
        TextView tvName = holder.getView(R.id.tvName);

        String imgUrl = carBrandListBean.getImgUrl();
        String name = carBrandListBean.getChineseName();
        ImagePresenter.display(imgUrl, ivBrand);
        tvName.setText(name);
    }

    /**
     * The selected category gets a selected text state and a visible indicator view; other rows
     * use INVISIBLE rather than GONE, so the indicator keeps its space and the rows do not shift.
     */
    private void processCategoryView(VelmefenCommonAdapter.MyViewHolder holder, BrandCategoryResponse.DataBean.BrandCategoryListBean brandCategoryListBean, int position) {
        View view = holder.getView(R.id.view);
        TextView tvCategory = holder.getView(R.id.tvCategory);

        boolean select = brandCategoryListBean.isSelect();
        String categoryName = brandCategoryListBean.getName();

        if (select) {
            tvCategory.setSelected(true);
            view.setVisibility(View.VISIBLE);
        } else {
            tvCategory.setSelected(false);
            view.setVisibility(View.INVISIBLE);
        }

        tvCategory.setText(categoryName);
    }
}
