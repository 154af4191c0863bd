/*
 * Gates the camera activity's camera and storage actions behind Android runtime permissions.
 * Callers use a ...WithPermissionCheck method: if every permission in the group is already held,
 * the activity's grant method runs at once; otherwise the system dialog is shown. The answer comes
 * back through onRequestPermissionsResult, which the activity must forward here. The request codes
 * tie each answer to the group that was asked for.
 */
package com.pelviza.ehlppz.ui.camera;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GRANTCAMERA = new String[] {"android.permission.CAMERA"};

    /**
     * The two request codes must differ so that the switch below sends each answer to the right
     * group.
     */
    private static final int REQUEST_GRANTCAMERA = 5;

    private static final String[] PERMISSION_GRANTSTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_GRANTSTORAGE = 6;

    private CameraActivityPermissionsDispatcher() {
    }

    static void grantStorageWithPermissionCheck(@NonNull CameraActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
            target.grantStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
        }
    }

    static void grantCameraWithPermissionCheck(@NonNull CameraActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCAMERA)) {
            target.grantCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTCAMERA, REQUEST_GRANTCAMERA);
        }
    }

    /**
     * verifyPermissions needs every entry of grantResults granted, so an empty array counts as a
     * denial; Android delivers an empty array when a request is interrupted.
     */
    static void onRequestPermissionsResult(@NonNull CameraActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GRANTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.grantCamera();
                } else {
                    // After a denial, having no rationale due for any permission in the group
                    // means the user opted out of further prompts; an ordinary denial calls
                    // nothing on the activity.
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
            // Codes from other requests that the activity forwards fall through here untouched.
            default:
                break;
        }
    }
}
