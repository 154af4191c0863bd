package com.velmefen.baidufacemodule;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviza.ehlppz.R;

/**
 * The face verification agreement, opened from the agreement link on the face check's start page.
 * It only shows the text; agreeing is the check box on that page.
 */
public class FaceHomeAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_home_agreement);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.face_agreement_title);
        LinearLayout llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
