/*
 * Prepares and launches face liveness detection with the Baidu face SDK, then returns the captured
 * image to its caller. onCreate builds the view, fills the static livenessList with randomly
 * picked actions and starts SDK initialization; its callbacks record the outcome in mIsInitSuccess
 * on the UI thread. Starting detection needs the checkbox ticked and initialization done, then
 * runs permission requests via BaseActivity callbacks before opening MyFaceLivenessActivity for a
 * result. A success result forwards the image extra and closes this screen; a 257 result shows a
 * toast.
 */
package com.pelviza.ehlppz.ui.liveness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.Util;
import com.velmefen.baidufacemodule.FaceHomeAgreementActivity;
import com.velmefen.baidufacemodule.ui.MyFaceLivenessActivity;

import java.util.ArrayList;
import java.util.List;

public class InitLivenessExpActivity extends BaseActivity implements View.OnClickListener {
    public final static String LICENSE_ID = "YOUR_FACE_LICENSE_ID";

    public final static String LICENSE_FILE_NAME = "idl-license.face-android";

    /**
     * Static, so it outlives this activity; addActionLive clears and refills it on every onCreate
     * before setFaceConfig hands it to the SDK config.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();

    public static boolean isLivenessRandom = false;

    public static boolean isOpenSound = true;


    private static final int REQUEST_CODE_LIVENESS = 256;

    public final static String EXTRA_IMAGE = "image";

    private final static String TAG = InitLivenessExpActivity.class.getSimpleName();

    /**
     * Set only from the init callbacks via runOnUiThread and read in onClick on the same thread;
     * false until initSuccess runs.
     */
    private boolean mIsInitSuccess;
    private CheckBox isCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_liveness_exp);
        getWindow().setBackgroundDrawable(null);
        initView();
        addActionLive();
        initLicense();
    }

    private void initView() {
        isCheckBox = findViewById(R.id.checkBox);
        Button btnStartDetect = findViewById(R.id.btnStartDetect);
        TextView faceAgreement = findViewById(R.id.faceAgreement);
        LinearLayout ll_back =  findViewById(R.id.ll_back);
        TextView tvtitle =  findViewById(R.id.tv_title);
        tvtitle.setText("人脸识别准备");
        faceAgreement.setOnClickListener(this);
        btnStartDetect.setOnClickListener(this);
        ll_back.setOnClickListener(this);

    }

    private void addActionLive() {
        livenessList.clear();
        // Each value is used as an index into LivenessTypeEnum.values(), so every value must be a
        // valid ordinal; a null result leaves the list empty.
        int[] array = Util.randomNumber(0, 6, 2);
        array = array == null ? new int[0] : array;
        for (int i = 0; i < array.length; i++) {
            LivenessTypeEnum livenessTypeEnum = LivenessTypeEnum.values()[array[i]];
            DebugLog.i(array[i] + "：随机数");
            livenessList.add(livenessTypeEnum);
        }
    }

    private void initLicense() {
        // Applying the config first means the SDK initializes with these thresholds and the action
        // list just built.
        setFaceConfig();
        FaceSDKManager.getInstance().initialize(this, LICENSE_ID, LICENSE_FILE_NAME, new IInitCallback() {
            @Override
            public void initSuccess() {
                InitLivenessExpActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化成功");
                        mIsInitSuccess = true;
                    }
                });
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                InitLivenessExpActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                        mIsInitSuccess = false;
                    }
                });
            }
        });
    }

    /**
     * The values go straight into the SDK config; this runs again just before detection opens, so
     * the current livenessList and flags are applied then too.
     */
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6F);
        config.setBlurnessValue(0.3F);
        config.setBrightnessValue(82.0F);
        config.setOcclusionValue(0.5F);
        config.setHeadPitchValue(8);
        config.setHeadYawValue(8);
        config.setEyeClosedValue(0.7F);
        config.setCacheImageNum(3);
        config.setOpenMask(true);
        config.setMaskValue(0.7F);
        config.setLivenessTypeList(livenessList);
        config.setLivenessRandom(isLivenessRandom);
        config.setSound(isOpenSound);
        config.setScale(1.0F);
        config.setCropHeight(640);
        config.setEnlargeRatio(1.5F);
        config.setSecType(0);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_back){
            finish();
        }
        if (v.getId() == R.id.faceAgreement) {

            Intent intent = new Intent(this, FaceHomeAgreementActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btnStartDetect) {
            // Agreement is checked before SDK readiness; either failure shows a toast and returns
            // without requesting permissions.
            if (!isCheckBox.isChecked()) {
                showToast("请先同意《人脸验证协议》");
                return;
            }
            if (!mIsInitSuccess) {
                showToast("初始化中，请稍候...");
                return;
            }
            getStoragePermission();
        }
    }


    @Override
    public void onPermissionsGrantedCallBack(int permissonCode) {
        super.onPermissionsGrantedCallBack(permissonCode);
        // Code 2000 moves on to the camera request and code 1000 reapplies the config and opens
        // detection; any other code does nothing here.
        if (permissonCode == 2000) {
            getCameraPermission();
        } else if (permissonCode == 1000) {
            setFaceConfig();
            Intent intent = new Intent(InitLivenessExpActivity.this, MyFaceLivenessActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LIVENESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LIVENESS) {
            // 256 with data is success: the image extra is copied into a new intent and returned
            // with the same result code. 257 shows the timeout toast, and any other result leaves
            // this screen open.
            if (resultCode == 256 && data != null) {
                String image = data.getStringExtra(EXTRA_IMAGE);

                Intent intent = new Intent();
                intent.putExtra(EXTRA_IMAGE, image);
                setResult(resultCode, intent);
                finish();
            } else if (resultCode == 257) {
                showToast("活体采集超时");
            }
        }
    }

    private void showToast(String content) {
        // Each call builds a new Toast, created empty with its text set afterwards.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
    }



    public static Bitmap base64ToBitmap(String base64Data) {
        // Decodes the Base64 text to bytes for BitmapFactory, which returns null when the bytes
        // are not a decodable image.
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
