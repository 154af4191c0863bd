package com.velmefen.library.utils;

import android.graphics.Bitmap;

import com.velmefen.library.constant.NumberConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片转字节数组，用于上传
 */
public class BitMapUtil {
    /**
     * The bitmap as JPEG bytes at full quality.
     */
    public static byte[] bitMapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, NumberConstant.ONE_HUNDRED, out);
        return out.toByteArray();
    }

    /**
     * The whole file read into memory; null when it cannot be read.
     */
    public static byte[] fileToByte(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[NumberConstant.FILE_1024 * NumberConstant.EIGHT];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
