package com.velmefen.library.utils;

import java.io.File;

/**
 * 删除文件或目录
 */
public class DeleteFileUtil {
    /**
     * Deletes the file, or the folder with everything in it. Returns false when the path does not
     * exist or something could not be deleted.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return deleteFile(file);
    }

    private static boolean deleteFile(File file) {
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= deleteFile(child);
            }
        }
        return file.delete() && deleted;
    }
}
