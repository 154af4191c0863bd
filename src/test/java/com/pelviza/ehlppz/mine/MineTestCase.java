package com.pelviza.ehlppz.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Base of the Mine tests: a fresh start for each, and the steps they share (finding and tapping what the screen shows). */
@Config(shadows = ShadowReceiverContext.class)
public abstract class MineTestCase extends AppTestCase {

    /**
     * The tests of one JVM share the app's singletons: SpUtil keeps the preferences of the first
     * test's application, so what an earlier test stored (privacy agreed, token) is dropped here,
     * EventBus's default bus and BaseApplication's activity stack still hold the earlier tests'
     * activities, so a new bus is made and the stack is emptied.
     */
    @Before
    public void forgetEarlierTests() throws ReflectiveOperationException {
        SpUtil.getInstance().clear();
        if (BaseApplication.getActivityStack() != null) BaseApplication.getActivityStack().clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static void waitShown(Window window, String text) {
        try {
            waitUntil("\"" + text + "\" shown", () -> shown(window.getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + shown(window.getDecorView()));
        }
    }

    /** The first shown TextView whose text contains the given text. */
    static TextView findContaining(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findContaining(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the nearest view that listens for taps around the text shown under root. */
    static void tapText(View root, String text) {
        View view = findContaining(root, text);
        if (view == null) throw new AssertionError(text + " not shown in " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** The list inside the screen's pull-to-refresh list (pt_listView). */
    static ListView list(Activity activity) {
        return activity.<PullToRefreshListView>findViewById(R.id.pt_listView).getRefreshableView();
    }

    /** Taps the list row showing the text, as the list would on a touch. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findContaining(row, text) != null) {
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
            if (findContaining(list.getChildAt(i), text) != null) {
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Lets the repeated-click guard's second pass, so the same view can be tapped again. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
