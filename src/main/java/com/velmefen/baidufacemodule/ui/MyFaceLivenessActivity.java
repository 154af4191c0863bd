package com.velmefen.baidufacemodule.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.liveness.InitLivenessExpActivity;

/**
 * The face-liveness screen, started for result by InitLivenessExpActivity after it has set the
 * face config. The face SDK checks its licence again before it opens the camera; when the check
 * refuses, the failure is shown and the screen closes with RESULT_CANCELED, which leaves the start
 * page open. Backing out also answers RESULT_CANCELED.
 */
public class MyFaceLivenessActivity extends Activity {

    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_face_liveness);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.face_liveness_title);
        tvTip = findViewById(R.id.tvTip);
        tvTip.setText(R.string.face_liveness_starting);
        LinearLayout llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        initLicense();
    }

    private void initLicense() {
        FaceSDKManager.getInstance().initialize(this, InitLivenessExpActivity.LICENSE_ID,
                InitLivenessExpActivity.LICENSE_FILE_NAME, new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        // The SDK may answer off the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTip.setText(R.string.face_liveness_tip);
                            }
                        });
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                Toast.makeText(MyFaceLivenessActivity.this,
                                        getString(R.string.face_liveness_init_fail) + "：" + errMsg,
                                        Toast.LENGTH_LONG).show();
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });
                    }
                });
    }
}
