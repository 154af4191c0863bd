package com.pelviza.ehlppz.listener;

import java.util.List;

/**
 * 权限申请监听器
 */
public interface PermissionListener {
    /**
     * 权限全部申请成功
     */
    void onGranted();

    /**
     * denied: 被拒绝的权限
     * 权限被拒绝
     */
    void onDenied(List<String> denied);
}
