package com.pelviza.ehlppz.ui.auth;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Handles three independent permission groups, each with its own request code and callback.
 */
final class IdentityAuthActivityPermissionsDispatcher {
  private static final int REQUEST_GRANTCAMERA = 10;

  private static final int REQUEST_GRANTCONTACT = 11;

  private static final int REQUEST_GRANTSTORAGE = 12;

  private static final String[] PERMISSION_GRANTCAMERA = new String[]{Manifest.permission.CAMERA};

  /**
   * This string has the same value as Manifest.permission.READ_CONTACTS.
   */
  private static final String[] PERMISSION_GRANTCONTACT = new String[]{"android.permission.READ_CONTACTS"};

  private static final String[] PERMISSION_GRANTSTORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  private IdentityAuthActivityPermissionsDispatcher() {
  }

  /**
   * grantContact runs immediately if contacts access is held. Otherwise it runs from the result
   * callback once the user grants it.
   */
  static void grantContactWithPermissionCheck(@NonNull IdentityAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCONTACT)) {
      target.grantContact();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTCONTACT, REQUEST_GRANTCONTACT);
    }
  }

  static void grantStorageWithPermissionCheck(@NonNull IdentityAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
      target.grantStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
    }
  }

  static void grantCameraWithPermissionCheck(@NonNull IdentityAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCAMERA)) {
      target.grantCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GRANTCAMERA, REQUEST_GRANTCAMERA);
    }
  }

  static void onRequestPermissionsResult(@NonNull IdentityAuthActivity target, int requestCode,
      int[] grantResults) {
    // Each code maps to one group. Adding a group means a new code, a new case here and a new
    // check method.
    switch (requestCode) {
      case REQUEST_GRANTCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.grantCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTCAMERA)) {
          target.neverAskCamera();
        }
        break;
      case REQUEST_GRANTCONTACT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.grantContact();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTCONTACT)) {
          target.neverAskContact();
        }
        break;
      case REQUEST_GRANTSTORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.grantStorage();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTSTORAGE)) {
          target.neverAskStorage();
        }
        break;
      // Results for codes this class never issued are ignored.
      default:
        break;
    }
  }
}
