package com.pelviza.ehlppz.ui.auth;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes camera and storage permission requests for CreditAuthActivity.
 */
final class CreditAuthActivityPermissionsDispatcher {
  /**
   * This code and the one below are the only values the switch handles. Any other code is ignored.
   */
  private static final int REQUEST_GRANTCAMERA = 7;

  private static final int REQUEST_GRANTSTORAGE = 8;

  private static final String[] PERMISSION_GRANTCAMERA = new String[]{Manifest.permission.CAMERA};

  private static final String[] PERMISSION_GRANTSTORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  private CreditAuthActivityPermissionsDispatcher() {
  }

  static void grantStorageWithPermissionCheck(@NonNull CreditAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
      target.grantStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
    }
  }

  /**
   * If CAMERA is already held, grantCamera runs without any dialog.
   */
  static void grantCameraWithPermissionCheck(@NonNull CreditAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCAMERA)) {
      target.grantCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTCAMERA, REQUEST_GRANTCAMERA);
    }
  }

  static void onRequestPermissionsResult(@NonNull CreditAuthActivity target, int requestCode,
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
