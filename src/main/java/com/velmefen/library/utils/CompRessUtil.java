package com.velmefen.library.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.velmefen.library.constant.NumberConstant;
import com.velmefen.library.manager.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 * Runs on a ThreadManager worker: the picture is decoded at most 1280 px on its long side, turned
 * upright by its EXIF orientation, then saved as JPEG with the quality lowered in steps of 10
 * until the file is at most maxSizeKb (or quality 10 is reached). The result is a new file in the
 * activity's cache folder, handed to the listener on the UI thread. If the picture cannot be
 * decoded the original file is handed over; a null or missing path gives no callback.
 */
public class CompRessUtil {
    private static final int MAX_SIDE = 1280;

    private static class Singleton {
        private static final CompRessUtil INSTANCE = new CompRessUtil();
    }

    public static CompRessUtil getInstance() {
        return Singleton.INSTANCE;
    }

    public void compressPic(final Activity activity, final String path, final ComPressListener listener, final int maxSizeKb) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File compressed = compress(activity, path, maxSizeKb);
                final File result = compressed == null ? new File(path) : compressed;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing() && listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    private static File compress(Activity activity, String path, int maxSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= NumberConstant.TWO;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotate(bitmap, readDegree(path));

        int quality = NumberConstant.ONE_HUNDRED;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSizeKb * NumberConstant.FILE_1024 && quality > NumberConstant.TEN) {
            quality -= NumberConstant.TEN;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        File file = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return NumberConstant.ROTATION_90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return NumberConstant.ROTATION_90 * NumberConstant.TWO;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return NumberConstant.ROTATION_90 * NumberConstant.THREE;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public interface ComPressListener {
        void onSuccess(File file);
    }
}
