package com.pelviza.ehlppz.ui;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  /**
   * Phone and storage use separate codes so each answer reaches its own branch. Reusing one code
   * would send both answers to the first matching case.
   */
  private static final int REQUEST_NEEDPHONE = 18;

  private static final int REQUEST_NEEDSTORAGE = 19;

  private static final String[] PERMISSION_NEEDPHONE = new String[]{Manifest.permission.READ_PHONE_STATE};

  private static final String[] PERMISSION_NEEDSTORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private SplashActivityPermissionsDispatcher() {
  }

  static void needPhoneWithPermissionCheck(@NonNull SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPHONE)) {
      target.needPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPHONE, REQUEST_NEEDPHONE);
    }
  }

  /**
   * This check is independent of the phone check. Either may be requested first, and each reports
   * back on its own.
   */
  static void needStorageWithPermissionCheck(@NonNull SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSTORAGE)) {
      target.needStorage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSTORAGE, REQUEST_NEEDSTORAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needPhone();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPHONE)) {
          target.neverAskPhone();
        } else {
            target.deniedPhone();
        }
        break;
      case REQUEST_NEEDSTORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needStorage();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSTORAGE)) {
          target.neverAskStorage();
        } else {
          target.deniedStorage();
        }
        break;
      // Codes not issued by this class are ignored.
      default:
        break;
    }
  }
}
