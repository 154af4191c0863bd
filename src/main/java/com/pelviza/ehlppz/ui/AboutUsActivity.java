/*
 * Shows the about-us screen: onCreate inflates the layout, binds the views, then sets the title
 * from a string resource, and tapping the back row finishes the activity.
 */
package com.pelviza.ehlppz.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;

public class AboutUsActivity extends BaseActivity{


    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv)
    ImageView iv;
    private long clickTime = 0;
    private long lastTime = 0;
    private int times = 0;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because views are looked up in the inflated layout,
        // and must precede init, which reads tvTitle.
        ButterKnife.bind(this);
        init();


    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.about_us_title));
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
