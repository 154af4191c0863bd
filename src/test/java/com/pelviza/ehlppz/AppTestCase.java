package com.pelviza.ehlppz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.SplashActivity;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.ui.bill.MyBillListFragment;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.limit.LimitFragement;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.ui.order.PaymentDetailActivity;
import com.pelviza.ehlppz.ui.order.RepaymendDetailActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.ehlppz.ui.sign.SignatrueActivity;
import com.pelviza.ehlppz.utils.ClearChacheUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.view.CycleView;
import com.pelviza.ehlppz.widget.InputCodeDialog;
import com.pelviza.paystub.PaymentPluginActivity;
import com.pelviza.paystub.Plugin;
import com.pelviza.stubserver.Accounts;
import com.pelviza.stubserver.ApiServer;
import com.pelviza.stubserver.Checkout;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: the app runs in Robolectric against the stand-in API server, from its
 * launcher, as a person would use it. It holds the steps the tests share: waiting for what the
 * next step needs, finding and tapping what a screen shows, opening the next screen, and what the
 * person and the device do (photos, signatures, a GPS fix, the payment plugin's answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJobWork.class, ShadowReceiverContext.class})
public abstract class AppTestCase {
    /** How long one wait may take: a slow machine, busy with other work, answers well within it. */
    private static final Duration WAIT_BUDGET = Duration.ofMinutes(3);

    static {
        // each activity has a context of its own, as on Android (see ShadowReceiverContext)
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    protected ApiServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = ApiServer.start();
        freshInstall();
    }

    /**
     * The app as newly installed, whatever an earlier test in this JVM left behind: the app's and
     * the libraries' statics outlive Robolectric's application (SpUtil keeps the first test's
     * preferences, the activity stack and its EventBus registrations hold the earlier activities,
     * ButterKnife's click guard may have died disarmed with the earlier looper, the snackbar manager
     * still counts the earlier test's message as showing, so the next one would wait behind it).
     */
    public static void freshInstall() throws ReflectiveOperationException {
        Stack<Activity> stack = BaseApplication.getActivityStack();
        if (stack != null) {
            for (Activity a : stack) {
                if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
            }
            stack.clear();
        }
        SpUtil.getInstance().clear();
        ReflectionHelpers.setStaticField(LoginActivity.class, "lastGetCodeTime", 0L);
        ReflectionHelpers.setStaticField(ClearChacheUtil.class, "reLoginMobile", "");
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** Closes what the test left open, as leaving the app would. */
    @After
    public void closeApp() throws ReflectiveOperationException {
        BaseApplication.getInstance().finishAllActivity();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    // ---- waiting

    /**
     * Runs the main looper and the background work until the condition holds. The budget is only a
     * guard against a test that would wait for ever: what a test waits for is the app's own answer.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + WAIT_BUDGET.toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ShadowJobWork.runAll();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.nanoTime() - end < 0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the app's API requests under way have answered and the screens have taken the answers. */
    public static void waitForAnswers() {
        waitUntil("the requests under way answered", () -> {
            if (requestsUnderWay()) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return !requestsUnderWay() && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    private static boolean requestsUnderWay() {
        for (String name : new String[]{"okHttpClientTypeShort", "okHttpClientTypeLong"}) {
            OkHttpClient client = ReflectionHelpers.getField(OkHttpUtil.getInstance(), name);
            if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) return true;
        }
        return false;
    }

    /** Waits until no progress indicator (ProgressHud's plain Dialog) shows. */
    public static void waitSettled() {
        waitUntil("the progress indicator gone", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
    }

    /** Lets time pass on the device's clock (the app drops a repeated tap within 1 s of the last). */
    public static void pause(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    // ---- the app's start and the person's account

    /** Launches SplashActivity, agrees to the privacy dialog, grants the permissions, and returns MainActivity. */
    public static MainActivity startApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        grantRequestedPermissions(splash.get());
        return follow(splash.get(), MainActivity.class);
    }

    /** Grants what the activity asked for and hands the result back as Android does. */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Permissions the person granted before (in the system settings, or at an earlier request). */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Logs the mobile in on the server and stores the token as LoginActivity does. */
    protected String logIn(String mobile) {
        String token = Accounts.login(server, mobile);
        SpUtil.getInstance().put("token", token);
        SpUtil.getInstance().put("mobile", mobile);
        return token;
    }

    /** The Mine tab: its login gate opens LoginActivity when no one is logged in. */
    public static LoginActivity openLoginFromMine(MainActivity main) {
        tap(main, R.id.tv_tab_mine);
        return follow(main, LoginActivity.class);
    }

    /** Asks for an SMS code and logs in with the code the stand-in server sent (use a mobile no other test used). */
    public static void smsLogin(LoginActivity login, ApiServer server, String mobile) {
        type(login, R.id.et_phone, mobile);
        tap(login, R.id.tv_sms);
        waitUntil("the SMS code", () -> Accounts.lastSmsCode(server, mobile) != null);
        type(login, R.id.et_code, Accounts.lastSmsCode(server, mobile));
        tap(login, R.id.tv_login);
    }

    /** Switches a fresh LoginActivity to password login and logs in. */
    public static void passwordLogin(LoginActivity login, String mobile, String password) {
        tap(login, R.id.tv_switch_login_way);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_code, password);
        tap(login, R.id.tv_login);
    }

    // ---- what a screen shows

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** All texts shown under the view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Everything shown under the view, as one string. */
    public static String shown(View root) {
        return texts(root).toString();
    }

    /** Everything the activity's window shows, snackbars included. */
    public static String shown(Activity activity) {
        return shown(root(activity));
    }

    public static String shown(Dialog dialog) {
        return shown(dialog.getWindow().getDecorView());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until what is shown under the view contains the text. */
    public static void waitShown(View root, String text) {
        try {
            waitUntil("\"" + text + "\" shown", () -> shown(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + shown(root), e);
        }
    }

    public static void waitShown(Activity activity, String text) {
        waitShown(root(activity), text);
    }

    /** The shown text view under root whose text is exactly the given one, or null. */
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

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a snackbar on the activity shows the message. */
    public static void waitSnackbar(Activity activity, String message) {
        waitUntil("snackbar \"" + message + "\"", () -> snackbars(root(activity)).contains(message));
    }

    private static List<String> snackbars(View view) {
        if (view.getId() == R.id.snackbar_text) return Collections.singletonList(((TextView) view).getText().toString());
        List<String> out = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(snackbars(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    // ---- dialogs

    /** Waits until a shown dialog shows the text, and returns the one shown last. */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("dialog \"" + text + "\"", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && shown(d).contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until a dialog of the class shows, and returns the one shown last. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        waitUntil(type.getSimpleName() + " shown", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Waits until a shown dialog holds the view, and returns the one shown last. */
    public static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with view " + id, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Texts of the dialog shown last, or "" when it is not showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : shown(dialog);
    }

    // ---- a person's fingers

    /**
     * Taps the view as a finger would, once the requests under way have answered and the app's 1 s
     * repeated-tap window has passed: the nearest view that takes the tap (itself or an ancestor), or
     * the list row that holds it. Then runs what the tap posted.
     */
    public static void tap(View view) {
        waitForAnswers();
        pause(Duration.ofMillis(1100));
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners() || v.isClickable() && (v.performClick() || v instanceof Checkable)) {
                if (v.hasOnClickListeners()) v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        throw new AssertionError("nothing takes a tap on " + view);
    }

    /** Waits until the text is shown under root, then taps it. */
    public static void tap(View root, String text) {
        try {
            waitUntil("\"" + text + "\" shown", () -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + shown(root), e);
        }
        tap(find(root, text));
    }

    /** Waits until the text is shown in the dialog, then taps it. */
    public static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the list row at the adapter position (header rows counted) once the list holds it. */
    public static void tapRow(AdapterView<?> list, int position) {
        waitUntil("row " + position, () -> list.getCount() > position);
        waitForAnswers();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row showing the text, once the list shows it. */
    public static void tapRow(AdapterView<?> list, String text) {
        tapRow(list, list.getFirstVisiblePosition() + list.indexOfChild(row(list, text)));
    }

    /** Taps the view with the id inside the list row showing the text. */
    public static void tapInRow(AdapterView<?> list, String text, int id) {
        tap(row(list, text).findViewById(id));
    }

    private static View row(AdapterView<?> list, String text) {
        waitForAnswers();
        View[] found = new View[1];
        try {
            waitUntil("a row showing \"" + text + "\"", () -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (shown(list.getChildAt(i)).contains(text)) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + shown(list), e);
        }
        return found[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Drags a pull-to-refresh view down from its top (up: up from its end) far enough to start it. */
    public static void pull(View view, boolean up) {
        waitForAnswers();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dir = up ? -1 : 1;
        float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() + 1;
        float far = slop + 200 * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dir * slop, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dir * far, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dir * far, 0));
    }

    /** Taps the banner's page showing list item index. */
    public static void tapBanner(CycleView banner, int index) throws ReflectiveOperationException {
        waitForAnswers();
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

    /** Draws a stroke across the signature pad. */
    public static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 100, 0));
    }

    /** Picks the first entry of each level of the select dialog holding the list. */
    public static void pickFirst(int levels) {
        for (int i = 0; i < levels; i++) {
            tapRow((ListView) dialog(R.id.listView).findViewById(R.id.listView), 0);
        }
    }

    /** Fills every field of the sign-up form through its pickers. */
    public static void fillForm(OnlineSignUpActivity form) {
        waitUntil("form loaded", () -> form.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        type(form, R.id.et_company, "示例科技有限公司");
        tap(form, R.id.tv_occupation);
        pickFirst(4);
        tap(form, R.id.tv_education);
        pickFirst(2);
        tap(form, R.id.tv_marriage);
        tap(dialog(R.id.tvFinish).findViewById(R.id.tvFinish));
        tap(form, R.id.tv_live_city);
        pickFirst(4);
        type(form, R.id.et_live_address, "建国路88号");
    }

    /** Agrees to the agreement and signs it by hand; returns the signature screen, which then asks for the e-sign code. */
    public static SignatrueActivity agreeAndSign(AgreementActivity agreement) {
        waitUntil("agreement shown", () -> agreement.findViewById(R.id.llAgree).getVisibility() == View.VISIBLE);
        tap(agreement, R.id.tv_agree);
        SignatrueActivity signature = follow(agreement, SignatrueActivity.class);
        assertFalse("an empty pad cannot be confirmed", signature.findViewById(R.id.tv_ok).isEnabled());
        sign(signature.findViewById(R.id.signature));
        tap(signature, R.id.tv_ok);
        return signature;
    }

    /** Signs the Limit tab's credit letter and types the code sent to the mobile on the SMS keyboard; waits until it is signed. */
    protected void signCreditLetter(AgreementActivity letter, String mobile) {
        SignatrueActivity signature = agreeAndSign(letter);
        waitUntil("code sent", () -> Accounts.lastSmsCode(server, mobile) != null);
        typeCode(dialog(R.id.custom_key_board), Accounts.lastSmsCode(server, mobile));
        waitUntil("letter signed", signature::isFinishing);
    }

    // ---- moving between screens

    /** Waits for the activity to start one of the given class (passing over other starts) and returns its Intent. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        waitUntil(type.getSimpleName() + " started", () -> {
            for (Intent next; (next = shadowOf(from).peekNextStartedActivity()) != null; shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return true;
            }
            return false;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Whether the activity started one of the given class (the starts so far are used up). */
    public static boolean hasStarted(Activity from, Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return true;
        }
        return false;
    }

    /** Creates, starts and resumes the screen of the class that from started, and returns its controller. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    /** As open, returning the screen. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    /** Opens the screen with the intent (its extras as its callers give them). */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /** The back key; a screen that finishes is then destroyed, as Android does. */
    public static void back(ActivityController<?> screen) {
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        if (screen.get().isFinishing()) screen.pause().stop().destroy();
    }

    /** The person comes back to the screen from the one it started (which has finished). */
    public static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().resume();
    }

    /** The activity comes back to the front without having been stopped, as when a screen over it closes. */
    public static void returnTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
    }

    /** Waits until the activity finishes and takes it off the app's activity stack, as its onDestroy would. */
    public static void closed(Activity activity) {
        waitUntil(activity.getClass().getSimpleName() + " finished", activity::isFinishing);
        if (BaseApplication.getActivityStack() != null) BaseApplication.getActivityStack().remove(activity);
    }

    /** Hands the result of the child, which the caller started for result, back to the caller once it finishes. */
    public static void receive(Activity caller, Activity child) {
        closed(child);
        ShadowActivity shadow = shadowOf(child);
        shadowOf(caller).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Makes the activity the top of the front task, as Android reports it to getRunningTasks. */
    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    // ---- the main screen's tabs

    /** Grants what the verification screens ask for, starts the app and opens the Limit tab. */
    public static MainActivity openLimitTab() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = startApp();
        tap(main, R.id.tv_tab_limit);
        return main;
    }

    /** The Limit tab's own view (the pager also holds its neighbours). */
    public static View limitView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LimitFragement) return f.getView();
        }
        throw new AssertionError("no Limit tab");
    }

    public static String limitShown(MainActivity main) {
        return shown(limitView(main));
    }

    /** Taps the Mine tab and waits until the profile shows the masked mobile. */
    public static void openMine(MainActivity main, String mobile) {
        tap(main, R.id.tv_tab_mine);
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(7);
        waitUntil("the profile", () -> masked.equals(text(main, R.id.tv_mobile)));
    }

    // ---- the device: pictures, the camera, pickers, contacts, location

    /** A PNG of a card-sized picture drawn from the seed. */
    public static File picture(String name, long seed) throws IOException {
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

    /** Answers the picker (gallery or contacts) the activity started with that action: the person chose the uri. */
    public static void choose(Activity activity, String action, Uri uri) {
        waitUntil(action + " started", () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            if (next != null && !action.equals(next.intent.getAction())) shadowOf(activity).getNextStartedActivityForResult();
            return next != null && action.equals(next.intent.getAction());
        });
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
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

    /** Location granted and both providers on, as after the launcher's permission request. */
    public static void locationOn() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = locationManager();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * One GPS fix at the (WGS-84) point; AMap's location SDK hears it through the location shadow
     * once it listens, so call it while waiting for the screen to use it.
     */
    public static void gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The phone's contacts: rows of CONTACTS, the whole list or the one the uri's last segment numbers. */
    public static class Contacts extends ContentProvider {
        public static final String[][] CONTACTS = {{"张三", "+86 139-0000-0001"}, {"李四", "13900000002"}, {"王五", "13900000003"}};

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

    // ---- paying

    private static final Map<String, Long> lastConfirm = new HashMap<>();

    /**
     * Confirms on the pay screen. Each pay strategy is one shared instance that drops a confirm
     * within 2.5 s (the device's wall clock) of its last one, so a confirm right after an earlier
     * one waits that window out.
     */
    public static void confirmPay(PayActivity pay) {
        String strategy = ((PayBean) pay.getIntent().getSerializableExtra("payBean")).getToPage();
        long wait = lastConfirm.getOrDefault(strategy, 0L) + 2600 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        tap(pay, R.id.tvPayOk);
        lastConfirm.put(strategy, System.currentTimeMillis());
    }

    /** The payment plugin (stand-in) started by the payer answers it. */
    public static void pluginAnswers(Activity payer) {
        receive(payer, follow(payer, PaymentPluginActivity.class));
    }

    /** Types the code on the SMS dialog's keyboard. */
    public static void typeCode(Dialog dialog, String code) {
        ViewGroup keyboard = dialog.findViewById(R.id.custom_key_board);
        for (char digit : code.toCharArray()) find(keyboard, String.valueOf(digit)).performClick();
    }

    // ---- an unpaid order and the bills

    /** The pay screen for an unpaid order, with the PayBean OrderDetailActivity's pay button builds. */
    public static PayActivity payUnpaidOrder(String mobile, String no) {
        JSONObject order = Checkout.order(mobile, no);
        JSONObject fee = order.getJSONObject("feeInfo");
        PayBean bean = new PayBean();
        bean.setToPage("2");
        bean.setOrderNo(no);
        bean.setExpressFee(fee.getString("expressFee"));
        bean.setFirstPayment(fee.getString("downPayment"));
        bean.setPayMoney(order.getString("payAmount"));
        bean.setTypeClass(order.getString("typeClass"));
        bean.setCarId(order.getString("carId"));
        bean.setPaymentType(order.getString("paymentType"));
        bean.setInstalmentPlanId(order.getString("instalmentPlanId"));
        bean.setFinancingPlanId(order.getString("financingPlanId"));
        bean.setRentType(order.getIntValue("rentType"));
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("payBean", bean)).get();
        waitShown(pay, "银行卡支付");
        tapRow((ListView) pay.findViewById(R.id.lvPayWay), 0);
        return pay;
    }

    /** RepaymendDetailActivity for the order, as the order detail opens it, once its terms show. */
    public static RepaymendDetailActivity schedule(String no) {
        RepaymendDetailActivity schedule = start(RepaymendDetailActivity.class, new Intent().putExtra("no", no)).get();
        waitUntil("the terms", () -> termRow(schedule, 0) != null && termRow(schedule, 0).findViewById(R.id.tv_to_pay) != null);
        return schedule;
    }

    /** The row of the term (from 0), below the list's two header rows. */
    public static View termRow(RepaymendDetailActivity schedule, int index) {
        ListView list = ((PullToRefreshListView) schedule.findViewById(R.id.pt_listView)).getRefreshableView();
        return list.getChildAt(2 + index - list.getFirstVisiblePosition());
    }

    /** The list of the bill page (0 all, 1 to repay, 2 repaid). */
    public static ListView billList(MyBillListActivity bills, int index) {
        for (Fragment page : bills.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyBillListFragment && page.getArguments().getInt("index") == index) {
                return ((PullToRefreshListView) page.getView().findViewById(R.id.pt_listView)).getRefreshableView();
            }
        }
        throw new AssertionError("no bill page " + index);
    }

    /** Taps the pay button of the term (from 0) on the schedule. */
    public static void tapPayOnTerm(RepaymendDetailActivity schedule, int index) {
        tap(termRow(schedule, index).findViewById(R.id.tv_to_pay));
    }

    // ---- an order bought in the app

    /**
     * Starts the app as the mobile, with a finished credit evaluation and a delivery address in its
     * name, buys the phone Home shows with the buy button (R.id.tv_buy_by_full_amount or
     * R.id.tv_buy_by_installments) and pays with the payment plugin set to pay; returns the new
     * order's detail, which the payer opens once the payment is confirmed.
     */
    protected ActivityController<OrderDetailActivity> buyAndPay(String mobile, int buyButton) {
        logIn(mobile);
        return buyAndPay(null, mobile, buyButton);
    }

    /** As buyAndPay, from the main screen given (the app started, the mobile logged in), or from a new start when null. */
    protected ActivityController<OrderDetailActivity> buyAndPay(MainActivity started, String mobile, int buyButton) {
        Checkout.evaluateCredit(mobile, "王伟", 50000);
        Checkout.addAddress(mobile, "王伟", "北京市", "北京市", "朝阳区", "建国路1号");
        MainActivity main = started != null ? started : startApp();
        tap(root(main), "华为 Mate 60 Pro 12+512GB");
        GoodsDetailActivity goods = follow(main, GoodsDetailActivity.class);
        waitUntil("the goods loaded", () -> goods.findViewById(R.id.cl_bottom).isShown());
        tap(goods, buyButton);
        OrderInfoActivity info = follow(goods, OrderInfoActivity.class);
        waitShown(info, "北京市 北京市 朝阳区 建国路1号");
        tap(info, R.id.tvNext);
        Activity payer = follow(info, PaymentDetailActivity.class);
        Plugin.pays(true);
        try {
            if (buyButton == R.id.tv_buy_by_full_amount) {
                waitShown(payer, "银行卡支付");
                tapRow((ListView) payer.findViewById(R.id.lvPayDiectWay), 0);
                tap(payer, R.id.tvTermOk);
            } else {
                waitShown(payer, "确定租赁");
                tap(payer, R.id.tvTermOk);
                grantRequestedPermissions(payer);
                waitUntil("the SMS code", () -> Accounts.lastSmsCode(server, mobile) != null);
                typeCode(dialog(InputCodeDialog.class), Accounts.lastSmsCode(server, mobile));
                payer = follow(payer, PayActivity.class);
                waitShown(payer, "银行卡支付");
                tapRow((ListView) payer.findViewById(R.id.lvPayWay), 0);
                confirmPay((PayActivity) payer);
            }
            pluginAnswers(payer);
        } finally {
            Plugin.pays(false);
        }
        pause(Duration.ofSeconds(4)); // the payer asks LOANORDER_DETAIL 4 s after the plugin's answer
        return open(payer, OrderDetailActivity.class);
    }

    // ---- account

    /** Waits until the main screen starts the package installer (passing over other starts), and returns its Intent. */
    public static Intent waitInstaller(MainActivity main) {
        Intent[] installer = new Intent[1];
        waitUntil("the installer", () -> {
            for (Intent next; installer[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) installer[0] = next;
            }
            return installer[0] != null;
        });
        return installer[0];
    }

    /**
     * Waits until no snackbar shows on the activity. The app's snackbars take turns: one asked for
     * just as the last one times out can be lost, so a step that brings the next message waits for
     * the last one to go.
     */
    public static void waitSnackbarGone(Activity activity) {
        waitSnackbarGone(root(activity));
    }

    /** As waitSnackbarGone, under a dialog's window or another root, once the answers under way are taken. */
    public static void waitSnackbarGone(View root) {
        waitForAnswers();
        waitUntil("the snackbar gone", () -> snackbars(root).isEmpty());
    }

    // ---- web pages

    /** The page the server serves at url, as the web view would load it (Robolectric's web view loads nothing). */
    public static String load(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The links of the page the server serves at url, by their text, as the web view would show them. */
    public static Map<String, String> links(String url) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>").matcher(load(url));
        while (m.find()) out.put(m.group(2), m.group(1));
        return out;
    }
}
