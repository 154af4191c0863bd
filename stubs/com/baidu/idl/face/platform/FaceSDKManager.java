/*
 * Stand-in for com.baidu.idl.face.platform.FaceSDKManager of the Baidu face-liveness SDK (a vendor
 * library, licensed per device, not served by any registry). It holds the FaceConfig. Its licence
 * check always refuses: initialize answers initFailure and never initSuccess.
 */
package com.baidu.idl.face.platform;

import android.app.Activity;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    private static final int ERROR_LICENSE = -1;

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public void initialize(Activity activity, String licenseId, String licenseFileName, IInitCallback callback) {
        if (callback != null) {
            callback.initFailure(ERROR_LICENSE, "License check failed: no valid face licence for " + licenseId);
        }
    }
}
