/*
 * Guards the order-comment activity's camera and storage actions with Android runtime permission
 * checks. A ...WithPermissionCheck call runs the grant method immediately if the whole group is
 * already held; otherwise it asks the system using that group's request code. The activity must
 * pass its permission results into onRequestPermissionsResult, which routes them by code to grant
 * or neverAsk handling.
 */
package com.pelviza.ehlppz.ui.order;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UploadOrderCommentActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GRANTCAMERA = new String[] {"android.permission.CAMERA"};

    /**
     * The request codes 20 and 21 are what onRequestPermissionsResult switches on, so they must
     * stay distinct from each other.
     */
    private static final int REQUEST_GRANTCAMERA = 20;

    private static final String[] PERMISSION_GRANTSTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_GRANTSTORAGE = 21;

    private UploadOrderCommentActivityPermissionsDispatcher() {
    }

    static void grantStorageWithPermissionCheck(@NonNull UploadOrderCommentActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTSTORAGE)) {
            target.grantStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTSTORAGE, REQUEST_GRANTSTORAGE);
        }
    }

    static void grantCameraWithPermissionCheck(@NonNull UploadOrderCommentActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GRANTCAMERA)) {
            target.grantCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GRANTCAMERA, REQUEST_GRANTCAMERA);
        }
    }

    /**
     * Granting requires every entry of grantResults to be granted, so an empty array (an
     * interrupted request) is handled as a denial.
     */
    static void onRequestPermissionsResult(@NonNull UploadOrderCommentActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GRANTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.grantCamera();
                } else {
                    // When none of the denied group's permissions calls for a rationale, the user
                    // has blocked further prompts and neverAsk is called; a normal denial leaves
                    // the activity untouched.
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
            // Any other code is not this class's request and is skipped.
            default:
                break;
        }
    }
}
