/*
 * View holder for a goods comment section. It inflates its own layout and shows the divider only
 * when the goods type matches the gold or silver string resource. A click on more-comments opens
 * the comment list screen with the stored id as the "id" extra. setId must be called before that
 * click, or the extra is null.
 */
package com.pelviza.ehlppz.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.ui.comment.CommentShowActivity;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

public class HolderComment extends BaseViewHolder {
    @Bind(R.id.line)
    View line;

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public HolderComment(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        // The layout is inflated with no parent, so its root layout params are not applied by a
        // container here.
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_comment, null);
    }

    /**
     * 根据商品类型设置分割线是否显示
     *
     * @param type 商品类型名称
     */
    public void setType(String type) {
        // The resource string is the receiver of equals, so a null type falls to GONE and does not
        // throw.
        if (getActivity().getString(R.string.gold).equals(type) || getActivity().getString(R.string.silver).equals(type)) {
            //如果是黄金商品或者白银交易
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tv_more_comment)
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped here on top of the binder's debouncing.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_more_comment://查看更多评论
                Intent i = new Intent(getActivity(), CommentShowActivity.class);
                i.putExtra("id", id);
                SnackBarHelper.startActivity(getActivity(), i);
                break;
            default:
                break;
        }
    }
}
