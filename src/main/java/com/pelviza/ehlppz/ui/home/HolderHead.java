/*
 * Builds the home screen header, which holds a limit amount with a get-limit or bill button, a
 * ViewFlipper of broadcast messages, and an auto-playing banner carousel with a row of dot
 * indicators. The owner inflates it via setContentView and sizes its views in init. It then feeds
 * data through setHeadData, setLimit and setBannerData, and pauses or resumes both animations with
 * stopBannerPlay and startBannerPlay. Clicks become EventBus events or activity launches, each
 * behind a repeated-click check. The size field ties setBannerData to the indicator methods, which
 * loop over exactly that many dots.
 */
package com.pelviza.ehlppz.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.event.EventToLogin;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.BannerResponse;
import com.pelviza.ehlppz.response.BroadcastMessageResponse;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.view.CycleView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HolderHead extends BaseViewHolder {

    @Bind(R.id.tv_limit)
    TextView tvLimit;

    @Bind(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    @Bind(R.id.vp_banner)
    CycleView vpBanner;

    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.tv_limit_title)
    TextView tvLimitTitle;
    @Bind(R.id.tv_get_limit)
    TextView tvGetLimit;
    @Bind(R.id.tvBill)
    TextView tvBill;

    /**
     * Set only by setBannerData, before initIndicator runs. initIndicator and setCurrentIndicator
     * both loop up to this count, so it must match the number of dots in llIndicator.
     */
    private int size;          // 轮播图数量

    public HolderHead(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_head, null);
    }

    @Override
    public void init() {
        // The banner is 40 dp narrower than the screen, and its height is width / 2.3. For
        // example, with a 1080 px screen and dp2px(40) returning 120, the width is 960 and the
        // height is (int)(960 / 2.3) = 417.
        int bannerWidth = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(40, getActivity());
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(bannerWidth, (int) (bannerWidth / 2.3));
        vpBanner.setLayoutParams(bannerParams);

        // The background height and the title's top margin both add the status bar height, so the
        // 80 dp and 26 dp offsets are measured from below the status bar.
        int statusBarHegiht = StatusBarUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHegiht + DensityUtil.dp2px(80, getActivity()));
        ivBackground.setLayoutParams(backParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = statusBarHegiht + DensityUtil.dp2px(26, getActivity());
        titleParams.leftMargin = DensityUtil.dp2px(16, getActivity());
        tvLimitTitle.setLayoutParams(titleParams);
    }

    public void setHeadData(List<BroadcastMessageResponse.DataBean> item) {
        // Old messages are cleared first, so repeated calls replace the list rather than append to
        // it.
        viewFlipper.removeAllViews();
        // This local count shadows the banner size field and leaves it untouched; null is treated
        // as an empty list.
        int size = item == null ? 0 : item.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_broadcast_message, null);
            TextView tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
            tvMessageContent.setText(item.get(i).getContent());
            viewFlipper.addView(view);
        }
        // Flipping starts even when no messages were added.
        viewFlipper.startFlipping();
    }

    public void setLimit(boolean isLogin, String limit, int authStatus) {
        // The amount text is set whether or not the user is logged in.
        tvLimit.setText(ArithUtil.round(limit));
        if (isLogin) {
            // Status 2 or 5 shows the get-limit button and status 10 shows the bill button. Any
            // other status while logged in leaves both visibilities as they were.
            if (authStatus == 2 || authStatus == 5) {
                tvGetLimit.setVisibility(View.VISIBLE);
                tvBill.setVisibility(View.GONE);
            } else if (authStatus == 10) {
                tvGetLimit.setVisibility(View.GONE);
                tvBill.setVisibility(View.VISIBLE);
            }
        } else {
            // When logged out, the get-limit button is shown regardless of authStatus.
            tvGetLimit.setVisibility(View.VISIBLE);
            tvBill.setVisibility(View.GONE);
        }
    }


    public void setBannerData(List<BannerResponse.DataBean> banners) {
        // Null counts as zero banners. Both the indicator row and the carousel are then hidden
        // with INVISIBLE, so they keep their layout space.
        size = banners == null ? 0 : banners.size();
        if (size == 0) {
            llIndicator.setVisibility(View.INVISIBLE);
            vpBanner.setVisibility(View.INVISIBLE);
            return;
        }
        llIndicator.setVisibility(View.VISIBLE);
        vpBanner.setVisibility(View.VISIBLE);
        // Must follow the size assignment, because the dots are built from that count.
        initIndicator();

        vpBanner.setImageResources(banners, new CycleView.CallBack<BannerResponse.DataBean>() {

            @Override
            public void displayImage(BannerResponse.DataBean data, ImageView imageView) {
                ImagePresenter.displayNoPlaceHolder(getActivity(), data.getPreImg(), imageView);
            }

            @Override
            public void onImageClick(BannerResponse.DataBean data, View view) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }

                // Type 1 opens a web page, type 2 posts a BANNER event with the url, and any other
                // type does nothing. An empty url is ignored, and for type 1 so is a url
                // containing neither the https nor the http string.
                if (data.getRedirectType() == 1) {//需跳转H5
                    if (TextUtils.isEmpty(data.getUrl())) {
                        return;
                    }
                    if (data.getUrl().contains(getActivity().getString(R.string.https)) || data.getUrl().contains(getActivity().getString(R.string.http))) {
                        String url = data.getUrl();
                        String title = data.getTitle();
                        // When isNeedLogin is 0 and the url already carries "?token=", the H5 page
                        // opens directly. In every other case an EventToLogin with ADVERTIS_H5,
                        // the url and the title is posted instead.
                        if (data.isNeedLogin() == 0) {
                            if (!url.contains("?token=")) {//不带token，需登录
                                EventBus.getDefault().post(new EventToLogin(MainActivity.ADVERTIS_H5, url, title));
                            } else {
                                SkipHelper.gotoH5(getActivity(), url, title);
                            }
                        } else {
                            EventBus.getDefault().post(new EventToLogin(MainActivity.ADVERTIS_H5, url, title));
                        }
                    }
                } else if (data.getRedirectType() == 2) {
                    String url = data.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    EventBus.getDefault().post(new EventToLogin(MainActivity.BANNER, url));
                }
            }

            @Override
            public void onPositionChanged(int position) {
                // Keeps the highlighted dot in step with the visible banner.
                setCurrentIndicator(position);
            }
        });
        vpBanner.startAutoPlay();
    }

    private void initIndicator() {
        // Cleared first so that reloaded banners leave no extra dots behind.
        llIndicator.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView indicatorView = new ImageView(BaseApplication.getInstance());
            // Each dot is a square twice this unit wide, with the unit as margin on both sides.
            // For example, a unit of 10 px gives a 20 × 20 dot that takes 40 px of row width.
            int indiH = DensityUtil.dp2px(3.63f, getActivity());
            int indiW = indiH * 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indiW, indiW);
            layoutParams.leftMargin = indiH;
            layoutParams.rightMargin = indiH;
            llIndicator.addView(indicatorView, layoutParams);
        }
        // The first dot stays highlighted until the carousel reports a position change.
        setCurrentIndicator(0);
    }

    private void setCurrentIndicator(int position) {
        // Highlights the dot at position with primary_circle and greys the rest; a position
        // outside 0..size-1 leaves every dot grey.
        for (int i = 0; i < size; i++) {
            if (llIndicator != null) {
                View childView = llIndicator.getChildAt(i);
                if (i == position) {
                    childView.setBackgroundResource(R.drawable.primary_circle);
                } else {
                    childView.setBackgroundResource(R.drawable.grey_circle);
                }
            }
        }
    }

    public void stopBannerPlay() {
        // The null checks cover calls made after unbind has cleared these fields.
        if (vpBanner != null) {
            vpBanner.stopAutoPlay();
        }
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    public void startBannerPlay() {
        if (vpBanner != null) {
            vpBanner.startAutoPlay();
        }
        if (viewFlipper != null) {
            viewFlipper.startFlipping();
        }
    }

    @OnClick({R.id.tv_get_limit, R.id.tvBill, R.id.ivMessage})
    public void onViewClicked(View view) {
        // A second guard on top of the binder's debouncing listener.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_limit:
                EventBus.getDefault().post(new EventToLogin(MainActivity.GET_LIMIT));
                break;
            case R.id.tvBill:
                // Opens the bill list with selectIndex 1 in the extras.
                Intent intent = new Intent(getActivity(), MyBillListActivity.class);
                intent.putExtra("selectIndex", 1);
                SnackBarHelper.startActivity(getActivity(), intent);
                break;
            case R.id.ivMessage:
                EventBus.getDefault().post(new EventToLogin(MainActivity.MESSAGE));
                break;
        }
    }
}
