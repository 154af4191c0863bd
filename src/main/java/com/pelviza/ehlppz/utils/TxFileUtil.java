/*
 * Two small file helpers: one takes the last "/" segment of a URL as a file name, the other
 * reports whether a path exists on disk.
 */
package com.pelviza.ehlppz.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * @Description: 文件工具类
 */
public class TxFileUtil {

    /**
     * 从链接中获取文件名
     *
     * @param url 链接
     * @return 最后一个"/"之后的部分
     */
    public static String getNameFromUrl(String url) {
        String[] nameAry = url.split("/");
        return nameAry[nameAry.length - 1];
    }

    /**
     * 检测本地文件是否存在
     *
     * @param filePath 文件路径
     * @return 失败返回false
     */
    public static boolean isFileExit(String filePath) {
        boolean flag = false;
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file;
            try {
                file = new File(filePath);
                // exists is also true for directories.
                if (file.exists()) {
                    flag = true;
                }
            } catch (Exception e) {

            }
        }
        return flag;
    }
}
