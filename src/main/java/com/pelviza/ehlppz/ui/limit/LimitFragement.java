/*
 * Shows the credit-limit tab as a pull-to-refresh list whose only rows are two headers: a limit
 * summary built here and a verification-item list managed by HolderLimit. When the tab becomes
 * visible with a stored token and a network, it fetches the risk items and then the auth info, and
 * picks a display state from isAuth and riskStatus. Without a token or a network, it shows the
 * maximum obtainable amount from preferences instead. An approved user triggers a promotional
 * dialog, and an identity-auth event triggers a lottery dialog; both use permissionDialog and
 * clickListener. riskHandle asks the server before the matching auth screen opens, and every
 * network callback first checks isActivityNull.
 */
package com.pelviza.ehlppz.ui.limit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseFragment;
import com.pelviza.ehlppz.event.EventRefleshLoadAuthInfoFail;
import com.pelviza.ehlppz.event.EventReflshIdentityAuthView;
import com.pelviza.ehlppz.event.EventRefreshHomeLimit;
import com.pelviza.ehlppz.event.EventSelectTab;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AdByPositionResponse;
import com.pelviza.ehlppz.response.AdDralinageResponse;
import com.pelviza.ehlppz.response.AuthResponse;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.response.RiskItemsResponse;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.auth.BankAuthActivity;
import com.pelviza.ehlppz.ui.auth.CreditAuthActivity;
import com.pelviza.ehlppz.ui.auth.IdentityAuthActivity;
import com.pelviza.ehlppz.ui.auth.OperatorAuthActivity;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.CommonImageDialog;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.NetUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.UrlUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The list uses this class as its refresh listener (set in initHeadView), so a pull from the top
 * calls onRefresh.
 */
public class LimitFragement extends BaseFragment implements PullToRefreshBase.OnRefreshListener{
    /**
     * The generated ViewBinder sets this field during ButterKnife.bind and nulls it on unbind;
     * network callbacks test it for null because a reply can arrive after the view is gone.
     */
    @Bind(R.id.prlv)
    PullToRefreshListView prlv;
    /**
     * These header views are looked up in initHeadView from the separately inflated head_limit
     * layout; the ViewBinder binds only prlv.
     */
    TextView tvShouXinPrice;
    TextView tvText,tvNoLoginShouXinPrice;
    TextView tvAmount;
    TextView tvButton;
    RelativeLayout rlTop;
    ImageView ivJinDu;

