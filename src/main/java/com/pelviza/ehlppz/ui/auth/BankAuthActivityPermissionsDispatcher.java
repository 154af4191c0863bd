package com.pelviza.ehlppz.ui.auth;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes camera and storage permission requests for BankAuthActivity.
 */
final class BankAuthActivityPermissionsDispatcher {
  private static final int REQUEST_GRANTCAMERA = 3;

  /**
   * Storage uses its own code, separate from camera, so the two answers are routed to different
   * branches.
   */
  private static final int REQUEST_GRANTSTORAGE = 4;

  private static final String[] PERMISSION_GRANTCAMERA = new String[]{Manifest.permission.CAMERA};

  private static final String[] PERMISSION_GRANTSTORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  private BankAuthActivityPermissionsDispatcher() {
  }

  /**
   * Both storage permissions must be granted for grantStorage to run. One denial sends the request
   * to the system dialog.
   */
  static void grantStorageWithPermissionCheck(@NonNull BankAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
      target.grantStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
    }
  }

  static void grantCameraWithPermissionCheck(@NonNull BankAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCAMERA)) {
      target.grantCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTCAMERA, REQUEST_GRANTCAMERA);
    }
  }

  static void onRequestPermissionsResult(@NonNull BankAuthActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GRANTCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.grantCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTCAMERA)) {
          target.neverAskCamera();
        }
        break;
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
