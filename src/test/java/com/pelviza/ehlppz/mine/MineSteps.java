package com.pelviza.ehlppz.mine;

import static com.pelviza.ehlppz.AppTestCase.texts;
import static com.pelviza.ehlppz.AppTestCase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;

import java.time.Duration;

/** Steps the Mine tests share: finding and tapping what the screen shows. */
final class MineSteps {
    private MineSteps() {
    }

    /** Taps the Mine tab and waits until the profile shows the masked mobile. */
    static void openMine(MainActivity main, String mobile) {
        main.findViewById(R.id.tv_tab_mine).performClick();
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(7);
        waitUntil("the profile", () -> masked.equals(((TextView) main.findViewById(R.id.tv_mobile)).getText().toString()));
    }

    /** Everything the activity's window shows, snackbars included. */
    static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    static void waitShown(Activity activity, String text) {
        waitUntil("\"" + text + "\" shown", () -> shown(activity).contains(text));
    }

    /** The first shown TextView whose text contains the given text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row showing the text, as the list would on a touch. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Taps the view with that id inside the list row showing the text. */
    static void clickInRow(ListView list, String text, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Taps the view and runs what the tap posted (ButterKnife's click debouncing re-enables itself so). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the repeated-click guard's second pass, so the same view can be tapped again. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The intent the given activity started last (Robolectric keeps them newest first; older ones are dropped). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent last = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // older ones
        }
        assertNotNull(type.getSimpleName() + " not started", last);
        assertEquals(type.getName(), String.valueOf(last.getComponent() == null ? last : last.getComponent().getClassName()));
        return last;
    }
}
