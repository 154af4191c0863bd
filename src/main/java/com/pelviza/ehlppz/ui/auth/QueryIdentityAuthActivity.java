/*
 * Shows the user's identity-authentication result and details. A status code from the launching
 * intent, or from saved state, picks the status text and whether a re-authentication button
 * appears. The mobile number, ID number and name are fetched from AUTH_DETAIL on create, and again
 * on restart when a shared-preference entry names this class. The re-auth button opens
 * IdentityAuthActivity with mType 2.
 */
package com.pelviza.ehlppz.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AuthInfoResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;

public class QueryIdentityAuthActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvIdNo)
    TextView tvIdNo;
    @Bind(R.id.llRoot)
    LinearLayout llRoot;
    @Bind(R.id.tvReAuth)
    TextView tvReAuth;

    /**
     * Status 3 or 10 shows a completed message and hides re-auth; status 5 shows a failure message
     * with re-auth visible. Any other value, including the default 0, keeps the layout's defaults.
     */
    private int idAuthStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_identity_auth);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
        // On recreation, the saved value from onSaveInstanceState is used instead of the intent
        // extra.
        if (savedInstanceState==null){
            idAuthStatus = getIntent().getIntExtra("idAuthStatus", 0);
        }else {
            idAuthStatus =savedInstanceState.getInt("idAuthStatus");
        }
        if (idAuthStatus == 3 || idAuthStatus == 10) {
            tvReAuth.setVisibility(View.GONE);
            tvOrderStatus.setText("您已完善实名认证");
        }else if (idAuthStatus==5){
            tvReAuth.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("您未通过实名认证,请稍后重试");
        }

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after the back listener is set, so the user can leave while the request is pending.
        loadAuthDetai();

        tvReAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(QueryIdentityAuthActivity.this,IdentityAuthActivity.class);
                intent.putExtra("mType",2);
                SnackBarHelper.startActivity(QueryIdentityAuthActivity.this,intent);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("idAuthStatus",idAuthStatus);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty),""))){
            loadAuthDetai();
            SpUtil.getInstance().put("topActivity","");
        }
    }

    private void loadAuthDetai() {
        // The content stays invisible until a success response arrives; after a failure it remains
        // hidden with only the progress dismissed.
        llRoot.setVisibility(View.INVISIBLE);
        showKProgress();
        HttpManager.loadForGet(WebApi.AUTH_DETAIL, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) {
                    return;
                }
                llRoot.setVisibility(View.VISIBLE);
                dismissKProgress();
                AuthInfoResponse response = JSON.parseObject(json, AuthInfoResponse.class);
                // The customer fields are read without null checks on data or customer.
                if (response.getErrcode().equals("0")) {
                    tvPhone.setText(response.getData().getCustomer().getMobile());
                    tvIdNo.setText(response.getData().getCustomer().getIdCard());
                    tvName.setText(response.getData().getCustomer().getName());
                } else {
                    SnackBarHelper.showSnackBar(QueryIdentityAuthActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissKProgress();
            }
        });
    }


}
