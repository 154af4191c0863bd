/*
 * Shows a paged list of comments, optionally filtered by a car type id taken from the launching
 * intent or the saved state. onCreate binds views, then init sizes the photo cells, builds the
 * adapter and starts the first load. Each pull down or pull up calls loadCommentList, whose
 * callback feeds processData and then setPullToRefresh. pageNum, listComment and the footer view
 * are shared across these calls, and pulling up is switched off once a page comes back short. Each
 * row masks the phone number, strips markup and shows up to three photos that open a pager when
 * tapped.
 */
package com.pelviza.ehlppz.ui.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.CommentPhotoAdapter;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.CommentResponse;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in initViewId and init as the back button's click listener, the list's pull
 * listener and its item click listener.
 */
public class CommentShowActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.line)
    View line;

    private ListView listView;
    private VelmefenCommonAdapter commentAdapter;
    private View viewNoData;
    private int width;//评论里面图片的宽度
    /**
     * Set in init to four fifths of width.
     */
    private int height;
    /**
     * Holds every row loaded so far; a refresh replaces it with the server's page and a load-more
     * appends to it, and the adapter is given this same list.
     */
    private List<CommentResponse.DataBean.CarStoryListBean> listComment = new ArrayList<>();
    /**
     * The 1-based page last requested; a failed load-more steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    private View loadCompleteView;//加载完毕View

    /**
     * Sent as carTypeId; when empty, the request goes out without that parameter.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initViewId(savedInstanceState);
        init();
    }

    private void initViewId(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            id = getIntent().getStringExtra("id");
        } else {
            // Reading it back from the bundle keeps the same filter after the activity is
            // recreated, matching onSaveInstanceState.
            id = savedInstanceState.getString("id");
        }

        llBack.setOnClickListener(this);
    }

    private void init() {
        tvTitle.setText(getString(R.string.comment_order_show_title));
        line.setVisibility(View.VISIBLE);
        // Each photo cell is a third of the screen minus 20dp, e.g. 1080px at density 3 gives 360
        // - 60 = 300px wide and 300 * 4 / 5 = 240px high; integer division truncates.
        width = DensityUtil.getScreenWidth(this) / 3 - DensityUtil.dp2px(20.0F, this);
        height = width * 4 / 5;

        // The footer must exist before any load finishes, because processData removes it and
        // setPullToRefresh may add it.
        setLoadCompleteView();

        //Adapter
        commentAdapter = new VelmefenCommonAdapter<CommentResponse.DataBean.CarStoryListBean>(this, R.layout.item_comment) {

            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, CommentResponse.DataBean.CarStoryListBean o, int position) {
                processCommentView(holder, o, position);
            }
        };

        listView = ptListView.getRefreshableView();
        View paddingView = LayoutInflater.from(this).inflate(R.layout.view_padding, null);
        // Added before the adapter is set, which older Android versions require for header views.
        listView.addHeaderView(paddingView);

        // Both directions start enabled; setPullToRefresh narrows this to pull-down only once a
        // page comes back shorter than pageSize.
        ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptListView.setOnRefreshListener(this);
        ptListView.setOnItemClickListener(this);
        ptListView.setAdapter(commentAdapter);

        // Dialog shows the progress dialog and starts at page 1.
        loadCommentList(LoadType.Dialog);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
    }

    //---------------------数据加载-------------------------

    private void loadCommentList(final LoadType loadType) {
        // Refresh and Dialog restart at page 1, while LoadMore advances pageNum before the
        // request, so the request asks for the next page.
        switch (loadType) {
            case Refresh:
                pageNum = 1;
                break;
            case Dialog:
                showKProgress();
                pageNum = 1;
                break;
            case LoadMore:
                pageNum++;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(id)) {
            params.put("carTypeId", id);
        }
        // The callback keeps loadType, so the response is handled as a replace or an append
        // according to the gesture that started it.
        HttpManager.loadForGet(WebApi.COMMENT_LIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                // If the activity is closing, the response is dropped before any view is touched.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                CommentResponse cResponse = JSON.parseObject(response, CommentResponse.class);
                // An errcode of "0" marks success; any other code rolls a load-more page back,
                // stops the refresh spinner and shows the server's errmsg.
                if (cResponse.getErrcode().equals("0")) {
                    processData(loadType, cResponse);
                } else {
                    if (loadType == LoadType.LoadMore) {
                        // Undoing the increment makes the next pull-up ask for the same page
                        // again, e.g. page 3 fails and pageNum returns to 2.
                        pageNum--;
                    }
                    if (ptListView != null) {
                        ptListView.onRefreshComplete();
                    }
                    SnackBarHelper.showSnackBar(tvTitle, cResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
                // Same rollback as the error branch, so a network failure does not skip a page.
                if (loadType == LoadType.LoadMore) {
                    pageNum--;
                }
                if (ptListView != null) {
                    ptListView.onRefreshComplete();
                }
            }
        });
    }

    //处理服务器数据
    private void processData(LoadType loadType, CommentResponse data) {
        // Removing the footer first keeps at most one copy attached, since setPullToRefresh may
        // add it again after this load.
        listView.removeFooterView(loadCompleteView);
        switch (loadType) {
            case Refresh:
            case Dialog:
                // The whole list is replaced with the new page; the empty view is inflated and set
                // only the first time a page comes back empty.
                listComment = data.getData().getCarStoryList();
                commentAdapter.setData(listComment);

                if ((listComment != null ? listComment.size() : 0) == 0) {//没有数据
                    if (viewNoData == null && ptListView != null) {
                        viewNoData = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
                        ptListView.setEmptyView(viewNoData);
                    }
                }
                break;
            case LoadMore: //加载更多
                // A null or empty load-more page leaves the list untouched, yet setPullToRefresh
                // still adds the footer for it.
                if ((data.getData().getCarStoryList() != null ? data.getData().getCarStoryList().size() : 0) > 0) {
                    listComment.addAll(data.getData().getCarStoryList());
                    commentAdapter.setData(listComment);
                }
                break;
        }

        // Passes only the new page, not the accumulated list, so the short-page check looks at
        // this response alone.
        setPullToRefresh(loadType, data.getData().getCarStoryList());
    }

    //处理上下拉控件效果
    private void setPullToRefresh(LoadType loadType, List<CommentResponse.DataBean.CarStoryListBean> listResult) {
        if (ptListView == null) {
            return;
        }
        ptListView.onRefreshComplete();
        // A page shorter than pageSize (15) means no more data, e.g. 15 rows keep both directions
        // and 9 rows switch to pull-down only.
        if ((listResult == null ? 0 : listResult.size()) < pageSize) {
            ptListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The footer is shown after any load-more, or after a refresh that returned at least
            // one row; an empty first page shows only the empty view.
            boolean needFooter = loadType == LoadType.LoadMore || (listResult == null ? 0 : listResult.size()) > 0;
            if (needFooter) {//加载完所有数据
                listView.addFooterView(loadCompleteView);
            }
        } else {
            ptListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadCommentList(LoadType.Refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadCommentList(LoadType.LoadMore);
    }

    /**
     * Fills one row; the adapter calls it for each position through setItemView.
     */
    private void processCommentView(VelmefenCommonAdapter.MyViewHolder holder, CommentResponse.DataBean.CarStoryListBean item, int position) {
        TextView tvMobile = (TextView) holder.getView(R.id.tv_mobile);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvComment = (TextView) holder.getView(R.id.tv_comment);
        VelmefenGridView gvPhoto = (VelmefenGridView) holder.getView(R.id.gv_photo);
        View line = holder.getView(R.id.line);

        //设置手机号，遮住第4到第7位
        String mobile = item.getMobile();
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 7) {
            // Keeps the first three characters and everything from index 7 on, replacing indices 3
            // to 6, so 11 characters stay 3 + 4 + 4; a 7-character string ends with the stars and
            // shorter ones show unmasked.
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        tvMobile.setText(mobile);
        tvTag.setText(item.getDesc());
        tvTime.setText(item.getBuyTime());
        String comment = item.getContent();
        if (!TextUtils.isEmpty(comment)) {
            // Strips HTML tags first and then turns &nbsp; into a space, because the content may
            // hold markup.
            comment = comment.replaceAll("</?[^>]+>", "");
            comment = comment.replace("&nbsp;", " ");
            tvComment.setText(comment);
        } else {
            tvComment.setText("");
        }

        // The divider is hidden under the last row; position is compared against listComment, the
        // same list given to the adapter.
        if (position == listComment.size() - 1) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        //设置图片gv，最多显示3张
        List<String> listUrls;
        List<String> list = item.getImgArr();
        if (list == null) {
            listUrls = new ArrayList<>();
        } else if (list.size() >= 4) {
            listUrls = list.subList(0, 3);
        } else {
            listUrls = list;
        }
        // A new photo adapter and click listener are made on every row binding, sized with the
        // cell width and height from init.
        final CommentPhotoAdapter photoAdapter = new CommentPhotoAdapter(this, width, height);
        gvPhoto.setAdapter(photoAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated taps on the same cell are ignored.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
                    return;
                }

                // The URL list is read from the tapped cell's tag under R.id.list and handed to
                // the pager along with the tapped index.
                List<String> tags = (List<String>) view.getTag(R.id.list);
                Intent intent = new Intent(CommentShowActivity.this, ImagePagerActivity.class);
                intent.putExtra("piclist", tags.toArray(new String[0]));
                intent.putExtra("position", position);
                SnackBarHelper.startActivity(CommentShowActivity.this, intent);
            }
        });
        photoAdapter.setData(listUrls);
    }

    //加载完毕View
    private void setLoadCompleteView() {
        // Inflated once in init and reused; processData and setPullToRefresh detach and attach it
        // as the list footer.
        loadCompleteView = LayoutInflater.from(this).inflate(R.layout.view_load_complete, null);
        TextView tvTip = (TextView) loadCompleteView.findViewById(R.id.tv_tip);
        ImageView ivMore = (ImageView) loadCompleteView.findViewById(R.id.iv_more);
        LinearLayout llWatchMore = (LinearLayout) loadCompleteView.findViewById(R.id.ll_watch_more);

        tvTip.setText(getString(R.string.load_complete));
        tvTip.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
        // Hiding the arrow and clearing the background leaves only the tip text visible.
        ivMore.setVisibility(View.GONE);
        llWatchMore.setBackgroundResource(R.color.transparent);
    }

    //--------------------初始化事件------------------------------

    //返回
    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
