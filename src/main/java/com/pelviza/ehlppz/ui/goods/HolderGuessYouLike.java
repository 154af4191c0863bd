/*
 * Shows recommended goods as a single grid row, one column per item, each with a fixed-size
 * picture, name, monthly repayment and term. init sizes the pictures from the screen width and
 * attaches an adapter whose per-item callback is processView. setGuessYouLikeData then resizes the
 * grid to fit the list and hands the list to that adapter. A tap looks the item up in the same
 * stored list and opens GoodsDetailActivity. init must have run before setGuessYouLikeData, which
 * reads imgWidth and likeAdapter.
 */
package com.pelviza.ehlppz.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.GoodsResponse;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.List;

/**
 * 你可能会喜欢的
 */

public class HolderGuessYouLike extends BaseViewHolder implements
        AdapterView.OnItemClickListener {

    @Bind(R.id.gv_you_like)
    VelmefenGridView gvYouLike;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.tv_watch_detail)
    TextView tvWatchDetail;

    private int imgWidth;
    private int imgHeight;
    private List<GoodsResponse.DataBean> listGoods;
    private VelmefenCommonAdapter likeAdapter;

    public HolderGuessYouLike(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_guess_you_like, null);
    }

    @Override
    public void init() {
        super.init();

        // The usable width is the screen minus 80dp, split into three pictures; for example a
        // 1080px screen at density 3 gives 1080 - 240 = 840, so imgWidth is 280 and imgHeight 224.
        int screenWidth = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(80f, getActivity());
        imgWidth = screenWidth / 3;
        // Multiplying before dividing keeps the 4:5 height exact in integer math, as in 280 * 4 /
        // 5 = 224.
        imgHeight = imgWidth * 4 / 5;

        likeAdapter = new VelmefenCommonAdapter<GoodsResponse.DataBean>(getActivity(), R.layout.item_guess_you_like) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, GoodsResponse.DataBean data, int position) {
                processView(holder, data, position);
            }
        };

        gvYouLike.setAdapter(likeAdapter);
        gvYouLike.setOnItemClickListener(this);
    }

    public void setGuessYouLikeData(List<GoodsResponse.DataBean> listGoods) {
        // A null list returns before it is stored or the grid is touched, so the grid and its
        // taps keep the previous items.
        if (listGoods == null) {
            return;
        }
        this.listGoods = listGoods;

        // The grid is as wide as all pictures side by side plus 80dp. With five items and imgWidth
        // 280 at density 3 that is 1400 + 240 = 1640px, wider than the screen; an empty list
        // leaves only the 80dp.
        int layoutWidth = imgWidth * listGoods.size() + DensityUtil.dp2px(80f, getActivity());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gvYouLike.setLayoutParams(ll);

        // One column per item keeps every good on one row.
        gvYouLike.setNumColumns(listGoods.size());
        gvYouLike.setColumnWidth(imgWidth);

        likeAdapter.setData(listGoods);
    }

    public void setWatchDetail(int isWatchPicTxt) {
        // Only 1 picks the pull-up hint; any other value shows the pull-down one.
        if (isWatchPicTxt == 1) {
            ivArrow.setImageResource(R.mipmap.pull_up_watch_more);
            tvWatchDetail.setText("上拉查看图文详情");
        } else {
            ivArrow.setImageResource(R.mipmap.pull_down_watch_more);
            tvWatchDetail.setText("下拉收起图文详情");
        }
    }

    private void processView(VelmefenCommonAdapter.MyViewHolder holder, GoodsResponse.DataBean data, int position) {
        final ImageView ivGoods = (ImageView) holder.getView(R.id.iv_goods);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvTerm = (TextView) holder.getView(R.id.tv_term);

        // Every picture gets the size computed in init, whatever the image's own size.
        ivGoods.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));
        ImagePresenter.display(data.getCommendImg(), ivGoods);

        tvName.setText(data.getName());
        tvPrice.setText("¥" + ArithUtil.round(String.valueOf(data.getMonthlyRepayment())));
        tvTerm.setText("×" + data.getTerm() + "期");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A repeated tap on the same view and position is dropped, so the detail screen opens
        // once.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) return;

        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("id", String.valueOf(listGoods.get(position).getCarTypeId()));
        intent.putExtra("type", listGoods.get(position).getTypeClass());
        SnackBarHelper.startActivity(getActivity(), intent);
    }

}
