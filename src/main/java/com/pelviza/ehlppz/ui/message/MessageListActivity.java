/*
 * Lists the messages of one category and turns a tap on a row into navigation chosen by its type
 * code. The category comes from the intent or from saved state. init reads type and title, sizes
 * the goods thumbnail once, sets an adapter whose rows are filled by processData, and starts
 * loadData, which sends the type as a query parameter. The click handler reads routing details
 * from JSON held in each message's content and stores any order number in the shared no field
 * before dispatching.
 */
package com.pelviza.ehlppz.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventSelectTab;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.manager.ImagePresenter;
import com.pelviza.ehlppz.response.MessageTypeResponse;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动、新品上架、订单消息、系统消息列表
 */

public class MessageListActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.lv_message)
    ListView lvMessage;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Defaults to -1 when the intent supplies no type, and that value is still sent to the server
     * as "-1".
     */
    private int type = -1;
    private String title;
    private VelmefenCommonAdapter myCommonAdapter;
    private List<MessageTypeResponse.DataBean> messageList = new ArrayList<>();
    /**
     * One LayoutParams instance is built in init and applied to every row's thumbnail, so all
     * thumbnails share the same size and right margin.
     */
    private LinearLayout.LayoutParams goodsLayoutParams;
    /**
     * Written by a row's click only when that row's JSON content has the key, so otherwise it
     * keeps the value from an earlier click.
     */
    private String no; //系统消息中的单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        line.setVisibility(View.VISIBLE);
        // A fresh launch reads the extras; after recreation the values written by
        // onSaveInstanceState are used instead.
        if (savedInstanceState == null) {
            type = getIntent().getIntExtra("type", -1);
            title = getIntent().getStringExtra("title");
        } else {
            type = savedInstanceState.getInt("type");
            title = savedInstanceState.getString("title");
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        int screenWidth = DensityUtil.getScreenWidth(this);
        // The thumbnail is a sixth of the screen wide with a 5:4 width-to-height ratio. On a 1080
        // px wide screen that is 180 by 144 px, with 10 dp of right margin converted to pixels.
        int imageWidth = screenWidth / 6;
        int imageHeight = imageWidth * 4/5;
        int padding = DensityUtil.dp2px(10.0F, this);
        goodsLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        goodsLayoutParams.rightMargin = padding;

        myCommonAdapter = new VelmefenCommonAdapter<MessageTypeResponse.DataBean>(this, R.layout.item_message_two) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, MessageTypeResponse.DataBean data, int position) {
                processData(holder, data, position);
            }
        };
        lvMessage.setAdapter(myCommonAdapter);
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putString("title", title);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Same reload rule as the category screen: reload only when the marker under the
        // R.string.topActivty key names this class, then store an empty string under
        // "topActivity".
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            loadData();
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    private void loadData() {
        showKProgress();
        HashMap<String, String> params = new HashMap<>(1);
        params.put("type", String.valueOf(type));
        HttpManager.loadForGet(WebApi.MESSAGE_LIST, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) return;
                dismissKProgress();
                MessageTypeResponse entity = JSON.parseObject(result, MessageTypeResponse.class);
                // On success the whole list is replaced; on a nonzero errcode the server message
                // is shown and the old rows stay.
                if (entity.getErrcode().equals("0")) {
                    messageList = entity.getData();
                    myCommonAdapter.setData(messageList);
                } else {
                    SnackBarHelper.showSnackBar(MessageListActivity.this, entity.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissKProgress();
            }
        });

    }

    private void processData(VelmefenCommonAdapter.MyViewHolder holder, MessageTypeResponse.DataBean data, int position) {
        TextView tvModifyTime = (TextView) holder.getConvertView().findViewById(R.id.tv_modifyTime);
        TextView tvTitle = (TextView) holder.getConvertView().findViewById(R.id.tv_message_title);
        TextView tvContent = (TextView) holder.getConvertView().findViewById(R.id.tv_message_content);
        ImageView ivGoods = (ImageView) holder.getConvertView().findViewById(R.id.iv_goods);
        RelativeLayout rlMessage = (RelativeLayout) holder.getConvertView().findViewById(R.id.rl_message);

        // Reapplying the shared params on every bind keeps recycled rows at the computed thumbnail
        // size.
        ivGoods.setLayoutParams(goodsLayoutParams);
        tvContent.setText(data.getSynopsis());
        tvModifyTime.setText(data.getModifyTime());
        // Order (32) and system (99) messages hide the title line and put the title in the content
        // line, overwriting the synopsis set just above. Other types show title and synopsis
        // separately.
        if (data.getType() == 32 || data.getType() == 99) {
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(data.getTitle());
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        }

        // Rows without an image URL hide the thumbnail, so a recycled row does not show the
        // previous row's image.
        if (!TextUtils.isEmpty(data.getCarImgUrlStr())) {
            ivGoods.setVisibility(View.VISIBLE);
            ImagePresenter.display(this, data.getCarImgUrlStr(), ivGoods);
        } else {
            ivGoods.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so that it captures this row's data, not the data of
        // the row the view was first created for.
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;
                String typeClass=null, redirectPage=null;
                String content = data.getContent();
                try {
                    // Content is parsed as JSON only when it is non-empty and contains the
                    // R.string.brace text; for type 32 it is used as a plain order number instead.
                    if (!TextUtils.isEmpty(content) && content.contains(getString(R.string.brace))) {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has(getString(R.string.typeClass))) {
                            typeClass = jsonObject.getString("typeClass");
                        }
                        if (jsonObject.has(getString(R.string.redirectPage))) {
                            redirectPage = jsonObject.getString("redirectPage");
                        }
                        if (jsonObject.has(getString(R.string.no))) { //系统消息会传
                            no = jsonObject.getString("no");
                        }
                    }

                    // Type 31 hands the raw content and title to the H5 page. Type 30 opens goods
                    // detail with the car id as text and with typeClass, which is null when the
                    // JSON lacks it.
                    if (data.getType() == 31) { //优惠活动——h5页面
                        SkipHelper.gotoH5(MessageListActivity.this, data.getContent(), data.getTitle());
                    } else if (data.getType() == 30) { //跳车详情
                        Intent intent = new Intent(MessageListActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", String.valueOf(data.getCarId())); //车的id，传过来了就带上
                        intent.putExtra("type", typeClass);
                        SnackBarHelper.startActivity(MessageListActivity.this, intent);
                    } else if (data.getType() == 99) { //系统消息
                        // System messages route by redirectPage. The credit page case calls
                        // finishAllExceptActivity with MainActivity before posting the tab event,
                        // the loan case opens order detail with the no field, and any other
                        // redirectPage does nothing.
                        if (getString(R.string.creditAmountPage).equals(redirectPage)) { //信用额度页
                            BaseApplication.getInstance().finishAllExceptActivity(MainActivity.class);
                            //切换到第二项
                            EventBus.getDefault().post(new EventSelectTab(1));
                        } else if (getString(R.string.loanDetail).equals(redirectPage)) { //贷款详情页
                            DebugLog.i("dev", "no====" + no);
                            Intent intent = new Intent(MessageListActivity.this, OrderDetailActivity.class);
                            intent.putExtra("OrderNum", no); //no贷款申请号
                            SnackBarHelper.startActivity(MessageListActivity.this, intent);
                        }
                    } else if (data.getType() == 32) { //订单消息
                        Intent intent = new Intent(MessageListActivity.this, OrderDetailActivity.class);
                        intent.putExtra("OrderNum", content); //data.getContent()是订单编号
                        SnackBarHelper.startActivity(MessageListActivity.this, intent);
                    }
                } catch (JSONException e) {
                    // If content holds the brace text but is not valid JSON, the exception is
                    // thrown before any branch runs, so the tap opens nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
