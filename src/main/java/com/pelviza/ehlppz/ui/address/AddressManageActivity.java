/*
 * Shows the user's shipping addresses, fetched from the server, in a list where each row can be
 * deleted, edited or set as default, with a separate button to add one. Every successful change
 * calls loadAddressListData again, which replaces listAddress and the adapter data. The row
 * buttons share one listener that finds its address through the position processView stores as
 * each button's tag. When opened with isOrderInfo, tapping a row returns that address with result
 * code 3 instead of opening the editor. Deletions and default changes are also posted on EventBus.
 */
package com.pelviza.ehlppz.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventDeleteAddress;
import com.pelviza.ehlppz.event.EventRefleshDefaultAddress;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AddressResponse;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.SetAddressDefaultResponse;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址管理
 */
public class AddressManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.pt_listView)
    PullToRefreshListView ptListView;

    /**
     * Inflated lazily the first time a load comes back empty, then kept; the null check stops it
     * being inflated again.
     */
    private View viewNoData;
    /**
     * Chooses what a row tap does. It is read from the launch intent and survives recreation
     * through onSaveInstanceState.
     */
    private boolean isOrderInfo; //是否是从订单页面进入的
    /**
     * Replaced wholesale on each successful load; its indexes are the row positions used by
     * processView and clickListener.
     */
    private List<AddressResponse.DataBean.AddressListBean> listAddress = new ArrayList<>();
    private VelmefenCommonAdapter addressAdapter;
    /**
     * True when the last successful load returned no addresses; it is handed to the add screen.
     */
    private boolean setDefault; //是否要设置默认
    /**
     * Reset to -1 on each successful load; processView then sets it to the id of any row drawn
     * with isDefault 1.
     */
    private int defaultAddressId = -1; //默认地址的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        // Must run after setContentView and before init, because init uses tvTitle, line and
        // ptListView straight away.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.address_manage_title));
        line.setVisibility(View.VISIBLE);
        // A null bundle means a fresh launch, so the flag comes from the intent (false if absent).
        // Otherwise it is restored under the same key written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            isOrderInfo = intent.getBooleanExtra("isOrderInfo", false);
        } else {
            isOrderInfo = savedInstanceState.getBoolean("isOrderInfo");
        }

        // Each row is filled by processView, which also wires that row's buttons.
        addressAdapter = new VelmefenCommonAdapter<AddressResponse.DataBean.AddressListBean>(this, R.layout.item_address) {

            @Override
            public void setItemView(MyViewHolder holder, AddressResponse.DataBean.AddressListBean data, int position) {
                processView(holder, data, position);
            }
        };

        ptListView.setAdapter(addressAdapter);
        ptListView.setOnItemClickListener(this);
        //禁止上拉刷新
        ptListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //加载数据
        loadAddressListData();
    }

    /**
     * 防止系统回收时保存数据的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one init reads back.
        outState.putBoolean("isOrderInfo",isOrderInfo);
    }

    /**
     * 加载地址列表数据
     */
    @Override
    protected void onRestart() {
        // Reloads whenever the screen comes back to the foreground, for example after the add or
        // edit screen closes, so new or changed addresses appear.
        super.onRestart();
        //1加载数据
        loadAddressListData();
        //2重置是刷新数据的状态
        if (AddressManageActivity.class.getName().equals(
                SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            //加载数据
            loadAddressListData();
            //把值重置为空字符串
            SpUtil.getInstance().put("topActivity", "");
        }
    }

    /**
     * 加载地址列表数据
     */
    private void loadAddressListData() {
        // The progress indicator is shown before the request, and both callbacks dismiss it.
        showKProgress();
        HttpManager.loadForGet(WebApi.ADDRESS_LIST, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // Drops a response that arrives after the activity has started finishing, so a
                // closing screen's views are not touched.
                if (isFinishing()) {
                    return;
                }
                //隐藏的progerbar
                dismissKProgress();
                //解析数据
                AddressResponse response = JSON.parseObject(result, AddressResponse.class);

                // Only errcode "0" counts as success. Any other code shows errmsg in a snackbar
                // and leaves the previous list on screen.
                if (response.getErrcode().equals("0")) {
                    // Cleared before setData so the rows drawn next record the current default,
                    // not a stale one.
                    defaultAddressId = -1;
                    listAddress = response.getData().getAddressList();
                    addressAdapter.setData(listAddress);

                    //2 设置空白布局
                    int listSize = listAddress == null ? 0 : listAddress.size();
                    // setEmptyView makes the list show this view whenever the adapter has no rows.
                    if (listSize == 0 && viewNoData == null) {
                        viewNoData = LayoutInflater.from(AddressManageActivity.this).inflate(R.layout.view_no_data, null);
                        TextView tvTip = (TextView) viewNoData.findViewById(R.id.tv_tip);
                        tvTip.setText("您还没有添加收货地址");
                        ptListView.setEmptyView(viewNoData);
                    }
                    //没有地址时，新增的地址设为默认
                    setDefault = (listAddress == null ? 0 : listAddress.size()) == 0 ? true : false;
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String error) {
                if (isFinishing()) {
                    return;
                }
                //隐藏的progerbar
                dismissKProgress();
            }
        });
    }

    /**
     * 设置为默认地址
     *
     * @param id id
     */
    private void setDefaultAddress(final int id) {
        showKProgress();
        // The server gets the single addressId as a decimal string, e.g. id 12 becomes "12".
        Map<String, String> maps = new HashMap<>(1);
        maps.put("addressId", String.valueOf(id));
        HttpManager.loadForPost(WebApi.SET_DEFAULT_ADDRESS, this, maps, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                //隐藏的progerbar
                dismissKProgress();
                //解析数据
                SetAddressDefaultResponse response = JSON.parseObject(result, SetAddressDefaultResponse.class);
                if (response.getErrcode().equals("0")) {
                    // The event is posted only when the server reports the address as default. The
                    // list is reloaded either way so the row icons match the server.
                    if (response.getData().getIsDefault() == 1) {
                        EventBus.getDefault().post(new EventRefleshDefaultAddress(id));
                    }
                    loadAddressListData();
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }

            }

            @Override
            public void onFailure(String error) {
                if (isFinishing()) {
                    return;
                }
                //隐藏的progerbar
                dismissKProgress();
            }
        });
    }


    /**
     * 删除地址
     *
     * @param id id
     */
    private void deleteAddress(final int id) {
        showKProgress();
        Map<String, String> maps = new HashMap<>(1);
        maps.put("addressId", String.valueOf(id));
        HttpManager.loadForPost(WebApi.DELETE_ADDRESS, this, maps, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                //隐藏的progerbar
                dismissKProgress();
                //解析数据
                BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                if (baseResponse.getErrcode().equals("0")) {
                    //发送删除地址的通知
                    EventBus.getDefault().post(new EventDeleteAddress(String.valueOf(id)));
                    loadAddressListData();
                    SnackBarHelper.showSnackBar(tvTitle,getString(R.string.address_manage_delete_address_success));
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, baseResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String error) {
                //隐藏的progerbar
                dismissKProgress();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores a repeated tap on the same row, keyed by view and position.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }
        //判断是否是从订单页面点击过来的
        if (isOrderInfo) {
            Intent intent = new Intent(this, OrderInfoActivity.class);
            //开始传序列化的数据过去
            intent.putExtra("AddressBean", listAddress.get(position - 1));
            setResult(3, intent);
            finish();
        } else {
            // The same one-step shift applies here, because toAddressActivity indexes listAddress
            // directly.
            toAddressActivity(position - 1);
        }
    }

    @OnClick({R.id.ll_back, R.id.rl_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_add_address:
                // Only the add button is guarded against repeated taps; back simply finishes.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }

                Intent intent = new Intent(this, AddAddressActivity.class);
                // Tells the add screen whether the new address should become the default, as
                // worked out in the last load.
                intent.putExtra("setDefault", setDefault);
                SnackBarHelper.startActivity(this, intent);
                break;
        }
    }

    /**
     * listView item的点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the row's index in listAddress, set in processView, and is used without
            // the one-step shift onItemClick applies.
            int position = (int) view.getTag();
            // The id is looked up before the switch, so delete and set-default both act on this
            // row's address.
            int id = listAddress.get(position).getId();
            switch (view.getId()) {
                case R.id.ll_delete:
                    deleteAddress(id);
                    break;
                case R.id.ll_edit:
                    // Only edit is guarded against quick repeated taps; delete and set-default
                    // send a request on every tap.
                    if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                        return;
                    }
                    toAddressActivity(position);
                    break;
                case R.id.ll_setting_default_address:
                    setDefaultAddress(id);
                    break;
            }
        }
    };

    /**
     * 处理地址布局
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, AddressResponse.DataBean.AddressListBean data, int position) {
        TextView tvNameAndMobile = holder.getView(R.id.tv_name_and_mobile); //手机号和姓名
        TextView tvAddress = holder.getView(R.id.tv_address); //详细的地址
        LinearLayout llDelete = holder.getView(R.id.ll_delete); //删除
        LinearLayout llEdit = holder.getView(R.id.ll_edit); //编辑
        LinearLayout llSettingDefaultAddress = holder.getView(R.id.ll_setting_default_address); //设为默认地址
        ImageView ivSettingDefaultAddress = holder.getView(R.id.iv_setting_default_address); //地址的选择按钮

        //绑定值
        tvNameAndMobile.setText(data.getName() + " " + data.getMobile());
        tvAddress.setText(data.getProvince() + " " + data.getCity() + " " + data.getCounty() + " " + data.getAddress());

        //判断是否是默认地址
        if (data.getIsDefault() == 1) {
            // For example, if the row for address 7 has isDefault 1, defaultAddressId becomes 7
            // and that row shows the selected icon.
            defaultAddressId = data.getId();
            ivSettingDefaultAddress.setImageResource(R.mipmap.submitsuccess);
        } else {
            ivSettingDefaultAddress.setImageResource(R.mipmap.select);
        }
        // Listeners and tags are reapplied on every bind because row views can be reused. The tag
        // must always hold the position currently shown.
        llDelete.setOnClickListener(clickListener);
        llEdit.setOnClickListener(clickListener);
        llSettingDefaultAddress.setOnClickListener(clickListener);
        llDelete.setTag(position);
        llEdit.setTag(position);
        llSettingDefaultAddress.setTag(position);
    }

    /**
     * 跳转到添加地址页面
     *
     * @param position 地址在列表中的位置
     */
    private void toAddressActivity(int position) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        // The chosen address is passed under addressBean. No setDefault extra is sent here, unlike
        // when the add button opens the same screen.
        intent.putExtra("addressBean", listAddress.get(position));
        SnackBarHelper.startActivity(this, intent);
    }
}
