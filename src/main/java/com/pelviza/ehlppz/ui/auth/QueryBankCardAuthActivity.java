/*
 * Shows the signed-in user's bank card number. It fetches the authentication detail from
 * AUTH_DETAIL when the screen is created. It fetches again on restart, but only when a
 * shared-preference entry names this class as the top activity. A successful response fills in the
 * card number and makes the card views visible.
 */
package com.pelviza.ehlppz.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AuthInfoResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;

public class QueryBankCardAuthActivity extends BaseActivity  {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvBankCard)
    TextView tvBankCard;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.tvBankCardTitle)
    TextView tvBankCardTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_bank_card_auth);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.query_bank_card_auth_title));
        loadAuthDetail();
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when the stored name equals this class's full name, then clears the entry
        // so a later restart does not reload unless it is set again.
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty),""))){
            loadAuthDetail();
            SpUtil.getInstance().put(getString(R.string.topActivty),"");
        }

    }

    /**
     * 获取认证详情
     */
    private void loadAuthDetail() {
        // The progress indicator is dismissed on both success and failure; on success it stays up
        // if the activity is finishing.
        showKProgress();
        HttpManager.loadForGet(WebApi.AUTH_DETAIL, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                AuthInfoResponse response = JSON.parseObject(json, AuthInfoResponse.class);
                // On errcode "0" the card views are shown even if data or customer is null; in
                // that case the card text is left unchanged.
                if ("0".equals(response.getErrcode())) {
                    if (response.getData() != null) {
                        if (response.getData().getCustomer()!=null){
                            String bankCardNo=response.getData().getCustomer().getBankCardNo();
                            tvBankCard.setText(bankCardNo);
                        }
                    }
                    tvTip.setVisibility(View.VISIBLE);
                    tvBankCardTitle.setVisibility(View.VISIBLE);
                    tvBankCard.setVisibility(View.VISIBLE);
                } else {
                    // Any other code leaves the card views in their layout state and shows the
                    // server's message.
                    SnackBarHelper.showSnackBar(QueryBankCardAuthActivity.this, response.getErrmsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                dismissKProgress();
            }
        });
    }
}
