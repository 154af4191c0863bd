/*
 * Shows the message categories fetched from the server and opens a per-category list when a row is
 * tapped. onCreate binds the views, then init sets up an adapter whose rows are filled by
 * processItemView, disables pull-to-refresh and issues the first loadData. The list field holds
 * the last successful response, and onItemClick reads a row's type from it, so rows and list stay
 * in step because both come from the same setData call. onRestart reloads when a stored marker
 * names this class.
 */
package com.pelviza.ehlppz.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.MessageTypeResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Replaced wholesale by each successful load, and may become null if the response carries no
     * data.
     */
    private List<MessageTypeResponse.DataBean> list = new ArrayList<>();
    private VelmefenCommonAdapter adapter;
    /**
     * Inflated on the first empty result and reused afterwards, so the empty view is attached to
     * the list only once.
     */
    private View viewNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messsage);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.message_title));
        adapter = new VelmefenCommonAdapter<MessageTypeResponse.DataBean>(this, R.layout.item_message_one) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, MessageTypeResponse.DataBean data, int position) {
                processItemView(holder, data, position);
            }
        };
        ptListView.setAdapter(adapter);
        // DISABLED turns off the pull gestures, so the rows change only through loadData.
        ptListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptListView.setOnItemClickListener(this);

        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when the value stored under the R.string.topActivty key equals this class's
        // full name, then writes an empty string under the "topActivity" key.
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            loadData();
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    private void loadData() {
        showKProgress();
        HttpManager.loadForGet(WebApi.MESSAGE_TYPE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // Returns before touching any view once the activity is finishing, and in that
                // case the progress indicator is left as it is.
                if (isFinishing()) return;
                dismissKProgress();
                MessageTypeResponse entity = JSON.parseObject(result, MessageTypeResponse.class);
                // An errcode of "0" marks success; any other code shows the server's errmsg and
                // keeps the current rows.
                if (entity.getErrcode().equals("0")) {
                    list = entity.getData();
                    adapter.setData(list);
                    // A null data list counts as empty, so the no-data view with its tip text is
                    // used in both cases.
                    if ((list == null ? 0 : list.size()) == 0) {
                        if (viewNoData == null) {
                            viewNoData = LayoutInflater.from(MessageActivity.this).inflate(R.layout.view_no_data, null);
                            TextView tvTip = (TextView) viewNoData.findViewById(R.id.tv_tip);
                            tvTip.setText("暂无消息");
                            ptListView.setEmptyView(viewNoData);
                        }
                    }
                } else {
                    SnackBarHelper.showSnackBar(MessageActivity.this, entity.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissKProgress();
            }
        });
    }

    private void processItemView(VelmefenCommonAdapter.MyViewHolder holder, MessageTypeResponse.DataBean data, int position) {
        ImageView iv_type = (ImageView) holder.getView(R.id.iv_type);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_modifyTime = (TextView) holder.getView(R.id.tv_modifyTime);
        String title = "";

        // Each of the four known type codes picks its own icon and category label; any other code
        // leaves the label empty.
        if (data.getType() == 30) {
            ImagePresenter.displayDrawable(this, iv_type, R.mipmap.icon_message1);
            title = "新品上架";
        } else if (data.getType() == 31) {
            ImagePresenter.displayDrawable(this, iv_type, R.mipmap.icon_message2);
            title = "优惠活动";
        } else if (data.getType() == 32) {
            ImagePresenter.displayDrawable(this, iv_type, R.mipmap.icon_message3);
            title = "订单消息";
        } else if (data.getType() == 99) {
            ImagePresenter.displayDrawable(this, iv_type, R.mipmap.icon_message4);
            title = "系统消息";
        }
        tv_title.setText(title);
        // The content line shows the message title from the server, while tv_title holds the
        // category label chosen above.
        tv_content.setText(data.getTitle());
        tv_modifyTime.setText(data.getModifyTime());
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a tap that OnRepeatedlyClickUtil judges to be a repeat on the same row.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) return;
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Intent intent = new Intent(this, MessageListActivity.class);
        // Click positions run one ahead of list indexes, so position 1 reads list element 0; the
        // category label shown in the row becomes the next screen's title.
        intent.putExtra("type", list.get(position -1).getType());
        intent.putExtra("title", tv_title.getText().toString());
        SnackBarHelper.startActivity(this, intent);
    }
}
