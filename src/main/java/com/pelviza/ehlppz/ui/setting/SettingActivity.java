/*
 * Shows the settings screen: a title, the app version, and a logout entry that is hidden when no
 * token is stored. A single click handler, guarded against repeated clicks, handles every action.
 * It opens the password and about screens, or opens the privacy and service terms as web pages.
 * For logout it sends a logout request, clears local login data, posts EventLogout and closes the
 * screen.
 */
package com.pelviza.ehlppz.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventLogout;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.ui.AboutUsActivity;
import com.pelviza.ehlppz.utils.ClearChacheUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.ApkVersionCodeUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_version_number)
    TextView tvVersionNumber;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.setting_title));

        // An empty or absent token means no signed-in user, so the logout entry is made INVISIBLE,
        // which keeps its space in the layout.
        String token = SpUtil.getInstance().get("token","");
        if(TextUtils.isEmpty(token)){
            tvLogout.setVisibility(View.INVISIBLE);
        }
        String versionName = ApkVersionCodeUtil.getVersionName(this);
        // The version name is prefixed with V, so 1.2.0 is shown as V1.2.0.
        tvVersionNumber.setText("V"+versionName);
    }

    @OnClick({R.id.ll_back, R.id.rl_alter_pwd, R.id.rl_about, R.id.tv_logout,R.id.tv_privacy,R.id.tv_service})
    public void onViewClicked(View view) {
        // A click that OnRepeatedlyClickUtil judges to be a repeat is ignored, on top of the
        // binder's debouncing.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_alter_pwd:
                SnackBarHelper.startActivity(this, new Intent(this, AlterPasswordActivity.class));
                break;
            case R.id.rl_about:
                SnackBarHelper.startActivity(this, new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_logout:
                // The logout request is sent first and local state is cleared right after without
                // waiting for its result, so the user is logged out locally even if the request
                // fails.
                doLogout();

                SpUtil.getInstance().put("lastLoginMobile", "");
                ClearChacheUtil.clear(this);

                EventBus.getDefault().post(new EventLogout());

                finish();
                break;
            case R.id.tv_privacy:
                SkipHelper.gotoH5(this, "https://static.shop.example/ypmall/protocal/privacy_policy.html", "示例商城隐私政策");
                break;
            case R.id.tv_service:
                SkipHelper.gotoH5(this, "https://static.shop.example/ypmall/protocal/service.html", "产品服务协议");
                break;
        }
    }

    private void doLogout() {
        showKProgress();
        HttpManager.loadForPost(WebApi.USER_LOGOUT, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Both callbacks skip dismissing the progress indicator once the screen is
                // finishing, which the logout click path reaches right after starting this
                // request.
                if(isFinishing()){
                    return;
                }
                dismissKProgress();
            }

            @Override
            public void onFailure(String error) {
                if(isFinishing()){
                    return;
                }
                dismissKProgress();
            }
        });
    }
}
