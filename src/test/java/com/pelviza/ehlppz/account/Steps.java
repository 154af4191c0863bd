package com.pelviza.ehlppz.account;

import static com.pelviza.ehlppz.AppTestCase.follow;
import static com.pelviza.ehlppz.AppTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.stubserver.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/** Steps the account and app tests share: a person's clicks and typing, what a snackbar or dialog shows, logging in. */
public final class Steps {
    private Steps() {
    }

    /**
     * Forgets what an earlier test in this JVM left in the app's process-wide state: the stored
     * values (SpUtil keeps the preferences of the first test's application), the activity stack and
     * those activities' EventBus registrations (Robolectric never destroys them). And gives each
     * activity a context of its own, as Android does (see ShadowReceiverContext).
     */
    public static void reset() {
        System.setProperty("robolectric.createActivityContexts", "true");
        Stack<Activity> stack = BaseApplication.getActivityStack();
        if (stack != null) {
            for (Activity a : stack) {
                if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
            }
            stack.clear();
        }
        SpUtil.getInstance().clear();
    }

    /** Clicks once the app's 1 s repeated-click window has passed, and runs what the click posted. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until a snackbar on the activity shows the message. */
    public static void waitSnackbar(Activity activity, String message) {
        waitUntil("snackbar \"" + message + "\"", () -> snackbars(activity.getWindow().getDecorView()).contains(message));
    }

    private static List<String> snackbars(View view) {
        if (view.getId() == R.id.snackbar_text) return Collections.singletonList(((TextView) view).getText().toString());
        List<String> out = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(snackbars(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Waits until a shown dialog holds a text view with the text, and returns that dialog. */
    public static Dialog waitDialog(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("dialog \"" + text + "\"", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null
                        && com.pelviza.ehlppz.AppTestCase.texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** As AppTestCase.follow, keeping the controller so that the screen can be closed as Android does. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** The back key; a screen that finishes is then destroyed, as Android does. */
    public static void back(ActivityController<?> screen) {
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        if (screen.get().isFinishing()) screen.pause().stop().destroy();
    }

    /** Makes the activity the top of the front task, as Android reports it to getRunningTasks. */
    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The Mine tab: its login gate opens LoginActivity when no one is logged in. */
    public static LoginActivity openLoginFromMine(MainActivity main) {
        click(main, R.id.tv_tab_mine);
        return (LoginActivity) follow(main, LoginActivity.class);
    }

    /** Asks for an SMS code and logs in with the code the stand-in server sent (use a mobile no other test used). */
    public static void smsLogin(LoginActivity login, ApiServer server, String mobile) {
        type(login, R.id.et_phone, mobile);
        click(login, R.id.tv_sms);
        waitUntil("the SMS code", () -> server.lastSmsCode(mobile) != null);
        type(login, R.id.et_code, server.lastSmsCode(mobile));
        click(login, R.id.tv_login);
    }

    /** Switches a fresh LoginActivity to password login and logs in. */
    public static void passwordLogin(LoginActivity login, String mobile, String password) {
        click(login, R.id.tv_switch_login_way);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_code, password);
        click(login, R.id.tv_login);
    }
}
