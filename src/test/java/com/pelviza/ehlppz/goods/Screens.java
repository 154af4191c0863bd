package com.pelviza.ehlppz.goods;

import static com.pelviza.ehlppz.AppTestCase.texts;
import static com.pelviza.ehlppz.AppTestCase.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelviza.ehlppz.view.CycleView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Finger actions on the goods screens: tap a shown text, a banner page, pull a list. */
final class Screens {
    private Screens() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String shown(Activity activity) {
        return texts(root(activity)).toString();
    }

    /** Waits until the screen shows the text (snackbars included, as they sit in the window). */
    static void waitFor(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shown(activity).contains(text));
    }

    /** The visible text view under root whose text is exactly the given one. */
    static TextView find(View root, String text) {
        TextView found = search(root, text);
        assertNotNull("no view shows \"" + text + "\" in " + texts(root), found);
        return found;
    }

    private static TextView search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text: the nearest ancestor that takes clicks, or the list row that holds it. */
    static void tap(View root, String text) {
        waitUntil("\"" + text + "\" shown", () -> search(root, text) != null);
        tap(search(root, text));
    }

    static void tap(View view) {
        // The app drops a second tap on the same view within 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners() || v.isClickable() && v.performClick()) {
                if (v.hasOnClickListeners()) v.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        throw new AssertionError("nothing takes a tap on " + view);
    }

    /** Waits for the activity to start one of the given class (passing over other starts) and returns its Intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        waitUntil(type.getSimpleName() + " started", () -> {
            for (Intent next; (next = shadowOf(from).peekNextStartedActivity()) != null; shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return true;
            }
            return false;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Whether the activity started one of the given class (the starts are used up). */
    static boolean hasStarted(Activity from, Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return true;
        }
        return false;
    }

    /** Builds the activity of the given class that from started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Waits until a dialog of the class shows and returns it. */
    static Dialog dialog(Class<? extends Dialog> type) {
        Dialog[] found = new Dialog[1];
        waitUntil(type.getSimpleName() + " shown", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Texts of the dialog shown last. */
    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    /** Taps the banner's page showing list item index. */
    static void tapBanner(CycleView banner, int index) throws ReflectiveOperationException {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        int size = pager.getAdapter().getCount() > 1 ? pager.getAdapter().getCount() / 1000 : 1;
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % size + index, false);
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) {
                tap(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("banner page " + index + " not made");
    }

    /** Drags a pull-to-refresh list down from its top (up: up from its end) far enough to start it. */
    static void pull(View view, boolean up) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, step = (up ? -1 : 1) * view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step / 3, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + step * 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + step * 2, 0));
    }
}
