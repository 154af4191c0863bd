package com.velmefen.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.velmefen.library.constant.NumberConstant;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 文件读写、删除、大小显示与安装包安装
 */
public class FileUtil {
    /**
     * Writes the text to the file, replacing what was there; missing parent folders are created.
     */
    public static void bufferSave(File file, String content) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }

    /**
     * Reads the file as UTF-8 text, each line followed by "\n".
     */
    public static String bufferRead(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * A folder is emptied (everything under it is deleted, the folder stays); a single file is
     * deleted.
     */
    public static void deleteFileUnderFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFileUnderFolder(child);
            }
            child.delete();
        }
    }

    /**
     * Makes the file and its folder readable, writable and executable by everyone (chmod 777), so
     * the system installer can read a package saved by the app.
     */
    public static void getAllPermission(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            openUp(parent);
        }
        openUp(file);
    }

    private static void openUp(File file) {
        file.setReadable(true, false);
        file.setWritable(true, false);
        file.setExecutable(true, false);
    }

    /**
     * Byte count as text with two decimals: "512B", "1.50KB", "12.34MB", "1.02GB".
     */
    public static String getTotalSize(long size) {
        double kb = NumberConstant.FILE_1024;
        if (size < kb) {
            return size + "B";
        } else if (size < kb * kb) {
            return String.format(Locale.US, "%.2fKB", size / kb);
        } else if (size < kb * kb * kb) {
            return String.format(Locale.US, "%.2fMB", size / (kb * kb));
        }
        return String.format(Locale.US, "%.2fGB", size / (kb * kb * kb));
    }

    /**
     * Opens the system installer for the apk. From Android 7 the file is handed over through the
     * app's FileProvider (authority: package name + ".fileprovider"); before that as a file Uri,
     * after opening up its permissions.
     */
    public static void installApp(Context context, File file, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            getAllPermission(path);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
