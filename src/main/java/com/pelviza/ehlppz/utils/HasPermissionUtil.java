package com.pelviza.ehlppz.utils;

import android.Manifest;
import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The permission groups the app asks for, and whether an activity already holds all of a group.
 */
public class HasPermissionUtil {

    public static final String[] storagePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] cameraPermission = {Manifest.permission.CAMERA};
    public static final String[] contactsPermission = {Manifest.permission.READ_CONTACTS};
    public static final String[] locationPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] phoneStatePermission = {Manifest.permission.READ_PHONE_STATE};

    private Activity activity;

    private HasPermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new checker for this activity on every call; it keeps no state besides the activity.
     */
    public static HasPermissionUtil getInstance(Activity activity) {
        return new HasPermissionUtil(activity);
    }

    public boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(activity, storagePermission);
    }

    public boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(activity, cameraPermission);
    }

    public boolean hasContactsPermission() {
        return EasyPermissions.hasPermissions(activity, contactsPermission);
    }

    public boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(activity, locationPermission);
    }

    public boolean hasPhoneStatePermission() {
        return EasyPermissions.hasPermissions(activity, phoneStatePermission);
    }
}
