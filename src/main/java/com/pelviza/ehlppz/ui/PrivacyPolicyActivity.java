package com.pelviza.ehlppz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;

/**
 * Privacy policy screen: the policy text (R.string.privacy_policy_content) scrolls under the title.
 * Only the title, the divider line and the back button are wired up.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        tvTitle.setText("二货良品隐私协议");
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Only iv_left is bound to this method, so the switch has a single case.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
