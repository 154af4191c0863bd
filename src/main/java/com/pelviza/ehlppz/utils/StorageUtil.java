/*
 * Resolves storage locations for the app. The root folder sits under shared external storage when
 * it is mounted, otherwise under the internal files directory, and is named after the package in
 * both cases. Four cache subfolders below that root are set up once at class load. The instance
 * methods recompute paths from the current mount state on every call, so they can differ from the
 * static fields if that state changes after load. getDcimPath and getFileAbsolutePath prefer
 * app-specific external directories and build a path under the shared root when those return null.
 */
package com.pelviza.ehlppz.utils;

import android.os.Environment;

import com.pelviza.ehlppz.base.BaseApplication;

import java.io.File;
import java.util.Objects;

public class StorageUtil {
    /**
     * 根缓存目录
     */
    public static File ROOT_CACHE_DIR;
    /**
     * 图片文件缓存
     */
    public static File IMAGE_CACHE_DIR;
    /**
     * http的缓存目录
     */
    public static File HTTP_CACHE_DIR;

    /**
     * "CrashCache" subfolder of the root, set in the static block.
     */
    public static File CRASH_CACHE_DIR;

    /**
     * "FileCache" subfolder of the root, set in the static block.
     */
    public static File FILE_DIR;

    static {
        // The mount state is read once here; the static fields keep whichever root was chosen at
        // load.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ROOT_CACHE_DIR = new File(Environment.getExternalStorageDirectory(), BaseApplication.getInstance().getPackageName());
        } else {
            ROOT_CACHE_DIR = new File(BaseApplication.getInstance().getFilesDir(), BaseApplication.getInstance().getPackageName());
        }
        IMAGE_CACHE_DIR = new File(ROOT_CACHE_DIR, "ImageCache");

        HTTP_CACHE_DIR = new File(ROOT_CACHE_DIR, "HttpCache");

        CRASH_CACHE_DIR = new File(ROOT_CACHE_DIR, "CrashCache");
        FILE_DIR = new File(ROOT_CACHE_DIR, "FileCache");

        // mkdirs also creates the root folder when it is missing; its boolean result is not
        // checked, so a folder can still be absent afterwards.
        if (!IMAGE_CACHE_DIR.exists()) {
            IMAGE_CACHE_DIR.mkdirs();
        }
        if (!HTTP_CACHE_DIR.exists()) {
            HTTP_CACHE_DIR.mkdirs();
        }
        if (!CRASH_CACHE_DIR.exists()) {
            CRASH_CACHE_DIR.mkdirs();
        }
        if (!FILE_DIR.exists()) {
            FILE_DIR.mkdirs();
        }
    }

    private static class Singleton {
        private final static StorageUtil INSTANCE = new StorageUtil();
    }

    /**
     * The instance holds no state; every caller shares the same object.
     */
    public static StorageUtil getInstance() {
        return StorageUtil.Singleton.INSTANCE;
    }

    /**
     * 是否有外部存储SD卡
     *
     * @return true 有false 没有
     */
    public boolean hasExternalStorage() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 存储路径
     *
     * @return 存储路径
     */
    public String getStoragePath() {
        // Differs from getStorageAbsolutePath only in getPath versus getAbsolutePath. The internal
        // fallback is the files directory itself with no package subfolder, for example
        // "<ext>/com.pelviza.ehlppz" versus "<filesDir>".
        if (hasExternalStorage()) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + BaseApplication.getInstance().getPackageName();
        }
        return BaseApplication.getInstance().getFilesDir().getPath();
    }

    /**
     * 存储路径
     *
     * @return 存储路径
     */
    public String getStorageAbsolutePath() {
        if (hasExternalStorage()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BaseApplication.getInstance().getPackageName();
        }
        return BaseApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    /**
     * 图片存储路径
     *
     * @return 图片存储路径
     */
    public String getDcimPath() {
        if (hasExternalStorage()) {
            // When the app-specific DCIM directory is unavailable, the result is the shared root's
            // ImageCache folder, the same folder as IMAGE_CACHE_DIR when storage was mounted at
            // load.
            if (BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM) == null) {
                return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BaseApplication.getInstance().getPackageName() + File.separator + "ImageCache";
            }
            return Objects.requireNonNull(BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM)).getPath();
        }
        return BaseApplication.getInstance().getFilesDir().getPath();
    }

    /**
     * fileType is a directory name such as Environment.DIRECTORY_DOCUMENTS, as SpCommonUtil
     * passes. The fallback appends it under the shared root, and without external storage it is
     * ignored and the files directory is returned.
     */
    public String getFileAbsolutePath(String fileType) {
        if (hasExternalStorage()) {
            if (BaseApplication.getInstance().getExternalFilesDir(fileType) == null) {
                return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BaseApplication.getInstance().getPackageName() + File.separator + fileType;
            }
            return Objects.requireNonNull(BaseApplication.getInstance().getExternalFilesDir(fileType)).getAbsolutePath();
        }
        return BaseApplication.getInstance().getFilesDir().getAbsolutePath();
    }
}
