package com.pelviza.ehlppz.ui;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NormalPdfMoreReadActivityPermissionsDispatcher {
  /**
   * This code must match the one checked in onRequestPermissionsResult below. Otherwise the result
   * falls through to default and is ignored.
   */
  private static final int REQUEST_GRANTSTORAGE = 16;

  private static final String[] PERMISSION_GRANTSTORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private NormalPdfMoreReadActivityPermissionsDispatcher() {
  }

  /**
   * grantStorage runs only when both read and write storage permissions are held.
   */
  static void grantStorageWithPermissionCheck(@NonNull NormalPdfMoreReadActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
      target.grantStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull NormalPdfMoreReadActivity target,
      int requestCode, int[] grantResults) {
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
