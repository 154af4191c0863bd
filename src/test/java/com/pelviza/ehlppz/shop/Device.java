package com.pelviza.ehlppz.shop;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.utils.SpUtil;
import com.velmefen.library.view.pulltorefresh.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Stack;

import butterknife.internal.DebouncingOnClickListener;

/** What the person and the device do in the shop and discover tests: hold a GPS position, pull a list, tap a text. */
public final class Device {
    private Device() {
    }

    /**
     * The app as newly installed, whatever an earlier test in this JVM left behind: SpUtil's values
     * (it keeps the first test's preferences), the earlier activities (never destroyed) with their
     * EventBus registrations, and ButterKnife's click debounce, which a post that died with the
     * earlier test's looper would have re-armed.
     */
    public static void newInstall() throws ReflectiveOperationException {
        Stack<Activity> stack = BaseApplication.getActivityStack();
        if (stack != null) {
            for (Activity a : stack) {
                if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
            }
            stack.clear();
        }
        SpUtil.getInstance().clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Location granted and both providers on, as after the launcher's permission request. */
    public static void locationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = locationManager();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * One GPS fix at the (WGS-84) point; AMap's location SDK hears it through the location
     * shadow once it listens, so call it while waiting for the screen to use it.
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

    /** A finger pull down at the top (up = false) or up at the end (up = true) of the view. */
    public static void pull(PullToRefreshBase<?> view, boolean up) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dir = up ? -1 : 1;
        float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() + 1;
        float far = slop + 200 * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dir * slop, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dir * far, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dir * far, 0));
    }

    /** Taps the text shown under root (its nearest clickable view); fails when it is not there. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("\"" + text + "\" is not shown");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
