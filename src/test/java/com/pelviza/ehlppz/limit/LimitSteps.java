package com.pelviza.ehlppz.limit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.limit.LimitFragement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

/** Steps the Limit tab's tests share: the tab itself, pictures, the gallery and the phone's contacts. */
final class LimitSteps {
    static final String[][] CONTACTS = {{"张三", "+86 139-0000-0001"}, {"李四", "13900000002"}, {"王五", "13900000003"}};

    private LimitSteps() {
    }

    /** Grants what the verification screens ask for, starts the app and opens the Limit tab. */
    static MainActivity openLimitTab() {
        System.setProperty("robolectric.createActivityContexts", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = AppTestCase.startApp();
        main.findViewById(R.id.tv_tab_limit).performClick();
        return main;
    }

    /** The Limit tab's own view (the pager also holds its neighbours). */
    static View limitView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LimitFragement) return f.getView();
        }
        throw new AssertionError("no Limit tab");
    }

    static String limitShown(MainActivity main) {
        return AppTestCase.texts(limitView(main)).toString();
    }

    /** Clicks the shown view whose text is the given one, under root. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + AppTestCase.texts(root));
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The activity comes back to the front, as when the screen it started is closed. */
    static void returnTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
    }

    static String shown(Activity activity) {
        return AppTestCase.texts(activity.getWindow().getDecorView()).toString();
    }

    static void waitShown(Activity activity, String text) {
        try {
            AppTestCase.waitUntil("\"" + text + "\" shown", () -> shown(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + shown(activity), e);
        }
    }

    /** Clicks the view a second after the last step, as a person would (the app drops quicker repeats). */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    /** A PNG of a card-sized picture drawn from the seed. */
    static File picture(String name, long seed) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Random random = new Random(seed);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.fillRect(random.nextInt(300), random.nextInt(180), 20 + random.nextInt(200), 20 + random.nextInt(100));
        }
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the picker (gallery or contacts) the activity started with that action: the user chose the uri. */
    static void choose(Activity activity, String action, Uri uri) {
        AppTestCase.waitUntil(action + " started", () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            if (next != null && !action.equals(next.intent.getAction())) shadowOf(activity).getNextStartedActivityForResult();
            return next != null && action.equals(next.intent.getAction());
        });
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The phone's contacts: rows of CONTACTS, the whole list or the one the uri's last segment numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            for (int i = 0; i < CONTACTS.length; i++) {
                if (!last.matches("\\d+") || Integer.parseInt(last) == i) cursor.addRow(CONTACTS[i]);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
