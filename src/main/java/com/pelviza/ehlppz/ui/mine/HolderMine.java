/*
 * Builds the "mine" page and sends each tap to the right screen or dialog. setContentView inflates
 * the layout, and init then gives the already-bound grid an adapter and takes its item clicks.
 * Callers fill the page through setOrderStatus and setUserInfo. Taps on the fixed rows reach
 * onViewClicked, which starts activities or opens a call dialog or a credit-code dialog. A code
 * entered in that dialog comes back through click and is posted to the server while the host
 * MainActivity shows a progress indicator; both dialogs are created on first use and then reused.
 */
package com.pelviza.ehlppz.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.bean.MenuBean;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.CreditCodeResponse;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.pelviza.ehlppz.ui.aftersales.AfterSalesListActivity;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.ui.collection.MyCollectionActivity;
import com.pelviza.ehlppz.ui.feedback.FeedBackActivity;
import com.pelviza.ehlppz.ui.order.OrderListActivity;
import com.pelviza.ehlppz.ui.redpacket.MyRedPacketActivity;
import com.pelviza.ehlppz.ui.setting.SettingActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.pelviza.ehlppz.widget.CredictCodeDialog;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的 holder
 *
 */

public class HolderMine extends BaseViewHolder implements AdapterView.OnItemClickListener,
        CredictCodeDialog.ClickListener {

    /**
     * The fields are package-private so the binder in this package can assign them; each stays
     * null until binding has run.
     */
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @Bind(R.id.gridView)
    VelmefenGridView gridView;
    @Bind(R.id.ll_my_bill)
    LinearLayout llMyBill;
    @Bind(R.id.rl_my_collection)
    RelativeLayout rlMyCollection;
    @Bind(R.id.ll_address_manage)
    LinearLayout llAddressManage;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.rl_contact_us)
    RelativeLayout rlContactUs;
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @Bind(R.id.rl_red_packet)
    RelativeLayout rlRedPacket;

    /**
     * The grid's adapter fills each row through processView. It is created in init, so
     * setOrderStatus must not be called before init.
     */
    private VelmefenCommonAdapter orderStatusAdapter;

    /**
     * The call-confirmation dialog is created on the first contact-us tap and reused after that.
     */
    private CommonDialog dialog;


    public HolderMine(Activity context) {
        super(context);
    }

    @Override
    public View setContentView() {
        // The layout is inflated with a null parent, so its root layout attributes are not
        // resolved against any container.
        return LayoutInflater.from(getActivity()).inflate(R.layout.holder_mine, null);
    }

    @Override
    public void init() {
        //初始化
        orderStatusAdapter = new VelmefenCommonAdapter<MenuBean>(getActivity(), R.layout.item_mine_menu) {
            @Override
            public void setItemView(MyViewHolder holder, MenuBean bean, int position) {
                processView(holder, bean, position);
            }
        };

        gridView.setAdapter(orderStatusAdapter);

        // Grid taps come back to onItemClick, where the tapped position decides which screen
        // opens.
        gridView.setOnItemClickListener(this);

    }


    /**
     * Shows the order-status entries, with their counts, in the grid.
     */
    public void setOrderStatus(List<MenuBean> list) {
        // The list order matters, because onItemClick maps position to screen: index 4 opens the
        // after-sales list, and any other index n opens the order list with status n+1.
        orderStatusAdapter.setData(list);
    }

    /**
     * A status label is chosen only when isAuth is true; otherwise the label is always "未认证". For
     * example, isAuth true with authStatus 5 gives "认证失败", and with authStatus 10 gives "已认证".
     */
    public void setUserInfo(String mobile, boolean isAuth, int authStatus) {
        tvMobile.setText(mobile);

        // Every branch below overwrites this starting value.
        String credictStatus = "未认证";

        if (!isAuth) {
            credictStatus = "未认证";

        } else {
            if (authStatus == 2) {
                credictStatus = "认证中";

            } else if (authStatus == 5) {
                credictStatus = "认证失败";

            } else if (authStatus == 10) {
                credictStatus = "已认证";

            } else if (authStatus == 1) {
                credictStatus = "未认证";

            } else {
                // Any authStatus other than 1, 2, 5 or 10 sets an empty string, which blanks the
                // label.
                credictStatus = "";

            }
        }

        tvAuthStatus.setText(credictStatus);
    }


    @OnClick({R.id.ll_setting, R.id.ll_my_order, R.id.ll_my_bill,
            R.id.rl_my_collection, R.id.ll_address_manage, R.id.ll_feedback,
            R.id.rl_contact_us, R.id.ll_credit_code,
            R.id.rl_red_packet})
    public void onViewClicked(View view) {
        // Taps that the helper reports as repeats of the same view are dropped before the switch,
        // so no activity or dialog is opened for them.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }

        Intent intent;

        switch (view.getId()) {
            case R.id.ll_setting:
                //设置
                intent = new Intent(getActivity(), SettingActivity.class);
                // Every navigation case starts its activity through SnackBarHelper.startActivity,
                // passing the host activity.
                SnackBarHelper.startActivity(getActivity(), intent);
                break;


            case R.id.ll_my_order:
                //我的订单
                intent = new Intent(getActivity(), OrderListActivity.class);
                SnackBarHelper.startActivity(getActivity(), intent);
                break;

            case R.id.ll_my_bill:
                //我的账单
                intent = new Intent(getActivity(), MyBillListActivity.class);
                SnackBarHelper.startActivity(getActivity(), intent);
                break;

            case R.id.rl_my_collection:
                //我的收藏
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                SnackBarHelper.startActivity(getActivity(), intent);
                break;

            case R.id.rl_red_packet:
                //我的红包
                intent = new Intent(getActivity(), MyRedPacketActivity.class);
                SnackBarHelper.startActivity(getActivity(), intent);
                break;

            case R.id.ll_address_manage:
                //地址管理
                intent = new Intent(getActivity(), AddressManageActivity.class);
                SnackBarHelper.startActivity(getActivity(), intent);
                break;

            case R.id.ll_feedback:
                //意见反馈
                intent = new Intent(getActivity(), FeedBackActivity.class);
                SnackBarHelper.startActivity(getActivity(), intent);
                break;

            case R.id.rl_contact_us:
                //联系我们

                if (dialog == null) {
                    dialog = new CommonDialog(getActivity(), dialogListener);
                }

                // The title, message and buttons are set again on every tap. The message uses the
                // same service_telephone string that the confirm handler dials.
                dialog.setDialogView(getActivity().getString(R.string.app_name),
                        "是否拨打电话：" + getActivity().getString(R.string.service_telephone),
                        "取消", "去拨打", true);

                break;


            // This row has no bound field. Because this holder is passed as the dialog's listener,
            // a submitted code arrives in click.
            case R.id.ll_credit_code:
                if (credictCodeDialog == null) {
                    credictCodeDialog = new CredictCodeDialog(getActivity(), this);
                }

                credictCodeDialog.show();
                break;

        }
    }


    /**
     * 处理item view
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void processView(VelmefenCommonAdapter.MyViewHolder holder, MenuBean bean, int position) {
        // These are looked up inside the recycled row view each time the adapter fills a position.
        ImageView iv = holder.getView(R.id.iv);
        TextView tvUnread = holder.getView(R.id.tv_unread);
        TextView tvValue = holder.getView(R.id.tv_value);

        // Only the exact text "0" hides the badge, so a value such as "00" would still be shown.
        tvUnread.setText(bean.getUnreadMessage());

        //数字为0时处理
        if (bean.getUnreadMessage().equals(String.valueOf(0))) {
            // INVISIBLE keeps the badge's space in the row, so the icon and label do not move when
            // the count drops to zero.
            tvUnread.setVisibility(View.INVISIBLE);

        } else {
            //动态设置tvUnread高度宽度相同，显示正圆未读数
            tvUnread.measure(0, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tvUnread.getMeasuredHeight(),
                    tvUnread.getMeasuredHeight());

            // The new params object replaces the old one, so the right-alignment rule has to be
            // added again here.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            tvUnread.setLayoutParams(params);

            tvUnread.setVisibility(View.VISIBLE);
        }

        iv.setImageResource(bean.getRes());
        tvValue.setText(bean.getName());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The repeat check here is keyed on both the view and the position, unlike the one in
        // onViewClicked.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view, position)) {
            return;
        }

        Intent intent;

        // For example, position 0 sends OrderStatus 1 and position 3 sends OrderStatus 4. Position
        // 4 opens the after-sales list with no extra.
        if (position != 4) {
            intent = new Intent(getActivity(), OrderListActivity.class);
            intent.putExtra("OrderStatus", position + 1);
            SnackBarHelper.startActivity(getActivity(), intent);

        } else {
            intent = new Intent(getActivity(), AfterSalesListActivity.class);
            SnackBarHelper.startActivity(getActivity(), intent);
        }
    }

    /**
     * The handler dials only when the user confirmed. ACTION_DIAL opens the dialer with the number
     * filled in, and any exception while starting it, such as no dialer app, is caught and
     * printed.
     */
    private CommonDialog.ClickListener dialogListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isSubmit) {
            if (isSubmit) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + getActivity().getString(R.string.service_telephone)));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Created on the first credit-code tap in onViewClicked and reused after that.
     */
    CredictCodeDialog credictCodeDialog;

    /**
     * Called by CredictCodeDialog with the code the user entered.
     */
    @Override
    public void click(String code) {
        loadCreditCode(code);
    }

    /**
     * 提交征信代码
     *
     * @param code
     */
    private void loadCreditCode(String code) {
        // The cast requires the host activity to be a MainActivity. The progress indicator shown
        // here is dismissed in both callbacks below.
        final MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.showKProgress();
        Map<String, String> map = new HashMap<>(1);
        map.put("code", code);

        HttpManager.loadForPost(WebApi.CREDIT_CODE, getActivity(), map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // If the activity has gone or is finishing, the callback returns before touching
                // the UI, and the progress indicator is not dismissed.
                if (mainActivity == null || mainActivity.isFinishing()) {
                    return;
                }

                mainActivity.dismissKProgress();

                CreditCodeResponse response = JSON.parseObject(result, CreditCodeResponse.class);

                // An errcode of "0" counts as success and shows "提交成功"; any other code shows the
                // server's errmsg.
                if (response.getErrcode().equals("0")) {
                    SnackBarHelper.showSnackBar(mainActivity, "提交成功");

                } else {
                    SnackBarHelper.showSnackBar(mainActivity, response.getErrmsg());

                }


            }

            @Override
            public void onFailure(String result) {
                // A failure only dismisses the progress indicator and shows the user no message.
                if (mainActivity == null || mainActivity.isFinishing()) {
                    return;
                }

                mainActivity.dismissKProgress();
            }
        });
    }

}
