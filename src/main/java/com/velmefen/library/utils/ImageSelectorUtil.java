package com.velmefen.library.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.velmefen.library.constant.ConstantString;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 从相册选择图片
 * Opens the system picker for images. The chosen pictures are copied into the app's cache
 * folder, and the calling activity then gets onActivityResult(requestCode, RESULT_OK, data) with
 * the file paths as an ArrayList&lt;String&gt; in the extra "select_result", at most
 * maxSelectCount of them. When nothing is chosen the activity gets no result.
 */
public class ImageSelectorUtil {
    /**
     * Extra of the result that carries the chosen file paths.
     */
    private static final String SELECT_RESULT = "select_result";
    private static final String TAG = "ImageSelectorUtil";
    private static final String REQUEST_CODE = "request_code";

    /**
     * @param isSingle       only one picture can be chosen
     * @param maxSelectCount most pictures that can be chosen
     * @param type           the caller's picture type; the system picker has no use for it
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount, String type) {
        Bundle args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        args.putInt(ConstantString.MAX_SELECT_COUNT, isSingle ? 1 : maxSelectCount);
        PickFragment fragment = new PickFragment();
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that receives the picker's result, so the paths can be handed on to the
     * activity in the form it reads.
     */
    public static class PickFragment extends Fragment {
        private static final int PICK_REQUEST = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // Recreated after the picker returned to a new activity instance: wait for the result.
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (getArguments().getInt(ConstantString.MAX_SELECT_COUNT) > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            try {
                startActivityForResult(intent, PICK_REQUEST);
            } catch (ActivityNotFoundException e) {
                remove();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Activity activity = getActivity();
            if (requestCode != PICK_REQUEST || activity == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = copyToCache(activity, pickedUris(data));
                if (!paths.isEmpty()) {
                    deliver(activity, paths);
                }
            }
            remove();
        }

        private ArrayList<Uri> pickedUris(Intent data) {
            int max = getArguments().getInt(ConstantString.MAX_SELECT_COUNT);
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount() && uris.size() < max; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }

        private static ArrayList<String> copyToCache(Activity activity, ArrayList<Uri> uris) {
            ArrayList<String> paths = new ArrayList<>();
            ContentResolver resolver = activity.getContentResolver();
            File dir = new File(activity.getCacheDir(), "select");
            dir.mkdirs();
            for (int i = 0; i < uris.size(); i++) {
                File file = new File(dir, "select_" + System.currentTimeMillis() + "_" + i + ".jpg");
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = resolver.openInputStream(uris.get(i));
                    if (in == null) {
                        continue;
                    }
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    paths.add(file.getAbsolutePath());
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                } finally {
                    close(in);
                    close(out);
                }
            }
            return paths;
        }

        /**
         * Sends the result to the activity's own onActivityResult under the caller's request code.
         */
        private void deliver(Activity activity, ArrayList<String> paths) {
            Intent result = new Intent();
            result.putExtra(SELECT_RESULT, paths);
            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pending = activity.createPendingResult(getArguments().getInt(REQUEST_CODE), result, flags);
            try {
                pending.send(Activity.RESULT_OK);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private static void close(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
