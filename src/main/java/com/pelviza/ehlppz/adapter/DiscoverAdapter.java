/*
 * Feeds the discover list with two row kinds chosen by each item's open tag: article rows with
 * title, remark, summary and one logo image, and banner rows with the same text plus a photo grid.
 * getView picks the type, reuses or inflates the matching layout and holder, then hands the item
 * to the matching setter. Banner grids open a full-screen image pager when a photo is tapped and
 * post an event bus message when the touch lands outside the photos.
 */
package com.pelviza.ehlppz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.event.EventToLogin;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.DiscoverResponse;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscoverAdapter extends BaseAdapter {

    /**
     * View type ids must stay between 0 and getViewTypeCount() minus one, which is why they are 0
     * and 1 and the count is 2.
     */
    private final int ARTICLE = 0;//文章
    private final int BANNER = 1;//轮播图

    private LayoutInflater layoutInflater;
    private Context context;
    private int width;
    private int height;

    private List<DiscoverResponse.DataBean.ListBean> list;

    public DiscoverAdapter(Context context) {
        super();
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        //广告图
        width = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(62.0F, context)) / 3;
        height = width * 3 / 4;
    }

    public void setData(List<DiscoverResponse.DataBean.ListBean> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int pos) {
        return list.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        // Only openTag 2 yields a banner row; every other value, including unexpected ones,
        // renders as an article.
        if (list.get(position).getOpenTag() == 2) {
            return BANNER;
        } else {
            return ARTICLE;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderArticle viewHolderArticle = null;
        ViewHolderBanner viewHolderBanner = null;
        int type = getItemViewType(position);

        // ListView recycles views per view type, so a non-null convertView here already holds the
        // holder class matching type.
        if (convertView == null) {
            if (type == ARTICLE) {
                convertView = layoutInflater.inflate(R.layout.item_article, null);
                viewHolderArticle = new ViewHolderArticle(convertView);
                convertView.setTag(viewHolderArticle);
            } else if (type == BANNER) {
                convertView = layoutInflater.inflate(R.layout.item_banner, null);
                viewHolderBanner = new ViewHolderBanner(convertView);
                convertView.setTag(viewHolderBanner);
            }
        } else {
            if (type == ARTICLE) {
                viewHolderArticle = (ViewHolderArticle) convertView.getTag();
            } else if (type == BANNER) {
                viewHolderBanner = (ViewHolderBanner) convertView.getTag();
            }
        }

        final DiscoverResponse.DataBean.ListBean item = list.get(position);

        switch (type) {
            case ARTICLE:
                //文章
                setArticleViewData(viewHolderArticle, item);

                break;
            case BANNER:
                //广告图
                setBannerViewData(viewHolderBanner, item);

                break;
        }

        return convertView;
    }

    private void setBannerViewData(ViewHolderBanner bannerHolder, final DiscoverResponse.DataBean.ListBean item) {

        bannerHolder.tvTitle.setText(item.getTitle());

        // Remark and summary views are hidden when their text is empty and made visible again
        // otherwise, because recycled rows may carry another item's visibility.
        if (TextUtils.isEmpty(item.getRemark())) {
            bannerHolder.tvRemark.setVisibility(View.GONE);
        } else {
            bannerHolder.tvRemark.setVisibility(View.VISIBLE);
            bannerHolder.tvRemark.setText(item.getRemark());
        }

        if (TextUtils.isEmpty(item.getSummary())) {
            bannerHolder.tvIntroduction.setVisibility(View.GONE);
        } else {
            bannerHolder.tvIntroduction.setVisibility(View.VISIBLE);
            bannerHolder.tvIntroduction.setText(item.getSummary());
        }

        final List<String> imageList = item.getImageList();

        // Logs the image list as JSON under the lcb tag before binding.
        DebugLog.i("lcb", "imageList===" + JSON.toJSONString(imageList));

        if (imageList != null && imageList.size() > 0) {
            bannerHolder.gvPhoto.setVisibility(View.VISIBLE);
            // A new photo adapter is built on every bind, sized by the thumbnail width and height
            // computed in the constructor.
            final CommentPhotoAdapter photoAdapter = new CommentPhotoAdapter(context, width, height);
            bannerHolder.gvPhoto.setAdapter(photoAdapter);
            //照片
            bannerHolder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Ignores a repeated tap on the same view and position, as judged by the
                    // shared click utility.
                    if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
                        return;
                    }

                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    // The pager receives the whole image list as a string array under piclist,
                    // plus the tapped grid index under position.
                    intent.putExtra("piclist", imageList.toArray(new String[0]));
                    intent.putExtra("position", position);
                    // The cast requires the adapter's context to be an Activity.
                    SnackBarHelper.startActivity((Activity) context, intent);
                }
            });

            // A touch outside any photo posts an event with code DISCOVER_H5 and the item's title,
            // content, redirect type and URL.
            bannerHolder.gvPhoto.setOnTouchInvalidPositionListener(new VelmefenGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int action) {
                    // Values are read from the item at touch time, and the redirect type is sent
                    // as its decimal string.
                    String title = item.getTitle();
                    String content = item.getContent();
                    String redirectType = String.valueOf(item.getRedirectType());
                    String url = item.getUrl();
                    EventBus.getDefault().post(new EventToLogin(MainActivity.DISCOVER_H5, title, content, redirectType, url));
                    return false;
                }
            });
            photoAdapter.setData(imageList);
        } else {
            // A null or empty image list hides the grid and attaches no adapter or listeners.
            bannerHolder.gvPhoto.setVisibility(View.GONE);
        }
    }

    private void setArticleViewData(ViewHolderArticle articleHolder, DiscoverResponse.DataBean.ListBean item) {

        articleHolder.tvTitle.setText(item.getTitle());

        if (TextUtils.isEmpty(item.getRemark())) {
            articleHolder.tvRemark.setVisibility(View.GONE);
        } else {
            articleHolder.tvRemark.setVisibility(View.VISIBLE);
            articleHolder.tvRemark.setText(item.getRemark());
        }

        if (TextUtils.isEmpty(item.getSummary())) {
            articleHolder.tvIntroduction.setVisibility(View.GONE);
        } else {
            articleHolder.tvIntroduction.setVisibility(View.VISIBLE);
            articleHolder.tvIntroduction.setText(item.getSummary());
        }

        // The logo is shown only for a non-empty image string; otherwise it is hidden so a
        // recycled row does not keep a previous item's logo.
        if (!TextUtils.isEmpty(item.getImage())) {
            articleHolder.ivLogo.setVisibility(View.VISIBLE);
            ImagePresenter.display(item.getImage(), articleHolder.ivLogo);
        } else {
            articleHolder.ivLogo.setVisibility(View.GONE);
        }
    }

    /**
     * 专栏
     */
    static class ViewHolderArticle {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvRemark)
        TextView tvRemark;
        @Bind(R.id.tvIntroduction)
        TextView tvIntroduction;
        @Bind(R.id.ivLogo)
        ImageView ivLogo;

        ViewHolderArticle(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 广告图
     */
    static class ViewHolderBanner {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvRemark)
        TextView tvRemark;
        @Bind(R.id.tvIntroduction)
        TextView tvIntroduction;
        @Bind(R.id.gvPhoto)
        VelmefenGridView gvPhoto;

        ViewHolderBanner(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
