package com.pelviza.ehlppz.ui;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes storage permission checks and their results for MainActivity.
 */
final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_GRANTSTORAGE = 15;
    private static final String[] PERMISSION_GRANTSTORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivityPermissionsDispatcher() {
    }

    /**
     * If both storage permissions are already held, grantStorage runs immediately. Otherwise the
     * system dialog opens and the answer arrives later through onRequestPermissionsResult.
     */
    static void grantStorageWithPermissionCheck(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
            target.grantStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
        }
    }

    static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GRANTSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.grantStorage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTSTORAGE)) {
                    target.neverAskStorage();
                }
                break;
            default:
                break;
        }
    }
}
