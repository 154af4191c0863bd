package com.pelviza.ehlppz.ui.address;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddAddressActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDLOC = 0;

  /**
   * verifyPermissions succeeds only if every result is granted. Fine location denied with coarse
   * granted still counts as a refusal.
   */
  private static final String[] PERMISSION_NEEDLOC = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  private AddAddressActivityPermissionsDispatcher() {
  }

  /**
   * needLoc runs only when both location permissions are held. Otherwise it waits for the result
   * callback.
   */
  static void needLocWithPermissionCheck(@NonNull AddAddressActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOC)) {
      target.needLoc();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOC, REQUEST_NEEDLOC);
    }
  }

  static void onRequestPermissionsResult(@NonNull AddAddressActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDLOC:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needLoc();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOC)) {
          target.neverAskLoc();
        }
        break;
      default:
        break;
    }
  }
}
