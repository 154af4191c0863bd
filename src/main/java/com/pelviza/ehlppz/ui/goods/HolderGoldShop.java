/*
 * View holder for a nearby gold-shop card that displays only the first shop of a list: full
 * address, a distance label, a name shortened to one line, and tags parsed from a label string.
 * init measures the screen width and the ellipsis width once. setShopData then derives maxWidth
 * from the distance text, and setTextOneLine uses it to cut the name. shopList and phoneNum are
 * set by setShopData and read later by the click handlers. A call click confirms through a dialog
 * and then opens the dialer, a map click launches the map screen with the first shop's
 * coordinates, and more-shops notifies the listener.
 */
package com.pelviza.ehlppz.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.NearbyGoldShopResponse;
import com.pelviza.ehlppz.ui.shop.MapActivity;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HolderGoldShop extends BaseViewHolder {
    @Bind(R.id.tv_tags)
    TextView tvTags;//标签
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;//店铺名称
    @Bind(R.id.tv_distance)
    TextView tvDistance;//店铺距离
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;//店铺地址
    @Bind(R.id.ll_call)
    LinearLayout llCall;//打电话
    @Bind(R.id.ll_map)
    LinearLayout llMap;//地图
    @Bind(R.id.constraintLayout)
    ConstraintLayout constraintLayout;//数据布局

    /**
     * Kept from setShopData. Only index 0 is displayed and used by the map click.
     */
    private List<NearbyGoldShopResponse.DataBean.ShopsBean> shopList;
    /**
     * Created on the first call click and reused afterwards.
     */
    private CommonDialog dialog;
    /**
     * Taken from the first shop in setShopData and read by dialogListener when dialing.
     */
    private String phoneNum;
    private int screenWidth;//屏幕宽度
    /**
     * Paint of the distance view, used to measure the distance string so the name width can be
     * reduced by it.
     */
    private TextPaint textPaint;
    /**
     * Pixel width allowed for the shop name, recomputed on every setShopData call.
     */
    private int maxWidth;
    private float symbolWidth;//省略号的长度

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    /**
     * Optional: while it is null, more-shops clicks do nothing.
     */
    private OnButtonListener onButtonListener;

    public interface OnButtonListener {
        void onMoreShopClickListener();//更多附近店铺
    }

    public HolderGoldShop(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_gold_shop, null);
    }

    @Override
    public void init() {
        super.init();
        // The paints are read from bound views, so the views must be bound when this runs.
        // setShopData relies on all three values set here.
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        textPaint = tvDistance.getPaint();
        symbolWidth = tvShopName.getPaint().measureText("...");
    }

    /**
     * 初始化数据
     *
     * @param data
     */
    public void setShopData(List<NearbyGoldShopResponse.DataBean.ShopsBean> data) {
        shopList = data;
        // A null list is treated as empty, which hides the data area and both action rows.
        int size = shopList == null ? 0 : shopList.size();
        if (size == 0) {
            constraintLayout.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llMap.setVisibility(View.GONE);
            return;
        }
        constraintLayout.setVisibility(View.VISIBLE);
        llCall.setVisibility(View.VISIBLE);
        llMap.setVisibility(View.VISIBLE);
        if (shopList.size() > 0) {
            tvShopAddress.setText(shopList.get(0).getProvince() + shopList.get(0).getCity() + shopList.get(0).getArea() + shopList.get(0).getAddress());
            // The value is treated as metres: over 10000 the label is hidden and distance stays
            // "", so its measured width is 0. For example, 2500 takes the km branch with "2.5"
            // passed to ArithUtil.round, while 800 (or exactly 1000) stays in metres.
            double value = shopList.get(0).getDistance();
            String distance ="";
            if (value > 10000){
                tvDistance.setVisibility(View.GONE);
            }else {// 当前位置距离 m或者km
                tvDistance.setVisibility(View.VISIBLE);
                if (value > 1000) {
                    distance = "距你" + ArithUtil.round(String.valueOf(value / 1000)) + " " + "km";
                } else {
                    distance = "距你" + ArithUtil.round(String.valueOf(value)) + " " + "m";
                }
                tvDistance.setText(distance);
            }
            phoneNum = shopList.get(0).getPhone();
            //动态设置最大长度
            float distanceWidth = textPaint.measureText(distance);

            // Integer division happens first. With a 1080 px screen, 1080 / 10 * 6 = 648, and the
            // distance text width and 35 dp are then subtracted; a 1085 px screen also gives 648.
            maxWidth = (int) ((screenWidth / 10 * 6) - distanceWidth - DensityUtil.dp2px(35, getActivity()));

            //设置一行
            tvShopName.setText(setTextOneLine(shopList.get(0).getName()));
        }
    }

    /**
     * Full-width commas are turned into ASCII commas before splitting. Only entries containing an
     * underscore are kept, cut at the first underscore, and each is followed by a space. For
     * example, "a_1，b,c_2" becomes "a c ", and b is dropped.
     */
    public void setTagData(String smartLabel) {
        if (!TextUtils.isEmpty(smartLabel)) {
            smartLabel = smartLabel.replaceAll("，", ",");
        } else {
            smartLabel = "";
        }

        List<String> labelList = !TextUtils.isEmpty(smartLabel) ? Arrays.asList(smartLabel.split(",")) : new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        for (String textMsg : labelList) {
            if (textMsg.contains("_")) {
                sb.append(textMsg.substring(0, textMsg.indexOf("_")));
                sb.append(" ");
            }
        }
        tvTags.setText(sb.toString());

    }

    //显示1行
    private String setTextOneLine(String source) {
        // A null or empty name yields "", and no ellipsis is added.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        boolean isOverFlow = false;
        // Each pass measures the current text and, if it does not fit with room to spare for the
        // ellipsis, cuts one char off the end. The loop stops at i = 1, so at least one char
        // remains. If maxWidth is at most symbolWidth, nothing passes the check and the name is
        // cut to its first char.
        for (int i = source.length() - 1; i > 0; i--) {
            float textWidth = tvShopName.getPaint().measureText(source);
            //文本宽度小于控件宽度且剩余位置放得下省略号则停止截取
            if (textWidth < maxWidth && (maxWidth - textWidth) > symbolWidth) {
                break;
            }
            source = source.substring(0, i);
            isOverFlow = true;
        }
        // The ellipsis is added only when at least one cut was made.
        return isOverFlow ? source + "..." : source;
    }

    @OnClick({R.id.ll_call, R.id.ll_map, R.id.tv_more_gold_shop})

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_call://拨打电话
                // With no phone number a snackbar is shown instead of the dialog.
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (dialog == null) {
                        // The dialog is built once with dialogListener and then reused with fresh
                        // text on each click.
                        dialog = new CommonDialog(getActivity(), dialogListener);
                    }
                    dialog.setDialogView(getActivity().getString(R.string.app_name), "是否拨打电话：" + phoneNum, "取消", "去拨打", true);
                } else {
                    SnackBarHelper.showSnackBar(llMap, "电话号码不能为空");
                }
                break;
            case R.id.ll_map://地图
                // Only the map action guards against repeated taps, because it starts a new
                // screen.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }

                // A null or empty list shows the no-coordinates message instead of opening the
                // map.
                int size = shopList == null ? 0 : shopList.size();
                if (size > 0) {
                    Intent i = new Intent(getActivity(), MapActivity.class);
                    i.putExtra("placeLat", shopList.get(0).getLat());//纬度
                    i.putExtra("placeLng", shopList.get(0).getLng());//经度
                    i.putExtra("shopName", shopList.get(0).getName());
                    i.putExtra("address", shopList.get(0).getProvince() + shopList.get(0).getCity() + shopList.get(0).getArea() + shopList.get(0).getAddress());
                    SnackBarHelper.startActivity(getActivity(), i);
                } else {
                    SnackBarHelper.showSnackBar(llMap, "无店铺经纬度信息");
                }
                break;
            case R.id.tv_more_gold_shop://更多附近店铺
                // Without a registered listener, the click is ignored.
                if (onButtonListener != null) {
                    onButtonListener.onMoreShopClickListener();
                }
                break;
            default:
                break;
        }
    }

    //电话
    private CommonDialog.ClickListener dialogListener = new CommonDialog.ClickListener() {
        // As a field initializer this is set during construction, before any click can create the
        // dialog.
        @Override
        public void click(boolean isRight) {
            // isRight marks the right-hand button, which is labelled as the dial choice by the
            // arguments passed in setDialogView.
            if (isRight) {//去拨电话
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
                    getActivity().startActivity(phoneIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
