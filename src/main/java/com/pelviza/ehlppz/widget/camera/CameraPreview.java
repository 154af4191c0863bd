package com.pelviza.ehlppz.widget.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.pelviza.ehlppz.utils.DebugLog;

import java.util.List;

/**
 * Shows the back camera's preview. The camera is opened by startPreview once the surface exists
 * (or as soon as it is created) and released by releaseCamera or when the surface goes away. The
 * listener hears when the preview runs.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnPreviewListener {
        void onPreviewSuccess();
    }

    private Camera mCamera;
    private OnPreviewListener mListener;
    private boolean mSurfaceCreated;
    private boolean mFlashOn;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setListener(OnPreviewListener listener) {
        mListener = listener;
    }

    /**
     * Opens the camera and starts its preview; before the surface exists this waits for it.
     */
    public void startPreview() {
        if (mCamera != null || !mSurfaceCreated) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            int rotation = getCameraRotation();
            mCamera.setDisplayOrientation(rotation);
            Camera.Parameters parameters = mCamera.getParameters();
            // The photo is saved the way the screen shows it.
            parameters.setRotation(rotation);
            Camera.Size size = getBestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            size = getBestSize(parameters.getSupportedPictureSizes());
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
            }
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            mFlashOn = false;
            if (mListener != null) {
                mListener.onPreviewSuccess();
            }
        } catch (Exception e) {
            DebugLog.d("camera " + e.getMessage());
            releaseCamera();
        }
    }

    /**
     * Focuses on the middle of the picture.
     */
    public void focus() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.autoFocus(null);
        } catch (Exception e) {
            DebugLog.d("camera " + e.getMessage());
        }
    }

    /**
     * Turns the torch on when off and off when on.
     *
     * @return whether the torch is now on; false without a camera or a torch
     */
    public boolean switchFlashLight() {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            mFlashOn = !mFlashOn;
            parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            DebugLog.d("camera " + e.getMessage());
        }
        return mFlashOn;
    }

    /**
     * Takes a JPEG photo and gives it to the callback; the preview then runs on.
     */
    public void takePhoto(final Camera.PictureCallback callback) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    callback.onPictureTaken(data, camera);
                    if (mCamera != null) {
                        mCamera.startPreview();
                    }
                }
            });
        } catch (Exception e) {
            DebugLog.d("camera " + e.getMessage());
        }
    }

    public void releaseCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
        } catch (Exception e) {
            DebugLog.d("camera " + e.getMessage());
        }
        mCamera = null;
        mFlashOn = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        releaseCamera();
    }

    /**
     * The clockwise turn of the back camera's picture that makes it upright on the screen.
     */
    private int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The largest size whose shape is closest to this view's shape (long side over short side).
     */
    private Camera.Size getBestSize(List<Camera.Size> sizes) {
        if (sizes == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        float viewRatio = (float) Math.max(getWidth(), getHeight()) / Math.min(getWidth(), getHeight());
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - viewRatio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
