/*
 * Runs the liveness activity's camera and storage work only once Android runtime permissions allow
 * it. Each ...WithPermissionCheck call either invokes the activity's grant method directly, when
 * all permissions in the group are held, or launches the system request with that group's code.
 * onRequestPermissionsResult, which the activity has to forward, matches the code and then calls
 * grant, neverAsk, or nothing.
 */
package com.pelviza.ehlppz.ui.liveness;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class InitLivenessExpActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GRANTCAMERA = new String[] {"android.permission.CAMERA"};

    /**
     * Codes 13 and 14 only need to be distinct here so that each result is matched to the
     * permission group that produced it.
     */
    private static final int REQUEST_GRANTCAMERA = 13;

    private static final String[] PERMISSION_GRANTSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_GRANTSTORAGE = 14;

    private InitLivenessExpActivityPermissionsDispatcher() {
    }

    static void grantStorageWithPermissionCheck(@NonNull InitLivenessExpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
            target.grantStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
        }
    }

    static void grantCameraWithPermissionCheck(@NonNull InitLivenessExpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCAMERA)) {
            target.grantCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTCAMERA, REQUEST_GRANTCAMERA);
        }
    }

    /**
     * An answer is accepted only if every grantResults entry is granted, so an interrupted request
     * with an empty array is treated like a refusal.
     */
    static void onRequestPermissionsResult(@NonNull InitLivenessExpActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GRANTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.grantCamera();
                } else {
                    // A refusal with no rationale due for any of the group's permissions is taken
                    // as permanent and reported through neverAsk; otherwise the refusal is
                    // silently dropped.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTCAMERA)) {
                        target.neverAskCamera();
                    }
                }
                break;
            case REQUEST_GRANTSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.grantStorage();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GRANTSTORAGE)) {
                        target.neverAskStorage();
                    }
                }
                break;
            // Unrelated request codes are ignored.
            default:
                break;
        }
    }
}
