package com.velmefen.library.model;

/**
 * 安装包信息：包名与版本名，由 ReadUtil 从 apk 文件中读出
 */
public class ApkInfo {
    private final String apkPackage;
    private final String versionName;

    public ApkInfo(String apkPackage, String versionName) {
        this.apkPackage = apkPackage;
        this.versionName = versionName;
    }

    public String getApkPackage() {
        return apkPackage;
    }

    public String getVersionName() {
        return versionName;
    }
}