    /**
     * The host activity cast in onAttach; it is used for progress dialogs, snackbars and starting
     * activities.
     */
    private MainActivity mActivity;
    private HolderLimit holderLimit;
    /**
     * Holds the last info-complete status from loadAuthInfo, which is passed to
     * OnlineSignUpActivity; it stays 0 until auth info has loaded.
     */
    private int infoCompleteStatus;
    /**
     * One dialog instance serves both the drainage ad and the lottery ad; it is created lazily
     * with clickListener and reconfigured by each setDialogView call.
     */
    public CommonImageDialog permissionDialog;
    /**
     * isViewCreate gates initFirstView in setUserVisibleHint, and isVisibleToUser gates it in
     * onResume. isSend lets the approved-limit event post at most once per instance, since nothing
     * in this class resets it.
     */
    private boolean isViewCreate,isVisibleToUser,isSend;
    /**
     * agreementUrl is rebuilt on every successful risk-items load, and mallMaxCreditAmount comes
     * from preferences. creditAmount is the approved total sent with the drainage request.
     */
    private String agreementUrl,mallMaxCreditAmount,creditAmount;
    /**
     * Ad data that clickListener reads after a dialog is shown: dataBean for the drainage ad,
     * adBean for the lottery ad.
     */
    private AdDralinageResponse.DataBean dataBean;
    private AdByPositionResponse.DataBean.AdBean adBean;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_limit,container,false);
        ButterKnife.bind(this,contentView);
        // Lets a later setUserVisibleHint(true) call initFirstView; until this is set, only
        // onResume can trigger it.
        isViewCreate = true;
        // Must run before setTopView and setListener, which use the header views it finds. It also
        // needs mActivity, so onAttach must already have run.
        initHeadView();
        setTopView();
        setListener();
        // Falls back to 30000 when the preference is absent; this figure is shown in every state
        // that is not approved.
        mallMaxCreditAmount = SpUtil.getInstance().get("mallMaxCreditAmount","30000");
        // Loads the verification list without auth info, so the items appear before visibility is
        // known; the full request chain starts in initFirstView.
        loadRiskItems(false);
        DebugLog.i("cxx","LimitFragement()");
        return contentView;
    }

    private void setTopView() {
        // Example: on a screen 1080 px wide where dp2px(80) is 240, the width is 840 and the
        // height is 336. rlTop is then 336 + dp2px(20) = 60, which makes it 396 px tall.
        int width = DensityUtil.getScreenWidth(mActivity) - DensityUtil.dp2px(80,mActivity);
        int height = (int)(width / 2.5);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
        // The left margin of 40 dp and the right margin of 30 dp take 70 of the 80 dp subtracted
        // from the width above.
        layoutParams1.setMargins(DensityUtil.dp2px(40,mActivity),0, DensityUtil.dp2px(30,mActivity),0);
        ivJinDu.setPadding(0, DensityUtil.dp2px(10,mActivity),0,DensityUtil.dp2px(10,mActivity));
        ivJinDu.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(mActivity),
                height + DensityUtil.dp2px(20,mActivity));
        // Rules are added to the params object the view already holds, so no setLayoutParams call
        // follows. The cast requires the parent of tvShouXinPrice to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvShouXinPrice.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,R.id.rlTop);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rlTop.setLayoutParams(layoutParams);
    }

    private void initHeadView() {
        holderLimit = new HolderLimit(mActivity);
        holderLimit.setLimitFragement(this);
        // Inflated with a null parent, so the root layout params declared in head_limit are not
        // applied.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.head_limit,null);
        ivJinDu = (ImageView) headView.findViewById(R.id.ivJinDu);
        ivJinDu.setVisibility(View.GONE);
        tvShouXinPrice = (TextView) headView.findViewById(R.id.tvShouXinPrice);
        tvAmount = (TextView) headView.findViewById(R.id.tvAmount);
        tvNoLoginShouXinPrice = (TextView) headView.findViewById(R.id.tvNoLoginShouXinPrice);
        tvText = (TextView) headView.findViewById(R.id.tvText);
        tvButton = (TextView) headView.findViewById(R.id.tvButton);
        rlTop = (RelativeLayout) headView.findViewById(R.id.rlTop);
        // The first header is the limit summary and the second is HolderLimit's verification list.
        // With the adapter set to null below, these two headers are the list's entire content.
        prlv.getRefreshableView().addHeaderView(headView);
        prlv.getRefreshableView().addHeaderView(holderLimit.getContentView());
        //设置下拉刷新的监听
        prlv.setOnRefreshListener(this);
        prlv.setAdapter(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isViewCreate){
            initFirstView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser){
            initFirstView();
        }
    }

    private void initFirstView(){
        // No stored token disables pulling and shows the maximum-amount view. With a token,
        // pulling is allowed, but data loads only when the network is connected.
        if (TextUtils.isEmpty(SpUtil.getInstance().get("token",""))){
            prlv.setMode(PullToRefreshBase.Mode.DISABLED);
            setDefaultStyle();
        }else{
            prlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (NetUtil.isNetworkConnected(mActivity)){
                loadRiskItems(true);
            }else{
                setDefaultStyle();
            }
        }
    }

    /**
     * When isLoadInfo is true, loadAuthInfo runs after a successful reply. When it is false, a
     * successful reply only updates agreementUrl and the holder, without ending the progress
     * dialog or the refresh.
     */
    private void loadRiskItems(final boolean isLoadInfo){
        HttpManager.loadForGet(WebApi.RISKITEMS, mActivity, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Replies can arrive after the fragment is detached or the activity is finishing;
                // returning here keeps the callback from touching mActivity or views.
                if (isActivityNull()){
                    return;
                }
                RiskItemsResponse response = JSON.parseObject(json,RiskItemsResponse.class);
                if (response.getErrcode().equals("0")){
                    HashMap<String,String> paramsMap = new HashMap<>();
                    paramsMap.put("loanNo",String.valueOf(0));
                    paramsMap.put("auth", SpUtil.getInstance().get("token",""));
                    // Example: with agreement path P and token T, the URL is hostname/P with
                    // loanNo=0 and auth=T added by UrlUtil.joinUrlParams.
                    agreementUrl = UrlUtil.joinUrlParams(WebApi.hostname + "/" + response.getData().getAgreementCredit(),paramsMap);
                    holderLimit.setRiskItemData(response.getData());
                    if (isLoadInfo) {
                        loadAuthInfo();
                    }
                } else {
                    // An error reply ends both the progress dialog and the refresh spinner here,
                    // because loadAuthInfo, which would otherwise end them, is not called.
                    mActivity.dismissKProgress();
                    if (prlv != null) prlv.onRefreshComplete();
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                if (isActivityNull()){
                    return;
                }
                mActivity.dismissKProgress();
                if (prlv != null) prlv.onRefreshComplete();
            }
        });
    }

    private void setDefaultStyle() {
        // Restores the logged-out or offline look, re-requests risk items without auth info and
        // resets the holder's items.
        tvText.setTextSize(15);
        tvText.setText("最高可获信用额度(元)");
        tvNoLoginShouXinPrice.setText("完成以下认证即可获取信用额度");
        tvAmount.setText(mallMaxCreditAmount);
        tvAmount.setVisibility(View.VISIBLE);
        tvNoLoginShouXinPrice.setVisibility(View.VISIBLE);
        tvShouXinPrice.setVisibility(View.GONE);
        tvButton.setVisibility(View.GONE);
        loadRiskItems(false);
        holderLimit.serDefaultView();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull reloads risk items and then auth info, whose callbacks call onRefreshComplete.
        loadRiskItems(true);
    }

    private void loadAuthInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("channel", String.valueOf(2));
        HttpManager.loadForGet(WebApi.AUTH_INFO, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isActivityNull()){
                    return;
                }
                // Ends the spinner and progress dialog before parsing, so they close on success
                // and error codes alike.
                mActivity.dismissKProgress();
                if (prlv != null) prlv.onRefreshComplete();
                AuthResponse response = JSON.parseObject(json, AuthResponse.class);
                if (response.getErrcode().equals("0")) {
                    holderLimit.setAuthStatus(response.getData());

                    infoCompleteStatus = response.getData().getInfoCompleteStatus();
                    creditAmount = response.getData().getCreditAmount();
                    String awardAmount = response.getData().getAwardAmount();//总额度
                    boolean isAuth = response.getData().isIsAuth();
                    int riskStatus = response.getData().getRiskStatus();

                    // Stored in preferences under "auth" before any branch runs, so it is saved in
                    // all four display cases.
                    SpUtil.getInstance().put("auth",isAuth);
                    // There are four states: verifying or failed (riskStatus 2 or 5), approved
                    // (10), any other status with isAuth, and not isAuth. Only the approved state
                    // shows the total in tvShouXinPrice, shows tvButton and hides the prompt. The
                    // others show mallMaxCreditAmount with a prompt that includes awardAmount.
                    if (isAuth) {
                        if (riskStatus == 2 || riskStatus == 5) {//认证中 认证失败
                            // Example: riskStatus 2 with awardAmount "5000" gives 认证中,请稍后再试, a
                            // line break, then 授信总额度:5000元. riskStatus 5 replaces the first line
                            // with the failure message.
                            String states = riskStatus == 2 ? "认证中,请稍后再试\n授信总额度:" + awardAmount + "元" : "认证失败,请联系客服\n授信总额度:" + awardAmount + "元";
                            setViewStatus(View.GONE,"",View.GONE,15,"最高可获信用额度(元)", 26, mallMaxCreditAmount,View.VISIBLE,states);
                        }else if (riskStatus == 10){//审核通过
                            // Posts the refresh event only the first time this instance sees an
                            // approved status, so repeated pulls don't post it again.
                            if (!isSend) {
                                isSend = true;
                                EventBus.getDefault().post(new EventRefreshHomeLimit());
                            }
                            // Example: creditAmount "8000" and an available amount of "3000" show
                            // 授信总额度(元)8000元 above and 3000 元 in tvAmount at size 30.
                            setViewStatus(View.VISIBLE, "授信总额度(元)" + creditAmount + "元", View.VISIBLE,18,"可用额度(元)",30,response.getData().getAvailableCreditAmount() + " 元",View.GONE,"");
                            // The drainage ad is requested only for an approved user. creditAmount
                            // must be set first, because loadDrainage sends it.
                            loadDrainage();
                            SpUtil.getInstance().put("name",response.getData().getName());
                        }else{
                            setViewStatus(View.GONE,"",View.GONE,15,"最高可获信用额度(元)", 26, mallMaxCreditAmount,View.VISIBLE,
                                    "完成以下认证即可获取信用额度\n授信总额度:" + awardAmount + "元");
                        }
                    }else{
                        // Differs from the other non-approved branch only in the tvAmount size (30
                        // instead of 26) and in having no colon after 授信总额度.
                        setViewStatus(View.GONE,"",View.GONE,15,"最高可获信用额度(元)",30, mallMaxCreditAmount,View.VISIBLE,
                                "完成以下认证即可获取信用额度\n授信总额度" + awardAmount + "元");
                    }

                } else {
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                if (isActivityNull()){
                    return;
                }
                mActivity.dismissKProgress();
                if (prlv != null) prlv.onRefreshComplete();
            }
        });
    }

    /**
     * Parameters come in pairs per view: visibility and text of tvShouXinPrice, visibility of
     * tvButton, size and text of tvText, size and text of tvAmount (always made visible), then
     * visibility and text of tvNoLoginShouXinPrice.
     */
    private void setViewStatus(int shouXinPrice,String amount, int visibility1,int textSize, String tvTextMsg,int sixe, String availableCreditAmount,int shouXinPrice2,String authMsg) {
        tvShouXinPrice.setVisibility(shouXinPrice);
        tvShouXinPrice.setText(amount);
        tvButton.setVisibility(visibility1);
        tvText.setTextSize(textSize);
        tvText.setText(tvTextMsg);
        tvAmount.setVisibility(View.VISIBLE);
        tvAmount.setTextSize(sixe);
        tvAmount.setText(availableCreditAmount);
        tvNoLoginShouXinPrice.setVisibility(shouXinPrice2);
        tvNoLoginShouXinPrice.setText(authMsg);
    }

    /**
     * 引流
     */
    private void loadDrainage() {
        Map<String, String> map = new HashMap<>();
        // Sends the approved total that loadAuthInfo read just before this call.
        map.put("creditAmount", String.valueOf(creditAmount));
        HttpManager.loadForGet(WebApi.AD_DRAINAGE, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isActivityNull()){
                    return;
                }
                AdDralinageResponse response = JSON.parseObject(json, AdDralinageResponse.class);
                // Written as "0".equals, so a missing errcode counts as an error instead of
                // throwing.
                if ("0".equals(response.getErrcode())) {
                    dataBean = response.getData();
                    if (dataBean != null) {
                        // Reuses the dialog if the lottery ad already created it. setDialogView
                        // then sets the title, the image and the 去查看 right button that
                        // clickListener checks for.
                        if (permissionDialog == null) {
                            permissionDialog = new CommonImageDialog(mActivity, clickListener);
                        }
                        permissionDialog.setDialogView(mActivity, dataBean.getTitle(), dataBean.getImage(), "取消", "去查看", true);
                    }
                } else{
                    SnackBarHelper.showSnackBar(mActivity,response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                if (isActivityNull()){
                    return;
                }
                mActivity.dismissKProgress();
                if (prlv != null) prlv.onRefreshComplete();
            }
        });
    }
    private void setListener() {
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that OnRepeatedlyClickUtil judges repeated are dropped, so the tab event
                // isn't posted twice.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v))
                    return;
                // Asks listeners of EventSelectTab to switch to tab index 0.
                EventBus.getDefault().post(new EventSelectTab(0));
            }
        });
    }

    /**
     * toAuthPage opens a screen only after the server accepts riskName. Error code 983 also
     * reloads auth info, so the holder's item states update, and then the server message is shown
     * like any other error.
     */
    public void riskHandle(final String riskName) {
        mActivity.showKProgress();
        Map<String, String> map = new HashMap<>();
        map.put("riskName", riskName);
        HttpManager.loadForGet(WebApi.RISK_HANDLE, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isActivityNull()){
                    return;
                }
                mActivity.dismissKProgress();
                CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                if ("0".equals(response.getErrcode())) {
                    toAuthPage(riskName);
                }else{
                    if ("983".equals(response.getErrcode()))
                        loadAuthInfo();
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                if (isActivityNull()){
                    return;
                }
                mActivity.dismissKProgress();
            }
        });
    }

    private void toAuthPage(String riskName) {
        // callAuth needs a further request for the operator link, and creditAgreementAuth needs
        // the agreementUrl built in loadRiskItems. taobaoAuth, alipayAI and unknown names do
        // nothing.
        switch (riskName) {
            //联系人认证，个人信息认证
            case "idAuth":
                Intent authInfoIntent = new Intent(mActivity, IdentityAuthActivity.class);
                authInfoIntent.putExtra("mType", 2);
                SnackBarHelper.startActivity(mActivity,authInfoIntent);
                break;
            //个人信息认证
            case "infoCompleteStatus":
                Intent intent = new Intent(getActivity(), OnlineSignUpActivity.class);
                // Passes the status from the latest loadAuthInfo reply, or 0 if none has arrived
                // yet.
                intent.putExtra("infoCompleteStatus",infoCompleteStatus);
                SnackBarHelper.startActivity(mActivity,intent);
                break;
            //运营商认证
            case "callAuth":
                loadoperator();
                break;
            //信用卡认证
            case "creidtCardAuth":
                SnackBarHelper.startActivity(mActivity,new Intent(mActivity, CreditAuthActivity.class));
                break;
            //银行卡认证
            case "bankCardAuth":
                Intent intent1 = new Intent(mActivity, BankAuthActivity.class);
                intent1.putExtra("type", "银行卡认证");
                SnackBarHelper.startActivity(mActivity,intent1);
                break;
            //信用额度确认书
            case "creditAgreementAuth":
                // agreementUrl stays empty until a risk-items request succeeds, so the agreement
                // screen can't open before then.
                if (TextUtils.isEmpty(agreementUrl)) {
                    SnackBarHelper.showSnackBar(mActivity, "url为空");
                    return;
                }
                Intent agrIntent = new Intent(mActivity, AgreementActivity.class);
                agrIntent.putExtra("url", agreementUrl);
                agrIntent.putExtra("flag", false);
                agrIntent.putExtra("limit", true);
                SnackBarHelper.startActivity(mActivity,agrIntent);
                break;
            //淘宝认证
            case "taobaoAuth":
                //支付宝资信认证
            case "alipayAI":
            default:

                break;
        }
    }

    /**
     * POSTs for the operator verification link and opens OperatorAuthActivity with the returned
     * data as linkUrl; an error code shows the server message instead.
     */
    private void loadoperator() {
        mActivity.showKProgress();
        final HashMap<String, String> map = new HashMap<>();
        map.put("channel", String.valueOf(2));
        HttpManager.loadForPost(WebApi.OPERATOR, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isActivityNull()){
                    return;
                }
                mActivity.dismissKProgress();
                CommonResponse authResponse = JSON.parseObject(json, CommonResponse.class);
                if ("0".equals(authResponse.getErrcode())) {
                    String data = authResponse.getData();
                    Intent intent1 = new Intent(mActivity, OperatorAuthActivity.class);
                    intent1.putExtra("linkUrl", data);
                    intent1.putExtra("title", "运营商认证");
                    SnackBarHelper.startActivity(mActivity,intent1);
                } else {
                    SnackBarHelper.showSnackBar(mActivity, authResponse.getErrmsg());
                }
            }
            @Override
            public void onFailure(String json) {
                if (isActivityNull()){
                    return;
                }
                mActivity.dismissKProgress();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other host makes this cast throw ClassCastException.
        // Every request and dialog in this class uses this reference.
        mActivity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears prlv; it is rebound on the next createView, and initFirstView waits for it.
        ButterKnife.unbind(this);
        // Stops setUserVisibleHint from calling initFirstView while there is no view.
        isViewCreate = false;
    }

    /**
     * Both ads share one dialog, so the right button's text tells them apart: 去查看 opens the
     * drainage URL, and 参与抽奖 opens the lottery URL with the token appended. Cancel does nothing.
     */
    private CommonImageDialog.ClickListener clickListener = new CommonImageDialog.ClickListener() {
        /**
         * 对话框中的点击事件
         *
         * @param isConfirm 是否点击确认
         */
        @Override
        public void click(boolean isConfirm) {
            if (isConfirm) {
                TextView tvRight = permissionDialog.getTvRight();
                // A missing right button gives an empty string, which matches neither branch.
                String text = tvRight == null ? "" : tvRight.getText().toString();
                if ("去查看".equals(text)) {
                    if (dataBean != null) {
                        if (!TextUtils.isEmpty(dataBean.getUrl()) && !TextUtils.isEmpty(dataBean.getTitle())) {
                            SkipHelper.gotoH5(mActivity, dataBean.getUrl(), dataBean.getTitle());
                        }
                    }
                } else if ("参与抽奖".equals(text)) {
                    String token = SpUtil.getInstance().get("token", "");
                    if (adBean != null) {
                        if (!TextUtils.isEmpty(adBean.getUrl()) && !TextUtils.isEmpty(adBean.getTitle())) {
                            // Example: URL U and token T become U?token=T; an empty token gives
                            // U?token= with nothing after it.
                            String url = adBean.getUrl() + "?token=" + token;
                            SkipHelper.gotoH5(mActivity, url, adBean.getTitle(),true);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof EventRefleshLoadAuthInfoFail) {
            EventRefleshLoadAuthInfoFail event1 = (EventRefleshLoadAuthInfoFail) event;
            SnackBarHelper.showSnackBar(mActivity, event1.getErrmsg());
        }else if (event instanceof EventReflshIdentityAuthView){
            loadadByposition();
        }
    }

    private void loadadByposition() {
        Map<String, String> map = new HashMap<>(1);
        map.put("position", "user_idauth");
        HttpManager.loadForGet(WebApi.AD_BYPOSITION, mActivity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isActivityNull()){
                    return;
                }
                AdByPositionResponse response = JSON.parseObject(json, AdByPositionResponse.class);
                if (response.getErrcode().equals("0")) {
                    adBean = response.getData().getAd();
                    // The dialog appears only when an ad with a non-empty image comes back. Its
                    // title is left empty and its right button reads 参与抽奖, which clickListener
                    // checks for.
                    if (adBean != null) {
                        String image = adBean.getImage();
                        if (!TextUtils.isEmpty(image)) {
                            if (permissionDialog == null) {
                                permissionDialog = new CommonImageDialog(mActivity, clickListener);
                            }
                            permissionDialog.setDialogView(mActivity, "", image, "取消", "参与抽奖", true);
                        }
                    }
                } else {
                    SnackBarHelper.showSnackBar(mActivity, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }

    private boolean isActivityNull(){
        // True when the fragment is detached, has no activity reference, or its activity is
        // finishing; every callback returns early when this is true.
        if (!isAdded() || mActivity == null || mActivity.isFinishing())
            return true;
        return false;
    }
}
