/*
 * Drives the header of a goods detail page: a banner carousel with dot indicator, the name with a
 * coloured tag, price and stock status, groups of spec tags, and two instalment buttons.
 * setGoodsInfoData stores the server lists, builds enableMap from the in-stock plans, applies any
 * default plan, then creates the tag groups and sets their enabled and selected flags. Each tag
 * click updates the shared selection fields and runs alterChoosePlan, which finds the matching
 * financing plan, shows its price and stock, rebuilds the week and month instalment lists,
 * notifies OnClickPosition and refreshes the tags. The product category string type picks between
 * a four-field phone/digital path and a weight-only gold path.
 */
package com.pelviza.ehlppz.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.GoodsDetailResponse;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.view.CycleView;
import com.pelviza.ehlppz.view.FlowLayout;
import com.pelviza.ehlppz.view.FlowLayoutColorAdapter;
import com.pelviza.ehlppz.view.FlowLayoutNetworkAdapter;
import com.pelviza.ehlppz.view.FlowLayoutPackageAdapter;
import com.pelviza.ehlppz.view.FlowLayoutSizeAdapter;
import com.pelviza.ehlppz.view.FlowLayoutWeightAdapter;
import com.pelviza.ehlppz.widget.TermChooseDialog;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HolderHead extends BaseViewHolder implements TermChooseDialog.OnClickCallBack {

    @Bind(R.id.view_default)
    View viewDefault;
    @Bind(R.id.vp_banner)
    CycleView vpBanner;
    /**
     * Updated by setCurrentIndicator from the carousel's position callback, and sent to
     * ImagePagerActivity as the page to open first.
     */
    private int bannerPosition = 0;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    /**
     * Banner image count, set by setBannerData before initIndicator and setCurrentIndicator loop
     * over it.
     */
    private int size;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.ll_explain)
    LinearLayout llExplain;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_term_pay)
    TextView tvTermPay;
    @Bind(R.id.tv_month_pay)
    TextView tvMonthPay;
    /**
     * Created on first use in showTermChooseDialog and reused after that.
     */
    private TermChooseDialog termChooseDialog;
    private List<GoodsDetailResponse.DataBean.ColorListBean> listColor;
    private List<GoodsDetailResponse.DataBean.SizeListBean> listSize;
    /**
     * Each adapter is created and attached to its tag group only while it is still null, so a
     * second setGoodsInfoData call reuses it.
     */
    private FlowLayoutColorAdapter adapterColor;
    private FlowLayoutSizeAdapter adapterSize;
    private FlowLayoutNetworkAdapter adapterNetworkType;
    private FlowLayoutPackageAdapter adapterPackageType;
    private FlowLayoutWeightAdapter adapterWeight;

    public HolderHead(Activity activity) {
        super(activity);
    }

    public void setOnClickPosition(OnClickPosition onClickPosition) {
        this.onClickPosition = onClickPosition;
    }

    /**
     * May be null; every call site checks it first. It receives stock and validation results and
     * each change of the instalment selection.
     */
    private OnClickPosition onClickPosition;///商品详情页是否有库存

    @Override
    public View setContentView() {
        // Inflating with a null root means the root's own layout_ attributes are not applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_goods_detail_head, null);
    }

    @Override
    public void init() {
        super.init();
        // The banner height is 4/5 of the screen width, for example 1080 px wide gives 864 px
        // high. The same params go to the banner and the placeholder so that they overlap exactly
        // in their FrameLayout parent.
        int screenWidth = DensityUtil.getScreenWidth(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth * 4 / 5);
        vpBanner.setLayoutParams(layoutParams);
        viewDefault.setLayoutParams(layoutParams);
    }

    ///设置banner图片
    public void setBannerData(final List<String> listUrl) {
        // size must be stored before initIndicator runs, because the dot loop reads the field
        // rather than the list. A null list would throw here.
        size = listUrl.size();
        // With no images the placeholder is shown instead. INVISIBLE rather than GONE keeps the
        // banner's space in the layout.
        if (size == 0) {
            viewDefault.setVisibility(View.VISIBLE);
            vpBanner.setVisibility(View.INVISIBLE);
        } else {
            viewDefault.setVisibility(View.INVISIBLE);
            vpBanner.setVisibility(View.VISIBLE);
            // The dots are built before the images are handed over, so onPositionChanged always
            // finds a child view to colour.
            initIndicator();
            vpBanner.setImageResources(listUrl, new CycleView.CallBack<String>() {
                @Override
                public void displayImage(String s, ImageView imageView) {
                    ImagePresenter.display(s, imageView);
                }

                @Override
                public void onImageClick(String s, View view) {
                    // Ignores a repeated tap on the same image so the pager activity is not
                    // started twice.
                    if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    // The full url list is copied into an array; ImagePagerActivity receives it
                    // under "piclist" and the current banner page under "position".
                    String[] picList = listUrl.toArray(new String[listUrl.size()]);
                    intent.putExtra("piclist", picList);
                    intent.putExtra("position", bannerPosition);
                    SnackBarHelper.startActivity(getActivity(), intent);
                }

                @Override
                public void onPositionChanged(int position) {
                    setCurrentIndicator(position);
                }
            });
            vpBanner.setPlay(false);
        }
    }

    /**
     * Weight chosen on the gold path, matched against plan titles. An empty string means nothing
     * is chosen.
     */
    private String goodsWeight = "";
    /**
     * Selected phone specs by index: 0 size, 1 color, 2 networkType, 3 packageType, with an empty
     * string meaning unselected. These indices differ from the type codes of getSelectSpe(int).
     */
    private String[] goodsSelect = new String[]{"", "", "", ""};///商品选择
    /**
     * These lastSelect values mirror the current choices. The tag listeners compare against them
     * to toggle a choice off, and getSelectSpe(int) concatenates them into enableMap keys.
     */
    private String lastSelectGoodsSize = "";///上一次选择的商品规格
    private String lastSelectGoodsColor = "";///上一次选择的颜色
    private String lastSelectWeight = "";///上一次选择的克重
    private String lastSelectNetworkType = "";///上一次选择的网络类型
    private String lastSelectPackageType = "";///上一次选择的套餐类型
    private String type;//大类
    /**
     * Instalments of the current plan with termType 1, shown by tv_term_pay. listInstalmentPlans2
     * holds every other termType, shown by tv_month_pay. getTermTypeData clears and refills both
     * lists in place, and the dialog receives these same list instances.
     */
    private List<GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean> listInstalmentPlans1 = new ArrayList<>();
    private List<GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean> listInstalmentPlans2 = new ArrayList<>();

    private List<GoodsDetailResponse.DataBean.FinancingPlansBean> listFinancingPlan;///分期详情
    private GoodsDetailResponse.DataBean.TermTypeTxtBean termTypeTxt;
    /**
     * Set only when setGoodsInfoData receives a default with quantity above 0. getTermTypeData
     * reads it unguarded whenever it is called with an id other than -1.
     */
    private GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean defaultInstalmentPlan;
    /**
     * -1 means nothing is selected. Otherwise it is the list index whose select flag setTagStatus
     * clears before marking a new item.
     */
    private int lastSelectSizePos = -1;//上一次选择的规格position
    private int lastSelectColorPos = -1;
    private int lastSelectWeightPos = -1;
    private int lastSelectNetworkTypePos = -1;
    private int lastSelectPackageTypePos = -1;
    private List<GoodsDetailResponse.DataBean.NetworkListBean> listNetworkType;
    private List<GoodsDetailResponse.DataBean.PackageListBean> listPackageType;
    /**
     * Keys are the concatenated attribute values of in-stock plans, built in every order and
     * subset length by listAll. Only the presence of a key is used, never its value.
     */
    private Map<String, Integer> enableMap;
    /**
     * Used as the stock figure when the current selection matches no plan.
     */
    private int totalQuantity;

    /**
     * Toggle rule, for example: tapping "Red" with nothing chosen selects Red, tapping Red again
     * clears it, and tapping "Blue" replaces Red. A null color becomes "", which keeps the group
     * unselected. alterChoosePlan then recomputes price, stock, instalments and tag states.
     */
    private FlowLayout.TagItemClickListener tagItemClickListenerOfColor = new FlowLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            goodsSelect[1] = listColor.get(position).getColor() == null ? "" : listColor.get(position).getColor();
            if (TextUtils.isEmpty(lastSelectGoodsColor)) {
                lastSelectGoodsColor = goodsSelect[1];
            } else if (lastSelectGoodsColor.equals(goodsSelect[1])) {//同一规格点击时，取消选中
                goodsSelect[1] = "";
                lastSelectColorPos = -1;
                lastSelectGoodsColor = "";
            } else {///不同规格点击时，取消上一个选中的字段
                lastSelectGoodsColor = goodsSelect[1];
            }
            alterChoosePlan();
        }
    };

    /**
     * Same toggle rule as the color listener, applied to size in goodsSelect[0].
     */
    private FlowLayout.TagItemClickListener tagItemClickListenerOfSize = new FlowLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            goodsSelect[0] = listSize.get(position).getSize() == null ? "" : listSize.get(position).getSize();
            if (TextUtils.isEmpty(lastSelectGoodsSize)) {
                lastSelectGoodsSize = goodsSelect[0];
            } else if (lastSelectGoodsSize.equals(goodsSelect[0])) {//同一规格点击时，取消选中
                goodsSelect[0] = "";
                lastSelectSizePos = -1;
                lastSelectGoodsSize = "";
            } else {///不同规格点击时，取消上一个选中的字段
                lastSelectGoodsSize = goodsSelect[0];
            }
            alterChoosePlan();
        }
    };

    /**
     * Same toggle rule, applied to network type in goodsSelect[2].
     */
    private FlowLayout.TagItemClickListener tagItemClickListenerOfNetwork = new FlowLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            goodsSelect[2] = listNetworkType.get(position).getNetworkType() == null ? "" : listNetworkType.get(position).getNetworkType();
            if (TextUtils.isEmpty(lastSelectNetworkType)) {
                lastSelectNetworkType = goodsSelect[2];
            } else if (lastSelectNetworkType.equals(goodsSelect[2])) {//同一规格点击时，取消选中
                goodsSelect[2] = "";
                lastSelectNetworkTypePos = -1;
                lastSelectNetworkType = "";
            } else {///不同规格点击时，取消上一个选中的字段
                lastSelectNetworkType = goodsSelect[2];
            }
            alterChoosePlan();
        }
    };

    /**
     * Same toggle rule, applied to package type in goodsSelect[3].
     */
    private FlowLayout.TagItemClickListener tagItemClickListenerOfPackage = new FlowLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            goodsSelect[3] = listPackageType.get(position).getPackageType() == null ? "" : listPackageType.get(position).getPackageType();
            if (TextUtils.isEmpty(lastSelectPackageType)) {
                lastSelectPackageType = goodsSelect[3];
            } else if (lastSelectPackageType.equals(goodsSelect[3])) {//同一规格点击时，取消选中
                goodsSelect[3] = "";
                lastSelectPackageTypePos = -1;
                lastSelectPackageType = "";
            } else {///不同规格点击时，取消上一个选中的字段
                lastSelectPackageType = goodsSelect[3];
            }
            alterChoosePlan();
        }
    };

    /**
     * The weight adapter is given listFinancingPlan itself, so the tapped position indexes the
     * plan list directly and the plan title serves as the weight.
     */
    private FlowLayout.TagItemClickListener tagItemClickListenerOfWeight = new FlowLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            goodsWeight = listFinancingPlan.get(position).getTitle() == null ? "" : listFinancingPlan.get(position).getTitle();
            if (TextUtils.isEmpty(lastSelectWeight)) {
                lastSelectWeight = goodsWeight;
            } else if (lastSelectWeight.equals(goodsWeight)) {//同一规格点击时，取消选中
                goodsWeight = "";
                lastSelectWeightPos = -1;
                lastSelectWeight = "";
            } else {///不同规格点击时，取消上一个选中的字段
                lastSelectWeight = goodsWeight;
            }
            alterChoosePlan();
        }
    };

    /**
     * Indexed by tag group: 0 size (or weight on the gold path), 1 color, 2 network, 3 package.
     * createTagView fills each slot.
     */
    private FlowLayout[] tag = new FlowLayout[4];
    private TextView[] tvChoose = new TextView[4];
    private View[] viewSpecification = new View[4];
    @Bind(R.id.ll_specification)
    LinearLayout llSpecification;///规格布局

    /**
     * Must run after the views are bound, since it writes tvPrice, tvStatus and the spec layout.
     * The fields are assigned first because handleData and the category checks read them, and
     * handleData must build enableMap before any setTagStatus call.
     */
    public void setGoodsInfoData(final String type, int totalQuantity, List<GoodsDetailResponse.DataBean.ColorListBean> listColor, List<GoodsDetailResponse.DataBean.SizeListBean> listSize, List<GoodsDetailResponse.DataBean.NetworkListBean> listNetworkType, List<GoodsDetailResponse.DataBean.PackageListBean> listPackageType, List<GoodsDetailResponse.DataBean.FinancingPlansBean> listFinancingPlan, GoodsDetailResponse.DataBean.TermTypeTxtBean termTypeTxt, GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean defaultInstalmentPlan) {
        this.listColor = listColor;
        this.listSize = listSize;
        this.listNetworkType = listNetworkType;
        this.listPackageType = listPackageType;
        this.termTypeTxt = termTypeTxt;

        this.type = type;
        this.listFinancingPlan = listFinancingPlan;
        this.totalQuantity = totalQuantity;

        handleData();

        ///处理商品选择
        if ((defaultInstalmentPlan == null || defaultInstalmentPlan.getQuantity() <= 0)) {//不能默认选择的情况
            if ((listFinancingPlan == null ? 0 : listFinancingPlan.size()) > 0) {
                tvPrice.setText(ArithUtil.round(String.valueOf(listFinancingPlan.get(0).getPrice())));
                if (totalQuantity > 0) {
                    tvStatus.setText("有货");
                } else {
                    tvStatus.setText("缺货中");
                }
            }
            ///设置期数
            getTermTypeData(-1);
        } else {
            // A usable default fills the selection from its fields, so the tags and instalment
            // lists start on that combination. Passing its id rather than -1 makes getTermTypeData
            // highlight the default's term type.
            this.defaultInstalmentPlan = defaultInstalmentPlan;
            tvStatus.setText("有货");
            ///商品是否是手机
            if (isMobilePhoneOrDigitalProduct()) {
                goodsSelect[1] = defaultInstalmentPlan.getColor() == null ? "" : defaultInstalmentPlan.getColor();
                goodsSelect[0] = defaultInstalmentPlan.getSize() == null ? "" : defaultInstalmentPlan.getSize();
                goodsSelect[2] = defaultInstalmentPlan.getNetworkType() == null ? "" : defaultInstalmentPlan.getNetworkType();
                goodsSelect[3] = defaultInstalmentPlan.getPackageType() == null ? "" : defaultInstalmentPlan.getPackageType();
                lastSelectGoodsColor = goodsSelect[1];
                lastSelectGoodsSize = goodsSelect[0];
                lastSelectNetworkType = goodsSelect[2];
                lastSelectPackageType = goodsSelect[3];
            }
            ///商品是否是黄金
            else if (isGoldOrSliverOrCoin()) {
                ///商品的重量
                goodsWeight = defaultInstalmentPlan.getTitle() == null ? "" : defaultInstalmentPlan.getTitle();
                lastSelectWeight = goodsWeight;
            }
            ///初始化默认期数
            getTermTypeData(defaultInstalmentPlan.getId());
        }

        ///标签
        if (isMobilePhoneOrDigitalProduct()) {///手机标签
            if ((listSize == null ? 0 : listSize.size()) > 0) {
                createTagView(0);
                if (adapterSize == null) {
                    adapterSize = new FlowLayoutSizeAdapter(getActivity());
                    tvChoose[0].setText("内存");
                    tag[0].setAdapter(adapterSize);
                    tag[0].setItemClickListener(tagItemClickListenerOfSize);
                }
            }

            if ((listColor == null ? 0 : listColor.size()) > 0) {
                createTagView(1);
                if (adapterColor == null) {
                    adapterColor = new FlowLayoutColorAdapter(getActivity());
                    tvChoose[1].setText("颜色");
                    tag[1].setAdapter(adapterColor);
                    tag[1].setItemClickListener(tagItemClickListenerOfColor);
                }
            }


            if ((listNetworkType == null ? 0 : listNetworkType.size()) > 0) {
                createTagView(2);
                if (adapterNetworkType == null) {
                    adapterNetworkType = new FlowLayoutNetworkAdapter(getActivity());
                    tvChoose[2].setText("网络类型");
                    tag[2].setAdapter(adapterNetworkType);
                    tag[2].setItemClickListener(tagItemClickListenerOfNetwork);
                }
            }

            if ((listPackageType == null ? 0 : listPackageType.size()) > 0) {
                createTagView(3);
                if (adapterPackageType == null) {
                    adapterPackageType = new FlowLayoutPackageAdapter(getActivity());
                    tvChoose[3].setText("套餐类型");
                    tag[3].setAdapter(adapterPackageType);
                    tag[3].setItemClickListener(tagItemClickListenerOfPackage);
                }
            }

            // Starts the tags on the default combination when it is in stock; otherwise nothing is
            // selected and availability comes from enableMap alone.
            if (defaultInstalmentPlan != null && defaultInstalmentPlan.getQuantity() > 0) {
                setTagStatus(defaultInstalmentPlan.getColor() == null ? "" : defaultInstalmentPlan.getColor(), defaultInstalmentPlan.getSize() == null ? "" : defaultInstalmentPlan.getSize(), defaultInstalmentPlan.getNetworkType() == null ? "" : defaultInstalmentPlan.getNetworkType(), defaultInstalmentPlan.getPackageType() == null ? "" : defaultInstalmentPlan.getPackageType(), "");
            } else {
                setTagStatus("", "", "", "", "");
            }


        } else if (isGoldOrSliverOrCoin()) {///黄金标签
            // The gold path always creates the weight group, even when there are no plans.
            createTagView(0);
            if (adapterWeight == null) {
                adapterWeight = new FlowLayoutWeightAdapter(getActivity());
                tvChoose[0].setText("克重");
                tag[0].setAdapter(adapterWeight);
                tag[0].setItemClickListener(tagItemClickListenerOfWeight);
            }

            if (defaultInstalmentPlan != null && defaultInstalmentPlan.getQuantity() > 0) {
                setTagStatus("", "", "", "", defaultInstalmentPlan.getTitle() == null ? "" : defaultInstalmentPlan.getTitle());
            } else {
                setTagStatus("", "", "", "", "");
            }

        }

    }


    ///处理商品标签
    private void alterChoosePlan() {
        boolean hasPlan = false;
        int quantity = 0;
        double price = 0;
        if (isMobilePhoneOrDigitalProduct()) {///是手机网络
            for (int j = 0; j < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); j++) {
                ///筛选条件相加与区分后的商品资料比较
                if (goodsSelect[1].equals(listFinancingPlan.get(j).getColor() == null ? "" : listFinancingPlan.get(j).getColor()) && goodsSelect[0].equals(listFinancingPlan.get(j).getSize() == null ? "" : listFinancingPlan.get(j).getSize()) && goodsSelect[2].equals(listFinancingPlan.get(j).getNetworkType() == null ? "" : listFinancingPlan.get(j).getNetworkType()) && goodsSelect[3].equals(listFinancingPlan.get(j).getPackageType() == null ? "" : listFinancingPlan.get(j).getPackageType())) {
                    hasPlan = true;
                    quantity = listFinancingPlan.get(j).getQuantity();
                    price = listFinancingPlan.get(j).getPrice();
                    break;
                }
            }
        } else {
            for (int j = 0; j < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); j++) {
                ///筛选条件相加与区分后的商品资料比较
                if (goodsWeight.equals(listFinancingPlan.get(j).getTitle() == null ? "" : listFinancingPlan.get(j).getTitle())) {
                    hasPlan = true;
                    quantity = listFinancingPlan.get(j).getQuantity();
                    price = listFinancingPlan.get(j).getPrice();
                    break;
                }
            }
        }
        if (!hasPlan) {
            quantity = totalQuantity;
            if ((listFinancingPlan == null ? 0 : listFinancingPlan.size()) > 0)
                price = listFinancingPlan.get(0).getPrice();
        }

        tvPrice.setText(ArithUtil.round(String.valueOf(price)));
        if (quantity > 0) {
            tvStatus.setText("有货");
        } else {
            tvStatus.setText("缺货中");
        }
        // quantity together with checkInfo's text, where an empty string means the selection is
        // complete.
        if (onClickPosition != null)
            onClickPosition.position(quantity, checkInfo());//有库存添加到购物车，没有库存则不能添加到购物车
        ///是否筛选一期
        getTermTypeData(-1);
        ///是否是互斥
        setTagStatus(goodsSelect[1], goodsSelect[0], goodsSelect[2], goodsSelect[3], goodsWeight);//选择，展示后是否可以再点击(不能互斥的情况)
    }

    /**
     * Returns the prompt text while the selection is incomplete, and "" once it is complete. On
     * the phone path all four fields must match one plan exactly. Every other category needs a
     * non-empty goodsWeight, which only the gold listener sets.
     */
    private String checkInfo() {
        if (isMobilePhoneOrDigitalProduct()) {///是否是手机
            boolean hasPlan = false;
            for (int j = 0; j < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); j++) {
                if (goodsSelect[1].equals(listFinancingPlan.get(j).getColor() == null ? "" : listFinancingPlan.get(j).getColor()) && goodsSelect[0].equals(listFinancingPlan.get(j).getSize() == null ? "" : listFinancingPlan.get(j).getSize()) && goodsSelect[2].equals(listFinancingPlan.get(j).getNetworkType() == null ? "" : listFinancingPlan.get(j).getNetworkType()) && goodsSelect[3].equals(listFinancingPlan.get(j).getPackageType() == null ? "" : listFinancingPlan.get(j).getPackageType())) {
                    hasPlan = true;
                    break;
                }
            }
            if (!hasPlan) {
                return "请选择规格";
            }
        } else {
            if (TextUtils.isEmpty(goodsWeight)) {
                return "请选择规格";
            }
        }
        return "";
    }

    /**
     * For each plan with quantity above 0, collects its non-empty size, color, network and package
     * in that order and records every ordered pick of them. Keys in every order are needed because
     * lookups put the candidate value first, then the other selections in a fixed order that
     * differs by group.
     */
    private void handleData() {
        int size = listFinancingPlan == null ? 0 : listFinancingPlan.size();
        enableMap = new HashMap<>();
        for (int i = 0; i < size; i++) {
            if (listFinancingPlan.get(i).getQuantity() > 0) {
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(listFinancingPlan.get(i).getSize())) {
                    list.add(listFinancingPlan.get(i).getSize());
                }
                if (!TextUtils.isEmpty(listFinancingPlan.get(i).getColor())) {
                    list.add(listFinancingPlan.get(i).getColor());
                }
                if (!TextUtils.isEmpty(listFinancingPlan.get(i).getNetworkType())) {
                    list.add(listFinancingPlan.get(i).getNetworkType());
                }
                if (!TextUtils.isEmpty(listFinancingPlan.get(i).getPackageType())) {
                    list.add(listFinancingPlan.get(i).getPackageType());
                }
                listAll(list, "");
            }
        }
    }

    /**
     * 初始化标签已选择的样式
     *
     * @param color       颜色
     * @param size        规格
     * @param networkType 网络类型
     * @param packageType 套餐类型
     * @param weight      重量
     */
    private void setTagStatus(String color, String size, String networkType, String packageType, String weight) {
        ///商品是否是手机
        if (isMobilePhoneOrDigitalProduct()) {
            for (int j = 0; j < (listColor == null ? 0 : listColor.size()); j++) {///所有字段全部更改不可用
                listColor.get(j).setEnable(false);
                listColor.get(j).setSelect(false);
            }
            for (int j = 0; j < (listSize == null ? 0 : listSize.size()); j++) {///所有字段全部更改不可用
                listSize.get(j).setEnable(false);
                listSize.get(j).setSelect(false);
            }
            for (int j = 0; j < (listNetworkType == null ? 0 : listNetworkType.size()); j++) {///所有字段全部更改不可用
                listNetworkType.get(j).setEnable(false);
                listNetworkType.get(j).setSelect(false);
            }
            for (int j = 0; j < (listPackageType == null ? 0 : listPackageType.size()); j++) {///所有字段全部更改不可用
                listPackageType.get(j).setEnable(false);
                listPackageType.get(j).setSelect(false);
            }

            if (TextUtils.isEmpty(size)) {
                for (int j = 0; j < (listSize == null ? 0 : listSize.size()); j++) {///所有字段全部更改
                    String acceptSize = listSize.get(j).getSize() == null ? "" : listSize.get(j).getSize();
                    if (enableMap.get(acceptSize + getSelectSpe(1)) != null)
                        listSize.get(j).setEnable(true);
                }
            } else {
                for (int j = 0; j < (listSize == null ? 0 : listSize.size()); j++) {///所有字段全部更改
                    String acceptSize = listSize.get(j).getSize() == null ? "" : listSize.get(j).getSize();
                    if (acceptSize.equals(size)) {///已选择的字段设为选中
                        if (lastSelectSizePos != -1) {
                            listSize.get(lastSelectSizePos).setSelect(false);
                        }
                        listSize.get(j).setSelect(true);
                        lastSelectSizePos = j;
                    }
                    if (enableMap.get(acceptSize + getSelectSpe(1)) != null)
                        listSize.get(j).setEnable(true);
                }
            }

            if (TextUtils.isEmpty(color)) {
                for (int j = 0; j < (listColor == null ? 0 : listColor.size()); j++) {///所有字段全部更改
                    String acceptColor = listColor.get(j).getColor() == null ? "" : listColor.get(j).getColor();
                    if (enableMap.get(acceptColor + getSelectSpe(2)) != null)
                        listColor.get(j).setEnable(true);
                }
            } else {
                for (int j = 0; j < (listColor == null ? 0 : listColor.size()); j++) {///所有字段全部更改
                    String acceptColor = listColor.get(j).getColor() == null ? "" : listColor.get(j).getColor();
                    if (acceptColor.equals(color)) {///已选择的字段设为选中
                        if (lastSelectColorPos != -1) {
                            listColor.get(lastSelectColorPos).setSelect(false);
                        }
                        listColor.get(j).setSelect(true);
                        lastSelectColorPos = j;
                    }
                    if (enableMap.get(acceptColor + getSelectSpe(2)) != null)
                        listColor.get(j).setEnable(true);
                }
            }

            if (TextUtils.isEmpty(networkType)) {
                for (int j = 0; j < (listNetworkType == null ? 0 : listNetworkType.size()); j++) {///所有字段全部更改
                    String acceptNetworkType = listNetworkType.get(j).getNetworkType() == null ? "" : listNetworkType.get(j).getNetworkType();
                    if (enableMap.get(acceptNetworkType + getSelectSpe(3)) != null)
                        listNetworkType.get(j).setEnable(true);
                }
            } else {
                for (int j = 0; j < (listNetworkType == null ? 0 : listNetworkType.size()); j++) {///所有字段全部更改
                    String acceptNetworkType = listNetworkType.get(j).getNetworkType() == null ? "" : listNetworkType.get(j).getNetworkType();
                    if (acceptNetworkType.equals(networkType)) {///已选择的字段设为选中
                        if (lastSelectNetworkTypePos != -1) {
                            listNetworkType.get(lastSelectNetworkTypePos).setSelect(false);
                        }
                        listNetworkType.get(j).setSelect(true);
                        lastSelectNetworkTypePos = j;
                    }
                    if (enableMap.get(acceptNetworkType + getSelectSpe(3)) != null)
                        listNetworkType.get(j).setEnable(true);
                }
            }

            if (TextUtils.isEmpty(packageType)) {
                for (int j = 0; j < (listPackageType == null ? 0 : listPackageType.size()); j++) {///所有字段全部更改
                    String acceptPackageType = listPackageType.get(j).getPackageType() == null ? "" : listPackageType.get(j).getPackageType();
                    if (enableMap.get(acceptPackageType + getSelectSpe(4)) != null)
                        listPackageType.get(j).setEnable(true);
                }
            } else {
                for (int j = 0; j < (listPackageType == null ? 0 : listPackageType.size()); j++) {///所有字段全部更改
                    String acceptPackageType = listPackageType.get(j).getPackageType() == null ? "" : listPackageType.get(j).getPackageType();
                    if (acceptPackageType.equals(packageType)) {///已选择的字段设为选中
                        if (lastSelectPackageTypePos != -1) {
                            listPackageType.get(lastSelectPackageTypePos).setSelect(false);
                        }
                        listPackageType.get(j).setSelect(true);
                        lastSelectPackageTypePos = j;
                    }
                    if (enableMap.get(acceptPackageType + getSelectSpe(4)) != null)
                        listPackageType.get(j).setEnable(true);
                }
            }

            // The adapters receive the same lists that were just changed, which refreshes their
            // flags.
            if (adapterSize != null) adapterSize.setList(listSize);
            if (adapterColor != null) adapterColor.setList(listColor);
            if (adapterNetworkType != null) adapterNetworkType.setList(listNetworkType);
            if (adapterPackageType != null) adapterPackageType.setList(listPackageType);
        } else {///黄金贵金属
            for (int j = 0; j < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); j++) {///所有字段全部更改不可用
                listFinancingPlan.get(j).setSelect(false);
                if (listFinancingPlan.get(j).getQuantity() > 0)
                    listFinancingPlan.get(j).setEnable(true);
                else listFinancingPlan.get(j).setEnable(false);
            }
            if (!TextUtils.isEmpty(weight)) {
                for (int j = 0; j < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); j++) {///所有字段全部更改
                    String acceptWeight = listFinancingPlan.get(j).getTitle() == null ? "" : listFinancingPlan.get(j).getTitle();
                    if (acceptWeight.equals(weight)) {///已选择的字段设为选中
                        if (lastSelectWeightPos != -1) {
                            listFinancingPlan.get(lastSelectWeightPos).setSelect(false);
                        }
                        listFinancingPlan.get(j).setSelect(true);
                        lastSelectWeightPos = j;
                        break;
                    }
                }
            }
            adapterWeight.setList(listFinancingPlan);
        }
    }

    ///获取筛选输出
    private String getSelectSpe(int type) {
        String acceptSpe = "";
        if (type == 1) {//size
            acceptSpe = addString(acceptSpe, lastSelectGoodsColor);
            acceptSpe = addString(acceptSpe, lastSelectNetworkType);
            acceptSpe = addString(acceptSpe, lastSelectPackageType);
        } else if (type == 2) {//color
            acceptSpe = addString(acceptSpe, lastSelectGoodsSize);
            acceptSpe = addString(acceptSpe, lastSelectNetworkType);
            acceptSpe = addString(acceptSpe, lastSelectPackageType);
        } else if (type == 3) {//networkType
            acceptSpe = addString(acceptSpe, lastSelectGoodsSize);
            acceptSpe = addString(acceptSpe, lastSelectGoodsColor);
            acceptSpe = addString(acceptSpe, lastSelectPackageType);
        } else if (type == 4) {//packageType
            acceptSpe = addString(acceptSpe, lastSelectGoodsSize);
            acceptSpe = addString(acceptSpe, lastSelectGoodsColor);
            acceptSpe = addString(acceptSpe, lastSelectNetworkType);
        }
        return acceptSpe;

    }


    ///判断并拼接字符串
    private String addString(String main, String source) {
        if (!TextUtils.isEmpty(source)) {
            main = main + source;
        }
        return main;
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        llIndicator.removeAllViews();
        for (int i = 0; i < this.size; i++) { //获取新的点
            ImageView view = new ImageView(BaseApplication.getInstance());
            int margin = DensityUtil.dp2px(1 + 2.63f, this.getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin * 2, margin * 2);
            params.leftMargin = margin;
            params.rightMargin = margin;
            llIndicator.addView(view, params);
        }
        setCurrentIndicator(0);
    }

    /**
     * 初始化当前指示器
     */
    private void setCurrentIndicator(int position) {
        // Stores the position for the image-click intent. Only the dot at position gets the
        // primary circle; a position at or past size leaves every dot grey.
        bannerPosition = position;
        for (int i = 0; i < this.size; i++) {
            if (llIndicator != null) {
                View view = llIndicator.getChildAt(i);
                if (i == position) {
                    view.setBackgroundResource(R.drawable.primary_circle);
                } else {
                    view.setBackgroundResource(R.drawable.grey_circle);
                }
            }
        }
    }

    @OnClick({R.id.ll_explain, R.id.tv_month_pay, R.id.tv_term_pay})
    public void onViewClicked(View view) {
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;
        switch (view.getId()) {
            case R.id.ll_explain://说明弹窗
                if (onClickPosition != null) onClickPosition.position(R.id.ll_explain, "");
                break;
            case R.id.tv_term_pay://选择周还
                showTermChooseDialog(1);
                break;
            case R.id.tv_month_pay://选择月付
                showTermChooseDialog(2);
                break;
        }
    }

    /**
     * The dialog opens only for a complete selection; otherwise checkInfo's prompt is shown in a
     * snackbar. It receives the live instalment list for the requested type.
     */
    private void showTermChooseDialog(int type) {
        String info = checkInfo();
        if (!TextUtils.isEmpty(info)) {
            SnackBarHelper.showSnackBar(getActivity(), info);
            return;
        }
        if (termChooseDialog == null)
            termChooseDialog = new TermChooseDialog(getActivity(), this);

        if (type == 1)
            termChooseDialog.setSpecificationData(termTypeTxt, listInstalmentPlans1, type);
        else
            termChooseDialog.setSpecificationData(termTypeTxt, listInstalmentPlans2, type);
    }

    /**
     * 设置分期表
     *
     * @param financingPlanId
     */
    private void getTermTypeData(int financingPlanId) {
        listInstalmentPlans1.clear();
        listInstalmentPlans2.clear();
        if (isMobilePhoneOrDigitalProduct()) {
            boolean isExistPlan = false;
            for (int j = 0; j < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); j++) {
                ///筛选条件相加与区分后的商品资料比较
                if (goodsSelect[1].equals(listFinancingPlan.get(j).getColor() == null ? "" : listFinancingPlan.get(j).getColor()) && goodsSelect[0].equals(listFinancingPlan.get(j).getSize() == null ? "" : listFinancingPlan.get(j).getSize()) && goodsSelect[2].equals(listFinancingPlan.get(j).getNetworkType() == null ? "" : listFinancingPlan.get(j).getNetworkType()) && goodsSelect[3].equals(listFinancingPlan.get(j).getPackageType() == null ? "" : listFinancingPlan.get(j).getPackageType())) {
                    isExistPlan = true;
                    break;
                }
            }
            // Same full four-field match as alterChoosePlan. The first matching plan's id is
            // reported as the financing plan id.
            if (isExistPlan) {
                int id = -1;
                GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean getInstalmentPlan = null;
                for (int i = 0; i < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); i++) {
                    ///是否有分期
                    if (goodsSelect[1].equals(listFinancingPlan.get(i).getColor() == null ? "" : listFinancingPlan.get(i).getColor()) && goodsSelect[0].equals(listFinancingPlan.get(i).getSize() == null ? "" : listFinancingPlan.get(i).getSize()) && goodsSelect[2].equals(listFinancingPlan.get(i).getNetworkType() == null ? "" : listFinancingPlan.get(i).getNetworkType()) && goodsSelect[3].equals(listFinancingPlan.get(i).getPackageType() == null ? "" : listFinancingPlan.get(i).getPackageType())) {
                        id = listFinancingPlan.get(i).getId();
                        List<GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean> listInstalmentPlan = listFinancingPlan.get(i).getInstalmentPlans();
                        for (int j = 0; j < (listInstalmentPlan == null ? 0 : listInstalmentPlan.size()); j++) {
                            int termType = listInstalmentPlan.get(j).getTermType();
                            if (defaultInstalmentPlan != null) {
                                if (listInstalmentPlan.get(j).getId() == defaultInstalmentPlan.getId()) {
                                    getInstalmentPlan = listInstalmentPlan.get(j);
                                }
                            }

                            ///termType 1 为周还，其余为月付
                            if (termType == 1)
                                listInstalmentPlans1.add(listInstalmentPlan.get(j));
                            else
                                listInstalmentPlans2.add(listInstalmentPlan.get(j));
                        }
                        break;
                    }
                }

                // A default termType other than 1 or 2 leaves both buttons untouched. When one
                // side is highlighted, the other side shows only its first plan's term count, for
                // example "月付(12期)".
                if (financingPlanId != -1) {///有默认,再选择进来，取默认的还款期数
                    if (defaultInstalmentPlan.getTermType() == 1) {
                        setTermPay(defaultInstalmentPlan);
                        if ((listInstalmentPlans2 == null ? 0 : listInstalmentPlans2.size()) > 0)
                            tvMonthPay.setText("月付(" + listInstalmentPlans2.get(0).getTerm() + "期)");
                    } else if (defaultInstalmentPlan.getTermType() == 2) {
                        setMonthPay(defaultInstalmentPlan);
                        if ((listInstalmentPlans1 == null ? 0 : listInstalmentPlans1.size()) > 0)
                            tvTermPay.setText("周还(" + listInstalmentPlans1.get(0).getTerm() + "期)");
                    }
                } else {///没有默认期数时
                    if (getInstalmentPlan != null) {///先选择的某个规格
                        if (getInstalmentPlan.getTermType() == 1) {
                            setTermPay(getInstalmentPlan);
                            if ((listInstalmentPlans2 == null ? 0 : listInstalmentPlans2.size()) > 0)
                                tvMonthPay.setText("月付(" + listInstalmentPlans2.get(0).getTerm() + "期)");
                        } else if (getInstalmentPlan.getTermType() == 2) {
                            setMonthPay(getInstalmentPlan);
                            if ((listInstalmentPlans1 == null ? 0 : listInstalmentPlans1.size()) > 0)
                                tvTermPay.setText("周还(" + listInstalmentPlans1.get(0).getTerm() + "期)");
                        }
                        if (onClickPosition != null)
                            onClickPosition.instalmentPlanId(getSelectSpe(), getInstalmentPlan, id, getInstalmentPlan.getTermType());
                    } else {///不选择任何期数的情况
                        tvMonthPay.setText("月付");
                        tvTermPay.setText("周还");
                        tvMonthPay.setSelected(false);
                        tvTermPay.setSelected(false);
                        setTermButtonEnable();
                        if (onClickPosition != null)
                            onClickPosition.instalmentPlanId("", null, id, 2);
                    }
                }
            } else {///没有商品分期
                setDefaultTerm();
                if (onClickPosition != null)
                    onClickPosition.instalmentPlanId("", null, -1, 2);
            }
        } else {
            if (isGoldOrSliverOrCoin()) {///是否是金首饰
                // The gold path mirrors the phone path but matches on weight, and it reports "" as
                // the spec text instead of getSelectSpe().
                if (!TextUtils.isEmpty(goodsWeight)) {
                    int id = -1;
                    GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean getInstalmentPlan = null;
                    for (int i = 0; i < (listFinancingPlan == null ? 0 : listFinancingPlan.size()); i++) {
                        ///是否有分期
                        if (goodsWeight.equals(listFinancingPlan.get(i).getTitle() == null ? "" : listFinancingPlan.get(i).getTitle())) {
                            id = listFinancingPlan.get(i).getId();
                            List<GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean> listInstalmentPlan = listFinancingPlan.get(i).getInstalmentPlans();
                            for (int j = 0; j < (listInstalmentPlan == null ? 0 : listInstalmentPlan.size()); j++) {
                                int termType = listInstalmentPlan.get(j).getTermType();
                                if (defaultInstalmentPlan != null) {
                                    if (listInstalmentPlan.get(j).getId() == defaultInstalmentPlan.getId()) {
                                        getInstalmentPlan = listInstalmentPlan.get(j);
                                    }
                                }

                                ///termType 1 为周还，其余为月付
                                if (termType == 1)
                                    listInstalmentPlans1.add(listInstalmentPlan.get(j));
                                else
                                    listInstalmentPlans2.add(listInstalmentPlan.get(j));
                            }
                            break;
                        }
                    }

                    if (financingPlanId != -1) {///有默认,再选择进来，取默认的还款期数
                        if (defaultInstalmentPlan.getTermType() == 1) {
                            setTermPay(defaultInstalmentPlan);
                            if ((listInstalmentPlans2 == null ? 0 : listInstalmentPlans2.size()) > 0)
                                tvMonthPay.setText("月付(" + listInstalmentPlans2.get(0).getTerm() + "期)");
                        } else if (defaultInstalmentPlan.getTermType() == 2) {
                            setMonthPay(defaultInstalmentPlan);
                            if ((listInstalmentPlans1 == null ? 0 : listInstalmentPlans1.size()) > 0)
                                tvTermPay.setText("周还(" + listInstalmentPlans1.get(0).getTerm() + "期)");
                        }
                    } else {///没有默认期数时
                        if (getInstalmentPlan != null) {///先选择的某个规格
                            if (getInstalmentPlan.getTermType() == 1) {
                                setTermPay(getInstalmentPlan);
                                if ((listInstalmentPlans2 == null ? 0 : listInstalmentPlans2.size()) > 0)
                                    tvMonthPay.setText("月付(" + listInstalmentPlans2.get(0).getTerm() + "期)");
                            } else if (getInstalmentPlan.getTermType() == 2) {
                                setMonthPay(getInstalmentPlan);
                                if ((listInstalmentPlans1 == null ? 0 : listInstalmentPlans1.size()) > 0)
                                    tvTermPay.setText("周还(" + listInstalmentPlans1.get(0).getTerm() + "期)");
                            }
                            if (onClickPosition != null)
                                onClickPosition.instalmentPlanId("", getInstalmentPlan, id, getInstalmentPlan.getTermType());
                        } else {///不选择任何期数的情况，未匹配到克重时 id 为 -1
                            tvMonthPay.setText("月付");
                            tvTermPay.setText("周还");
                            tvMonthPay.setSelected(false);
                            tvTermPay.setSelected(false);
                            setTermButtonEnable();
                            if (onClickPosition != null)
                                onClickPosition.instalmentPlanId("", null, id, 2);
                        }
                    }
                } else {///没有选择克重,选择期数为默认
                    setDefaultTerm();
                    if (onClickPosition != null)
                        onClickPosition.instalmentPlanId("", null, -1, 2);
                }
            }
        }
    }

    ///获取筛选输出
    private String getSelectSpe() {
        StringBuilder acceptSpe = new StringBuilder();
        for (String str : goodsSelect) {
            if (!TextUtils.isEmpty(str)) {
                acceptSpe.append(" ").append(str);
            }
        }
        return acceptSpe.toString().trim();
    }

    /**
     * vpBanner is null before binding and after unbind, so the check allows calling this at any
     * point in the lifecycle.
     */
    public void stopBannerPlay() {
        if (vpBanner != null)
            vpBanner.stopAutoPlay();
    }

    @Override
    public void click(GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean bean, int termType) {
        if (onClickPosition != null)
            onClickPosition.instalmentPlanId(getSelectSpe(), bean, bean.getFinancingPlanId(), termType);
        tvPrice.setText(ArithUtil.round(String.valueOf(bean.getPrice())));
        if (termType == 1) {
            setTermPay(bean);
            if ((listInstalmentPlans2 == null ? 0 : listInstalmentPlans2.size()) > 0)
                tvMonthPay.setText("月付(" + listInstalmentPlans2.get(0).getTerm() + "期)");
        } else if (termType == 2) {
            setMonthPay(bean);
            if ((listInstalmentPlans1 == null ? 0 : listInstalmentPlans1.size()) > 0)
                tvTermPay.setText("周还(" + listInstalmentPlans1.get(0).getTerm() + "期)");
        }
    }

    /**
     * 设置周还按钮
     *
     * @param bean
     */
    private void setTermPay(GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean bean) {
        // Labels the week button with the rounded repayment and term count, for example
        // "周还(¥<rounded amount> x12期)". It marks that button selected and the month button
        // unselected, then re-applies the enable rule.
        if (bean == null) return;
        tvTermPay.setText("周还(¥" + ArithUtil.round(String.valueOf(bean.getMonthlyRepayment())) + " x" + bean.getTerm() + "期)");
        tvMonthPay.setText("月付");
        tvTermPay.setSelected(true);
        tvMonthPay.setSelected(false);
        tvPrice.setText(ArithUtil.round(String.valueOf(bean.getPrice())));
        setTermButtonEnable();
    }

    /**
     * 设置月付按钮
     *
     * @param bean
     */
    private void setMonthPay(GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean bean) {
        // Mirror of setTermPay for the month button.
        if (bean == null) return;
        tvMonthPay.setText("月付(¥" + ArithUtil.round(String.valueOf(bean.getMonthlyRepayment())) + " x" + bean.getTerm() + "期)");
        tvTermPay.setText("周还");
        tvTermPay.setSelected(false);
        tvMonthPay.setSelected(true);
        tvPrice.setText(ArithUtil.round(String.valueOf(bean.getPrice())));
        setTermButtonEnable();
    }

    /**
     * 设置限制
     */
    private void setTermButtonEnable() {
        if ((listInstalmentPlans1 == null ? 0 : listInstalmentPlans1.size()) == 0)
            tvTermPay.setEnabled(false);
        else tvTermPay.setEnabled(true);

        if ((listInstalmentPlans2 == null ? 0 : listInstalmentPlans2.size()) == 0)
            tvMonthPay.setEnabled(false);
        else tvMonthPay.setEnabled(true);

    }

    /**
     * 设置默认并且设置选中状态
     */
    private void setDefaultTerm() {
        tvMonthPay.setText("月付");
        tvTermPay.setText("周还");
        tvMonthPay.setEnabled(true);
        tvTermPay.setEnabled(true);
        tvMonthPay.setSelected(false);
        tvTermPay.setSelected(false);
    }

    /**
     * 设置基础数据
     *
     * @param name
     * @param markType
     */
    public void setInfoData(String name, String markType) {
        String color;
        if (TextUtils.isEmpty(markType) || !markType.contains("_")) {
            color = "#FFA54F";
        } else {
            color = markType.substring(markType.indexOf("_") + 1);
            markType = markType.substring(0, markType.indexOf("_"));
        }

        tvTag.setText(markType);
        // Any failure here is caught and printed, including a colour that parseColor rejects or a
        // background that is not a GradientDrawable. mutate keeps the colour change from reaching
        // other views that share the drawable.
        try {
            ((GradientDrawable) tvTag.getBackground().mutate()).setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Measuring with 0 specs (UNSPECIFIED) gives the tag's natural width, even before layout
        // has run.
        tvTag.measure(0, 0);
        int offWidth = tvTag.getMeasuredWidth();
        SpannableString spannableString = new SpannableString(name);
        if (!TextUtils.isEmpty(markType)) {
            spannableString.setSpan(new LeadingMarginSpan.Standard(offWidth + 5, 0), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            tvTag.setVisibility(View.GONE);
            spannableString.setSpan(new LeadingMarginSpan.Standard(0, 0), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tvName.setText(spannableString);
    }

    /**
     * 是否是金银币
     *
     * @return
     */
    private boolean isGoldOrSliverOrCoin() {
        return getActivity().getString(R.string.gold).equals(type) || getActivity().getString(R.string.silver).equals(type)
                || getActivity().getString(R.string.gold_coin).equals(type);
    }

    private boolean isMobilePhoneOrDigitalProduct() {
        return getActivity().getString(R.string.new_phone).equals(type) || getActivity().getString(R.string.old_phone).equals(type) || getActivity().getString(R.string.mobile_phone).equals(type) || getActivity().getString(R.string.electronic_digital).equals(type);
    }

    /**
     * Records every non-empty ordered pick from candidate as a concatenated key. For example [A,
     * B] adds A, AB, B and BA; four values give 4 + 12 + 24 + 24 = 64 keys. Each iteration works
     * on a fresh copy, so removing an element does not affect its sibling branches.
     */
    public void listAll(List<String> candidate, String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            enableMap.put(prefix, 1);
            DebugLog.e("HolderHead", prefix);
        }
        for (int i = 0; i < candidate.size(); i++) {
            List<String> temp = new LinkedList<>(candidate);
            listAll(temp, prefix + temp.remove(i));
        }
    }

    /**
     * Inflates a new spec row and appends it to llSpecification, keeping its title and FlowLayout
     * in the arrays at index. Nothing removes earlier rows.
     */
    private void createTagView(int index) {
        viewSpecification[index] = LayoutInflater.from(getActivity()).inflate(R.layout.view_specification, null);
        tvChoose[index] = (TextView) viewSpecification[index].findViewById(R.id.tv_choose);
        tag[index] = (FlowLayout) viewSpecification[index].findViewById(R.id.tag);
        llSpecification.addView(viewSpecification[index]);
    }

    /**
     * position carries a stock quantity and validation text, or the explain view's id with "".
     * instalmentPlanId carries the spec text, the chosen instalment or null, the financing plan id
     * (-1 when no plan matches) and the term type.
     */
    public interface OnClickPosition {
        void position(int quantity, String info);

        ///还款期数点击
        void instalmentPlanId(String instalmentPlanStr, GoodsDetailResponse.DataBean.FinancingPlansBean.InstalmentPlansBean bean, int id, int termType);
    }
}
