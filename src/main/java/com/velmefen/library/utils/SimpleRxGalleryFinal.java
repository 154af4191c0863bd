package com.velmefen.library.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.velmefen.library.constant.ActivityResultConstant;

import java.io.File;

/**
 * 拍照并裁剪
 * get().init(listener).openCamera() starts the system camera (request code 1111) writing into a
 * new file of the app. When the photo is taken the system crop screen is opened on it (request
 * code 69); where the system has none, the photo itself is the result. The activity passes both
 * results to onActivityResult, and the listener then gets onCropSuccess with a file:// Uri of the
 * picture, onCropCancel when the user backs out, or onCropError.
 */
public class SimpleRxGalleryFinal {
    private static final int TYPE_CAMERA = 1111;
    private static final int TYPE_CROP = ActivityResultConstant.SIXTY_NINE;
    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    private RxGalleryFinalCropListener listener;
    private File photoFile;
    private File cropFile;

    private static class Singleton {
        private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();
    }

    public static SimpleRxGalleryFinal get() {
        return Singleton.INSTANCE;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public void openCamera() {
        Activity activity = listener.getSimpleActivity();
        photoFile = newImageFile(activity, "camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(activity, photoFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, TYPE_CAMERA);
        } catch (ActivityNotFoundException e) {
            listener.onCropError("没有可用的相机");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener == null || (requestCode != TYPE_CAMERA && requestCode != TYPE_CROP)) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCropCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCropError("图片获取失败");
            return;
        }
        if (requestCode == TYPE_CAMERA) {
            if (photoFile == null || photoFile.length() == 0) {
                listener.onCropError("拍照失败");
                return;
            }
            openCrop();
        } else {
            // A crop screen that answers OK without writing the output leaves the photo as it is.
            File result = cropFile != null && cropFile.length() > 0 ? cropFile : photoFile;
            listener.onCropSuccess(Uri.fromFile(result));
        }
    }

    private void openCrop() {
        Activity activity = listener.getSimpleActivity();
        cropFile = newImageFile(activity, "crop_");
        Uri output = toUri(activity, cropFile);
        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(toUri(activity, photoFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The output Uri is also put in the clip data, so the write grant below covers it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, TYPE_CROP);
        } catch (ActivityNotFoundException e) {
            listener.onCropSuccess(Uri.fromFile(photoFile));
        }
    }

    private static File newImageFile(Activity activity, String prefix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * From Android 7 other apps get the file through the app's FileProvider (authority: package
     * name + ".fileprovider"); before that as a file Uri.
     */
    private static Uri toUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public interface RxGalleryFinalCropListener {
        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMessage);
    }
}
