/*
 * Shows a swipeable full-screen preview of a list of image paths, starting at a given index and
 * showing an "n/total" counter. onCreate binds the views before init reads the intent or the saved
 * Bundle and sets the bottom buttons' visibility. initview then builds the pager from piclist. The
 * page listener keeps position in step with swiping, and onSaveInstanceState writes the same four
 * keys init reads back, so a recreated activity resumes on the same image. With buttons shown,
 * confirm posts the current path as an EventSelectPhoto; without them, tapping a photo closes the
 * preview.
 */
package com.pelviza.ehlppz.ui.image;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventSelectPhoto;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.ui.camera.CameraActivity;
import com.pelviza.ehlppz.view.MutipleTouchViewPager;
import com.velmefen.library.view.photoview.PhotoView;
import com.velmefen.library.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
*  描述：图片预览页面
*/
public class ImagePagerActivity extends BaseActivity {
    /**
     * Used as the key both in the starting intent and in the saved Bundle; when the key is absent,
     * both reads default to false, which hides the buttons.
     */
    public static final String EXTRA_IS_NEED_BUTTON = "isNeedButton";
    @Bind(R.id.pager)
    MutipleTouchViewPager pager;
    @Bind(R.id.ll_pager)
    LinearLayout llPager;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tvOk)
    TextView tvOk;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    /** 图片url列表 */
    private String[] list;
    /** 当前索引 */
    private int position;
    /** 图片url列表 */
    private List<String> piclist;
    /** 是否是uri */
    private boolean isUri;
    /** 是否需要底部按钮 */
    private boolean isNeedButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);
        // Binding must come before init, because init sets the visibility of tvOk and tvCancel.
        ButterKnife.bind(this);
        init(savedInstanceState);
        initview();
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.black).init();
    }

    private void init(Bundle savedInstanceState) {
        // A null Bundle means a fresh start, so the values come from the intent; requireNonNull
        // fails at once if the intent carries no extras at all.
        if (savedInstanceState == null) {
            // 来自Intent
            list = Objects.requireNonNull(getIntent().getExtras()).getStringArray("piclist");
            position = getIntent().getExtras().getInt("position");
            isUri = getIntent().getExtras().getBoolean("isUri");

            isNeedButton = getIntent().getExtras().getBoolean(EXTRA_IS_NEED_BUTTON, false);
        } else {
            // 来自上下文销毁前存储的Bundle
            list = savedInstanceState.getStringArray("piclist");
            position = savedInstanceState.getInt("position");
            isUri = savedInstanceState.getBoolean("isUri");
            isNeedButton = savedInstanceState.getBoolean(EXTRA_IS_NEED_BUTTON, false);
        }
        // A missing array becomes an empty list, so getCount returns 0 and, with position
        // defaulting to 0, the counter reads "1/0". Arrays.asList gives a fixed-size view over the
        // array.
        piclist = Arrays.asList(list != null ? list : new String[]{});
        if (isNeedButton) {
            tvCancel.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.VISIBLE);
        } else {
            tvOk.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
    }

    private void initview() {
        // The counter is 1-based while position is 0-based: position 2 of 5 images shows "3/5".
        int index = position + 1;
        llPager.setVisibility(View.VISIBLE);
        tvIndex.setVisibility(View.VISIBLE);
        tvIndex.setText(index + "/"
                + piclist.size());
        // Leaves a 20-pixel gap between neighbouring pages while swiping.
        pager.setPageMargin(20);
        ImagePagerPhotoAdapter adapter = new ImagePagerPhotoAdapter(piclist, this);
        pager.setAdapter(adapter);
        // The listener is only added after this jump, so the jump does not reach onPageSelected;
        // that is why the counter is set directly above.
        pager.setCurrentItem(position);
        // 更新下标
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // This stored index is what onSaveInstanceState and the confirm button later read.
                position = arg0;
                tvIndex.setText(arg0 + 1 + "/"
                        + piclist.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 存储当前索引到Bundle中
        super.onSaveInstanceState(outState);
        // Saves the original array rather than piclist, because init restores from this array.
        outState.putStringArray("piclist", list);
        outState.putInt("position", position);
        outState.putBoolean("isUri", isUri);
        outState.putBoolean(EXTRA_IS_NEED_BUTTON, isNeedButton);
    }


    /**
     * Inflates one photo page per path on demand. The page view itself is the object returned from
     * instantiateItem, so isViewFromObject compares by identity and destroyItem removes that same
     * view.
     */
    public class ImagePagerPhotoAdapter extends PagerAdapter {

        private List<String> pathList;
        private LayoutInflater inflater;
        private Context context;

        public ImagePagerPhotoAdapter(List<String> pathList, Context context) {
            this.pathList = pathList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * 销毁显示过的界面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 获取界面的数目
         */
        @Override
        public int getCount() {
            return pathList.size();
        }

        /**
         * 显示对应的界面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = pathList.get(position);
            View imageLayout = inflater.inflate(R.layout.item_pic_phote, null);
            PhotoView imageView = imageLayout.findViewById(R.id.image);
            // isUri chooses between loading the path as a local file Uri and passing the path
            // straight to ImagePresenter.display. Loading is skipped once the activity is
            // finishing, which leaves an empty page.
            if (isUri && !ImagePagerActivity.this.isFinishing()) {
                ImagePresenter.displayUriFile(context, imageView, Uri.fromFile(new File(path)));
            } else {
                if (!ImagePagerActivity.this.isFinishing()) {
                    ImagePresenter.display(path, imageView);
                }
            }
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    // Tap-to-close only applies when the buttons are hidden; with buttons shown,
                    // the user leaves through confirm or cancel.
                    if (!isNeedButton) {
                        ImagePagerActivity.this.finish();
                    }
                }
            });
            container.addView(imageLayout);
            return imageLayout;
        }

        /**
         * 判断显示的是否是同一张图片, 这里返回对象是否相同即可
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * The ViewBinder routes both buttons here, and the view id picks the action.
     */
    @OnClick({R.id.tvOk, R.id.tvCancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Confirm first asks BaseApplication to finish CameraActivity, then posts the path at the
        // current position, then finishes this screen. The position used is the start index or the
        // last one set by onPageSelected.
        if (id == R.id.tvCancel) {
            finish();
        } else if (id == R.id.tvOk) {
            /**先关闭相机页面*/
            BaseApplication.getInstance().finishActivity(CameraActivity.class);
            /**在关闭图片预览页面*/
            EventBus.getDefault().post(new EventSelectPhoto(piclist.get(position)));
            finish();
        }
    }
}
