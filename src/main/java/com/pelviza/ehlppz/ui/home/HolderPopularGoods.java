/*
 * Renders a home-screen block of three goods sections, each a VelmefenListView whose adapter fills
 * every row through processView. init computes the image size and creates the three adapters and
 * the shared tag margin, so it must run before any setXData call. Each setter replaces its list,
 * pushes it to the adapter and hides the section header when the list is null or empty. Row taps
 * open GoodsDetailActivity with data looked up by position in the list chosen by the item's type,
 * and header taps open GoodsListActivity with a goodsType extra.
 */
package com.pelviza.ehlppz.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.bean.TagBean;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.GoodsResponse;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.goods_list.GoodsListActivity;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HolderPopularGoods extends BaseViewHolder {
    /**
     * Image size in pixels for every row, set once in init.
     */
    private int width;
    private int height;

    @Bind(R.id.llGold)
    LinearLayout llGold;
    @Bind(R.id.llMobilePhone)
    LinearLayout llMobilePhone;
    @Bind(R.id.llDigital)
    LinearLayout llDigital;
    @Bind(R.id.lvPhone)
    VelmefenListView lvPhone;
    @Bind(R.id.lvDigital)
    VelmefenListView lvDigital;
    @Bind(R.id.lvGold)
    VelmefenListView lvGold;

    private VelmefenCommonAdapter goldAdapter;
    private VelmefenCommonAdapter phoneAdapter;
    private VelmefenCommonAdapter digitalAdapter;

    /**
     * Kept alongside the adapters so ClickListeber can resolve a tapped position back to its item.
     */
    private List<GoodsResponse.DataBean> goldList = new ArrayList<>();
    private List<GoodsResponse.DataBean> phoneList = new ArrayList<>();
    private List<GoodsResponse.DataBean> digitalList = new ArrayList<>();

    /**
     * Applied to every tag after the first so tags sit 2 dp apart; created in init.
     */
    private LinearLayout.LayoutParams tagParams;

    public HolderPopularGoods(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        // The layout is inflated with a null parent, so layout params declared on the XML root
        // element are not applied.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.holder_popular_goods, null);
        return rootView;
    }

    @Override
    public void init() {
        // Each image gets a third of the screen width minus 20 dp, with a 5:4 width-to-height
        // ratio. For a 1080 px screen where 20 dp is 60 px, width is 300 and height is 240.
        width = DensityUtil.getScreenWidth(getActivity()) / 3 - DensityUtil.dp2px(20, getActivity());
        height = width * 4 / 5;
        // The three adapters differ only in the list view they feed; all of them delegate to
        // processView.
        goldAdapter = new VelmefenCommonAdapter<GoodsResponse.DataBean>(getActivity(), R.layout.item_goods) {
            @Override
            public void setItemView(MyViewHolder holder, GoodsResponse.DataBean dataBean, int position) {
                processView(holder, dataBean, position);
            }
        };
        lvGold.setAdapter(goldAdapter);
        digitalAdapter = new VelmefenCommonAdapter<GoodsResponse.DataBean>(getActivity(), R.layout.item_goods) {
            @Override
            public void setItemView(MyViewHolder holder, GoodsResponse.DataBean dataBean, int position) {
                processView(holder, dataBean, position);
            }
        };
        lvDigital.setAdapter(digitalAdapter);

        phoneAdapter = new VelmefenCommonAdapter<GoodsResponse.DataBean>(getActivity(), R.layout.item_goods) {
            @Override
            public void setItemView(MyViewHolder holder, GoodsResponse.DataBean dataBean, int position) {
                processView(holder, dataBean, position);
            }
        };
        lvPhone.setAdapter(phoneAdapter);

        tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.leftMargin = DensityUtil.dp2px(2, getActivity());
    }

    /**
     * Storing the list matters because ClickListeber reads from goldList, so the adapter and this
     * field must hold the same items. A null list hides llGold.
     */
    public void setGoldData(List<GoodsResponse.DataBean> goldList) {
        this.goldList = goldList;
        goldAdapter.setData(goldList);
        int size = 0;
        if (goldList != null) {
            size = goldList.size();
        }
        if (size == 0) {
            llGold.setVisibility(View.GONE);
        } else {
            llGold.setVisibility(View.VISIBLE);
        }
    }

    public void setPhoneData(List<GoodsResponse.DataBean> list) {
        this.phoneList = list;
        phoneAdapter.setData(list);
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        if (size == 0) {
            llMobilePhone.setVisibility(View.GONE);
        } else {
            llMobilePhone.setVisibility(View.VISIBLE);
        }
    }

    public void setDigitalData(List<GoodsResponse.DataBean> digitalList) {
        this.digitalList = digitalList;
        digitalAdapter.setData(digitalList);
        int size = 0;
        if (digitalList != null) {
            size = digitalList.size();
        }
        if (size == 0) {
            llDigital.setVisibility(View.GONE);
        } else {
            llDigital.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills one row: hides the price view, attaches a click listener carrying the row position and
     * item type, rebuilds the tag strip from mallListTag, then loads the image and sets the name,
     * monthly payment and term texts.
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, GoodsResponse.DataBean dataBean, int position) {
        ImageView ivGoods = (ImageView) holder.getView(R.id.iv_goods);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        tvPrice.setVisibility(View.GONE);
        TextView tvMonthPayment = (TextView) holder.getView(R.id.tv_month_payment);
        TextView tvTerms = (TextView) holder.getView(R.id.tv_terms);

        holder.getView(R.id.llRoot).setOnClickListener(new ClickListeber(position, dataBean.getType()));
        LinearLayout tagLayout = (LinearLayout) holder.getView(R.id.ll_tag);
        String mallListTag = "";
        if (!TextUtils.isEmpty(dataBean.getMallListTag())) {
            mallListTag = dataBean.getMallListTag();
            //替换中文逗号
            mallListTag = mallListTag.replaceAll("，", ",");
        }

        List<TagBean> list = new ArrayList<>();
        // An empty tag string hides the strip with INVISIBLE rather than GONE, so the strip still
        // takes up space in the row.
        if (TextUtils.isEmpty(mallListTag)) {
            tagLayout.setVisibility(View.INVISIBLE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            List<String> tagEntries = new ArrayList<>();
            if (!TextUtils.isEmpty(mallListTag)) {
                tagEntries = Arrays.asList(mallListTag.split(","));//字符串转List集合
            }
            try {
                // Each entry must contain '_' and '#'. The text before the first '_' becomes the
                // label, and everything from the first '#' becomes the color, so "Hot_x#FF0000"
                // gives the label "Hot" and the color #FF0000. A malformed entry throws and ends
                // the loop: tags parsed before it are kept and later ones are dropped.
                for (int j = 0; j < tagEntries.size(); j++) {
                    String tag = tagEntries.get(j).substring(0, tagEntries.get(j).indexOf("_"));
                    String color = tagEntries.get(j).substring(tagEntries.get(j).indexOf("#"));
                    TagBean tagBean = new TagBean(tag, Color.parseColor(color));
                    list.add(tagBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears tag views left from an earlier fill of this row before adding new ones; when list
        // is empty, the strip ends with no children.
        tagLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_tag, null);
            TextView text = (TextView) view.findViewById(R.id.tv_tag);
            text.setText(list.get(i).getTag());
            text.setTextColor(list.get(i).getColor());

            if (i != 0) {
                text.setLayoutParams(tagParams);
            }

            try {
                // mutate gives this tag its own background state, so the 2 px stroke color does
                // not spread to other views sharing the drawable. If the background is not a
                // GradientDrawable, the failure is caught and the tag keeps its default border.
                GradientDrawable gradientDrawable = (GradientDrawable) text.getBackground().mutate();
                gradientDrawable.setStroke(2, list.get(i).getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            tagLayout.addView(view);
        }

        ImagePresenter.display(dataBean.getCommendImg(), ivGoods);
        // Replaces the image's layout params with the size from init on every fill.
        ivGoods.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        tvName.setText(dataBean.getName());
        tvPrice.setText("¥" + ArithUtil.round(dataBean.getPrice()));
        tvMonthPayment.setText("¥" + ArithUtil.round(dataBean.getMonthlyRepayment()));
        tvTerms.setText("×" + dataBean.getTerm() + "期");
    }

    @OnClick({R.id.llGold, R.id.tvNewPhone, R.id.tvOldPhone, R.id.llDigital})
    public void onViewClicked(View view) {
        // Taps that OnRepeatedlyClickUtil judges repeated are ignored, on top of the binder's
        // debouncing.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;
        // Each header id maps to a different goodsType extra for GoodsListActivity. llMobilePhone
        // is not in the @OnClick list, so only the two phone text views lead to phone lists.
        switch (view.getId()) {
            case R.id.tvNewPhone://新机
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("goodsType", "新机");
                SnackBarHelper.startActivity(getActivity(), intent);
                break;
            case R.id.tvOldPhone://二手机
                Intent intent2 = new Intent(getActivity(), GoodsListActivity.class);
                intent2.putExtra("goodsType", "二手机");
                SnackBarHelper.startActivity(getActivity(), intent2);
                break;
            case R.id.llDigital:
                Intent intent4 = new Intent(getActivity(), GoodsListActivity.class);
                intent4.putExtra("goodsType", "电子数码");
                SnackBarHelper.startActivity(getActivity(), intent4);
                break;
            case R.id.llGold:
                Intent intent3 = new Intent(getActivity(), GoodsListActivity.class);
                intent3.putExtra("goodsType", "黄金");
                SnackBarHelper.startActivity(getActivity(), intent3);
                break;
        }
    }

    /**
     * Row click handler that captures the row's position and the item's type string. The type
     * picks which of the three lists is indexed, so the position must be valid in that list when
     * the tap happens.
     */
    private class ClickListeber implements View.OnClickListener {
        private int position;
        private String type;

        public ClickListeber(int position, String type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            // A type other than "0", "2" or "6" still starts the detail screen, but with no id or
            // type extras.
            if (type.equals("0")) {
                intent.putExtra("id", String.valueOf(goldList.get(position).getCarTypeId()));
                intent.putExtra("type", goldList.get(position).getTypeClass());
            } else if (type.equals("2")) {
                intent.putExtra("id", String.valueOf(phoneList.get(position).getCarTypeId()));
                intent.putExtra("type", phoneList.get(position).getTypeClass());
            } else if (type.equals("6")) {
                intent.putExtra("id", String.valueOf(digitalList.get(position).getCarTypeId()));
                intent.putExtra("type", digitalList.get(position).getTypeClass());
            }
            SnackBarHelper.startActivity(getActivity(), intent);
        }
    }
}
