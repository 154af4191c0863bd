package com.pelviza.ehlppz.ui.aftersales;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ApplyAfterSalesActivityPermissionsDispatcher {
  /**
   * Camera and storage need distinct codes so their results land in the right case.
   */
  private static final int REQUEST_GRANTCAMERA = 1;

  private static final int REQUEST_GRANTSTORAGE = 2;

  private static final String[] PERMISSION_GRANTCAMERA = new String[]{Manifest.permission.CAMERA};

  /**
   * Write is listed before read here. verifyPermissions requires every entry granted, so the order
   * does not change the outcome.
   */
  private static final String[] PERMISSION_GRANTSTORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  private ApplyAfterSalesActivityPermissionsDispatcher() {
  }

  static void grantStorageWithPermissionCheck(@NonNull ApplyAfterSalesActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
      target.grantStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
    }
  }

  /**
   * The camera check only covers CAMERA. Saving or picking images still needs the separate storage
   * request.
   */
  static void grantCameraWithPermissionCheck(@NonNull ApplyAfterSalesActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCAMERA)) {
      target.grantCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTCAMERA, REQUEST_GRANTCAMERA);
    }
  }

  static void onRequestPermissionsResult(@NonNull ApplyAfterSalesActivity target,
      int requestCode, int[] grantResults) {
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
