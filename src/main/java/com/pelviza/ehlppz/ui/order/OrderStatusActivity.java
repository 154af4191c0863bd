/*
 * Shows the status history of one order. onCreate takes the order number and a numeric status code
 * from the launching intent or from saved state, installs the row adapter, shows a progress
 * indicator and requests the status list with that order number. On success the response's
 * logistics list feeds the adapter, whose rows are drawn by processOrderStatausView. A row with
 * nested logistics entries gets its own inner adapter, whose rows are drawn by
 * processLogisticainfo. onRestart reloads the list when a stored preference names this class.
 */
package com.pelviza.ehlppz.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.OrderStatusResponse;
import com.pelviza.ehlppz.utils.CollectionUtils;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.velmefen.library.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderStatusActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.llNo)
    LinearLayout llNo;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lvOrderStatus)
    ListView lvOrderStatus;
    @Bind(R.id.tvOrderNo)
    TextView tvOrderNo;
    /**
     * Replaced by a new adapter every time a row with nested entries is bound, so it only refers
     * to the most recently bound inner list.
     */
    VelmefenCommonAdapter logisticsInfoAdapter;
    String no;
    /**
     * Defaults to 0 when the extra is absent; only the values 10 and 15 change anything, namely
     * the first row's icon.
     */
    private int orderStatus;
    VelmefenCommonAdapter<OrderStatusResponse.DataBean.LogisticsListBean> orderStatusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        ButterKnife.bind(this);
        tvTitle.setText("订单状态");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A fresh launch reads the extras, while a recreated screen reads what onSaveInstanceState
        // wrote, so the keys "no" and "orderStatus" must match in both places.
        if (savedInstanceState == null) {
            no = intent.getStringExtra("no");
            orderStatus = intent.getIntExtra("orderStatus", 0);
        } else {
            no = savedInstanceState.getString("no");
            orderStatus = savedInstanceState.getInt("orderStatus");
        }
        orderStatusAdapter = new VelmefenCommonAdapter<OrderStatusResponse.DataBean.LogisticsListBean>(this, R.layout.item_logistics) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, OrderStatusResponse.DataBean.LogisticsListBean logisticsListBean, int position) {
                processOrderStatausView(holder, logisticsListBean, position);
            }
        };
        lvOrderStatus.setAdapter(orderStatusAdapter);
        // Both callbacks of loadOrderStatusList dismiss this indicator, except a success that
        // arrives while the activity is finishing.
        showKProgress();
        loadOrderStatusList();
    }

    /**
     * When the row has non-empty logistics info, time and content are hidden and an inner list
     * shows each entry; otherwise time and content are each shown only if their text is non-empty.
     * The icon depends only on position and orderStatus: row 0 gets qianshou for status 10 or 15
     * and processing for anything else, and every later row gets processed.
     */
    private void processOrderStatausView(VelmefenCommonAdapter.MyViewHolder holder, OrderStatusResponse.DataBean.LogisticsListBean logisticsListBean, int position) {
        ImageView ivLogo = (ImageView) holder.getView(R.id.ivLogo);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        VelmefenListView lvlogisticsInfo = (VelmefenListView) holder.getView(R.id.lvLogisticsInfo);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        tvTitle.setText(logisticsListBean.getTitle());
        // Declared final because the inner adapter's callback captures this list to find the last
        // entry.
        final List<OrderStatusResponse.DataBean.LogisticsListBean.LogisticsInfoBean> logisticsInfo = logisticsListBean.getLogisticsInfo();
        if (CollectionUtils.isCollectionNotEmpty(logisticsInfo)) {
            tvTime.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            lvlogisticsInfo.setVisibility(View.VISIBLE);
            // A fresh inner adapter is built on every bind of this row, including when a recycled
            // row view is bound again.
            logisticsInfoAdapter = new VelmefenCommonAdapter<OrderStatusResponse.DataBean.LogisticsListBean.LogisticsInfoBean>(this, R.layout.item_logisticsinfo) {
                @Override
                public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, OrderStatusResponse.DataBean.LogisticsListBean.LogisticsInfoBean logisticsInfoBean, int position) {
                    processLogisticainfo(holder, logisticsInfoBean, position, logisticsInfo);
                }
            };
            lvlogisticsInfo.setAdapter(logisticsInfoAdapter);
            logisticsInfoAdapter.setData(logisticsInfo);
        } else {
            lvlogisticsInfo.setVisibility(View.GONE);
            if (TextUtils.isEmpty(logisticsListBean.getTime())) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(logisticsListBean.getTime());
            }
            if (TextUtils.isEmpty(logisticsListBean.getContent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(logisticsListBean.getContent());
            }
        }
        if (position == 0) {
            if (orderStatus == 10 || orderStatus == 15) {
                ivLogo.setImageResource(R.mipmap.qianshou);
            } else {
                ivLogo.setImageResource(R.mipmap.processing);
            }
        } else {
            ivLogo.setImageResource(R.mipmap.processed);
        }
    }

    /**
     * Draws one nested entry as a timeline step. The connecting line is hidden only on the last
     * entry; with 3 entries, only position 2 hides it. The first entry gets a 20dp processing
     * icon, and later entries get a 10dp gray dot. In both cases the left margin plus half the
     * icon is 26dp (16 + 10 and 21 + 5), and the line margin is half the icon width.
     */
    private void processLogisticainfo(VelmefenCommonAdapter.MyViewHolder holder, OrderStatusResponse.DataBean.LogisticsListBean.LogisticsInfoBean logisticsInfoBean, int position, List<OrderStatusResponse.DataBean.LogisticsListBean.LogisticsInfoBean> logisticsInfo) {
        ImageView ivLine = (ImageView) holder.getView(R.id.ivLine);
        ImageView ivLogo = (ImageView) holder.getView(R.id.ivLogo);
        LinearLayout llLeft = (LinearLayout) holder.getView(R.id.llLeft);
        if (position == logisticsInfo.size() - 1) {
            ivLine.setVisibility(View.GONE);
        } else {
            ivLine.setVisibility(View.VISIBLE);
        }
        // These params are attached before their margins are set below; the margins are then
        // changed on the same objects.
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llLeft.setLayoutParams(left);
        LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(DensityUtil.dp2px(1, this), LinearLayout.LayoutParams.MATCH_PARENT);
        ivLine.setLayoutParams(line);
        if (position == 0) {
            LinearLayout.LayoutParams logo = new LinearLayout.LayoutParams(DensityUtil.dp2px(20, this), DensityUtil.dp2px(20, this));
            ivLogo.setLayoutParams(logo);
            line.setMargins(DensityUtil.dp2px(10, this), 0, 0, 0);
            ivLogo.setImageResource(R.mipmap.processing);
            left.setMargins(DensityUtil.dp2px(16, this), 0, 0, 0);
        } else {
            LinearLayout.LayoutParams logo = new LinearLayout.LayoutParams(DensityUtil.dp2px(10, this), DensityUtil.dp2px(10, this));
            ivLogo.setLayoutParams(logo);
            line.setMargins(DensityUtil.dp2px(5, this), 0, 0, 0);
            ivLogo.setImageResource(R.drawable.shape_oval_gray);
            left.setMargins(DensityUtil.dp2px(21, this), 0, 0, 0);
        }
        TextView tvContext = (TextView) holder.getView(R.id.tvContext);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        tvContext.setText(logisticsInfoBean.getContext());
        tvTime.setText(logisticsInfoBean.getTime());
    }

    /**
     * Writes the two values that onCreate restores when savedInstanceState is present.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("no", no);
        outState.putInt("orderStatus", orderStatus);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The reload runs only when the preference named by the topActivty string resource equals
        // this class's fully qualified name. The literal "topActivity" key is then set to empty.
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            loadOrderStatusList();
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    private void loadOrderStatusList() {
        // String.valueOf sends the text "null" when no order number was provided, instead of
        // throwing.
        Map<String, String> paramsMap = new HashMap<>(1);
        paramsMap.put("no", String.valueOf(no));
        HttpManager.loadForGet(WebApi.ORDERSTATUS_LIST, this, paramsMap, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Returns before touching any view once the activity is finishing, which also
                // leaves the progress indicator as it is.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                // The order-number row becomes visible as soon as any response arrives, before the
                // error code is checked.
                llNo.setVisibility(View.VISIBLE);
                OrderStatusResponse bean = JSON.parseObject(json, OrderStatusResponse.class);
                // Only errcode "0" updates the list and order number. A null data block returns
                // without changing either, and any other code shows errmsg in a snackbar.
                if (bean.getErrcode().equals("0")) {
                    if (bean.getData() == null) {
                        return;
                    }
                    orderStatusAdapter.setData(bean.getData().getLogisticsList());
                    tvOrderNo.setText(bean.getData().getOrderNo());
                } else {
                    SnackBarHelper.showSnackBar(OrderStatusActivity.this, bean.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errString) {
                // On failure the list keeps its previous contents and no message is shown.
                dismissKProgress();
            }
        });
    }
}
