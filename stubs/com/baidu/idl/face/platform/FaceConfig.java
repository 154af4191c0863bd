/*
 * Stand-in for com.baidu.idl.face.platform.FaceConfig of the Baidu face-liveness SDK (a vendor
 * library not served by any registry): the detection settings. It only keeps what is set.
 */
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {

    private int minFaceSize;
    private float notFaceValue;
    private float blurnessValue;
    private float brightnessValue;
    private float occlusionValue;
    private int headPitchValue;
    private int headYawValue;
    private float eyeClosedValue;
    private int cacheImageNum;
    private boolean openMask;
    private float maskValue;
    private List<LivenessTypeEnum> livenessTypeList;
    private boolean livenessRandom;
    private boolean sound;
    private float scale;
    private int cropHeight;
    private float enlargeRatio;
    private int secType;

    public void setMinFaceSize(int minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public void setNotFaceValue(float notFaceValue) {
        this.notFaceValue = notFaceValue;
    }

    public void setBlurnessValue(float blurnessValue) {
        this.blurnessValue = blurnessValue;
    }

    public void setBrightnessValue(float brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    public void setOcclusionValue(float occlusionValue) {
        this.occlusionValue = occlusionValue;
    }

    public void setHeadPitchValue(int headPitchValue) {
        this.headPitchValue = headPitchValue;
    }

    public void setHeadYawValue(int headYawValue) {
        this.headYawValue = headYawValue;
    }

    public void setEyeClosedValue(float eyeClosedValue) {
        this.eyeClosedValue = eyeClosedValue;
    }

    public void setCacheImageNum(int cacheImageNum) {
        this.cacheImageNum = cacheImageNum;
    }

    public void setOpenMask(boolean openMask) {
        this.openMask = openMask;
    }

    public void setMaskValue(float maskValue) {
        this.maskValue = maskValue;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
        this.livenessTypeList = livenessTypeList;
    }

    public void setLivenessRandom(boolean livenessRandom) {
        this.livenessRandom = livenessRandom;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setEnlargeRatio(float enlargeRatio) {
        this.enlargeRatio = enlargeRatio;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }
}
