/*
 * Shows a camera preview with a crop frame image for the front or back side, and saves a captured
 * photo as a JPEG in the DCIM folder before opening it in ImagePagerActivity. The side comes from
 * the launching intent or from saved state, and defaults to front. Controls stay disabled until
 * CameraPreview reports onPreviewSuccess. They are disabled again while a photo is taken or while
 * the camera is released on pause or stop. A take tap asks for storage permission, and the grant
 * callback chains on: code 2000 leads to the camera permission request and code 1000 to the
 * capture.
 */
package com.pelviza.ehlppz.ui.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.StorageUtil;
import com.pelviza.ehlppz.widget.camera.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;

public class CameraActivity extends BaseActivity implements CameraPreview.OnPreviewListener {

    @Bind(R.id.camera_preview)
    CameraPreview cameraPreview;
    @Bind(R.id.iv_camera_crop)
    ImageView ivCameraCrop;
    @Bind(R.id.ll_camera_crop_container)
    LinearLayout llCameraCropContainer;
    @Bind(R.id.iv_camera_flash)
    ImageView ivCameraFlash;
    @Bind(R.id.iv_camera_take)
    ImageView ivCameraTake;
    @Bind(R.id.iv_camera_close)
    ImageView ivCameraClose;
    @Bind(R.id.ll_camera_option)
    LinearLayout llCameraOption;

    /**
     * Picks the crop frame image and is kept across recreation through onSaveInstanceState.
     */
    private String side;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /**
     * 初始化参数
     */
    private void init(Bundle savedInstanceState) {
        cameraPreview.setListener(this);
        // The preview starts before the side is read, with controls disabled until
        // onPreviewSuccess enables them.
        cameraPreview.startPreview();
        setEnable(false);
        if (savedInstanceState == null) {
            side = getIntent().getStringExtra("side");
        } else {
            side = savedInstanceState.getString("side");
        }
        // A missing or empty value falls back to "front", which also keeps the string switch in
        // initView from getting null, as a switch on a null string throws.
        if(TextUtils.isEmpty(side)) {
            side = "front";
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that init restores the same side after recreation instead of reading the intent
        // again.
        outState.putString("side", side);
    }

    private void initView() {
        // The preview is sized 16:9 with the short screen edge as its height; on a 1080x1920
        // screen smallSide is 1080, so the preview is 1920x1080, centred.
        float smallSide = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams((int)(smallSide / 9f * 16f), (int) smallSide);
        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraPreview.setLayoutParams(previewParams);
        // The frame is 75% of the short edge high and 75:47 wide to high; with smallSide 1080,
        // size is 810 and the width is (int)(810*75/47)=1292, and the container gets that width at
        // full height.
        float size = (int) (smallSide * 0.75);
        LinearLayout.LayoutParams cameraCropContainerParams = new LinearLayout.LayoutParams((int) (size * 75 / 47), LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams cameraCropParams = new LinearLayout.LayoutParams((int) (size * 75 / 47), (int) size);
        llCameraCropContainer.setLayoutParams(cameraCropContainerParams);
        ivCameraCrop.setLayoutParams(cameraCropParams);
        // Only "front" and "back" set an image; any other value leaves the crop image as it is.
        switch (side){
            case "front":
                ivCameraCrop.setImageResource(R.mipmap.camera_idcard_front);
                break;
            case "back":
                ivCameraCrop.setImageResource(R.mipmap.camera_idcard_back);
                break;
        }
        cameraPreview.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false).transparentStatusBar().init();
    }

    @OnClick({R.id.camera_preview, R.id.iv_camera_close, R.id.iv_camera_flash, R.id.iv_camera_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.camera_preview:
                cameraPreview.focus();
                break;
            case R.id.iv_camera_close:
                finish();
                break;
            case R.id.iv_camera_flash:
                // The returned torch state chooses the icon, so the icon follows the preview's own
                // state.
                boolean flash = cameraPreview.switchFlashLight();
                ivCameraFlash.setImageResource(flash ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
                break;
            case R.id.iv_camera_take:
                // A capture starts with the storage permission; onPermissionsGrantedCallBack
                // continues the chain.
                getStoragePermission();
                break;
        }
    }

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // Any other request code is ignored.
        if (requestCode == 2000) {
            getCameraPermission();
        } else if (requestCode == 1000) {
            takePhoto();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Controls stay disabled until the picture callback ends, so no second capture or flash
        // switch can start meanwhile.
        setEnable(false);
        cameraPreview.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String dirPath = StorageUtil.getInstance().getDcimPath();
                File verFile = new File(dirPath);
                if (!verFile.exists()) {
                    verFile.mkdirs();
                }
                // The file is named by the capture time in milliseconds inside the DCIM folder.
                File file = new File(dirPath, System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(data);
                    fileOutputStream.close();
                } catch (Exception e) {
                    DebugLog.d(e.getMessage());
                }
                // The viewer gets a one-path array, starting at position 0, plus the two boolean
                // flags it reads.
                String[] imagesArr = new String[]{file.getAbsolutePath()};
                final Intent intent = new Intent(CameraActivity.this, ImagePagerActivity.class);
                intent.putExtra("piclist", imagesArr);
                intent.putExtra("position", 0);
                intent.putExtra("isUri", true);
                intent.putExtra("isNeedButton", true);
                SnackBarHelper.startActivity(CameraActivity.this, intent);
                // Controls come back on here so they work when the user returns from the viewer.
                setEnable(true);
            }
        });
    }

    /**
     * The close button is left out, so the screen can still be closed while the camera is busy.
     */
    private void setEnable(boolean isEnable){
        cameraPreview.setEnabled(isEnable);
        ivCameraFlash.setEnabled(isEnable);
        ivCameraTake.setEnabled(isEnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on both pause and stop, so another app can open it; onResume
        // opens it again.
        if (cameraPreview != null) {
            setEnable(false);
            cameraPreview.releaseCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the release done in onPause, so releaseCamera can run twice in a row.
        if (cameraPreview != null) {
            setEnable(false);
            cameraPreview.releaseCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraPreview != null) {
            // Controls stay disabled from pause until onPreviewSuccess fires for this new preview.
            cameraPreview.startPreview();
            cameraPreview.focus();
            // The camera opens again with its torch off.
            if (ivCameraFlash != null) {
                ivCameraFlash.setImageResource(R.mipmap.camera_flash_off);
            }
        }
    }

    @Override
    public void onPreviewSuccess() {
        // Besides the end of a capture, this is the only place controls are turned on.
        setEnable(true);
    }
}
