package com.pelviza.ehlppz.order;

import static com.pelviza.ehlppz.AppTestCase.texts;
import static com.pelviza.ehlppz.AppTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelviza.ehlppz.utils.HasPermissionUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.function.Predicate;

/** What the order and signing tests do on the screens: find texts, tap them, pick a photo, sign. */
public final class Screens {
    private Screens() {
    }

    /** Opens the screen as its callers do, with storage and camera already allowed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** Like open, with the controller to take the screen through the user leaving it and coming back. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HasPermissionUtil.storagePermission);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HasPermissionUtil.cameraPermission);
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The last shown dialog that holds the view id, or null. */
    public static View dialog(int id) {
        return dialog(view -> view.findViewById(id) != null);
    }

    /** The last shown dialog that shows the text, or null. */
    public static View dialog(String text) {
        return dialog(view -> find(view, text) != null);
    }

    private static View dialog(Predicate<View> holds) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && holds.test(view)) return view;
        }
        return null;
    }

    /** Waits until a shown text under the view contains the given one. */
    public static void waitText(View root, String text) {
        waitUntil("\"" + text + "\" shown", () -> texts(root).toString().contains(text));
    }

    /** The shown TextView whose text is exactly the given one. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void tap(View root, String text) {
        TextView view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        click(view);
    }

    /** A tap, after the main looper has run what is queued (ButterKnife's click guard is lifted by a post). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the adapter position (headers counted) as a finger would. */
    public static void tapRow(AdapterView<?> list, int position) {
        waitUntil("row " + position, () -> list.getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Plays the camera and the crop screen the activity opened: the photo is a picture of the given colour. */
    public static void takePhoto(Activity activity, int color) throws IOException {
        waitUntil("the camera opened", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // the app's FileProvider hands the camera a file under its external pictures folder
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil("the crop screen opened", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    /** Draws a stroke across the signature pad. */
    public static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 100, 0));
    }
}
