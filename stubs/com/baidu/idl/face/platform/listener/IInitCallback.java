/*
 * Stand-in for com.baidu.idl.face.platform.listener.IInitCallback of the Baidu face-liveness SDK
 * (a vendor library not served by any registry): the answer to FaceSDKManager.initialize.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {

    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
