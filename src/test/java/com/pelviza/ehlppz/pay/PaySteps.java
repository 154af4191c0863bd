package com.pelviza.ehlppz.pay;

import static com.pelviza.ehlppz.AppTestCase.texts;
import static com.pelviza.ehlppz.AppTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.paystub.PaymentPluginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** Steps of the checkout, pay and bill tests. */
public final class PaySteps {
    private static final Map<String, Long> lastConfirm = new HashMap<>();

    private PaySteps() {
    }

    /** OrderInfoActivity with the extras GoodsDetailActivity's buy buttons give it. */
    public static OrderInfoActivity orderInfo(int goodsId, String type, String payType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("instalmentPlanId", 1).putExtra("financingPlanId", 1).putExtra("goodsId", goodsId)
                .putExtra("payType", payType).putExtra("type", type).putExtra("rentType", 0);
        return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
    }

    /** Waits until the activity's window shows the text. */
    public static void shows(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> texts(activity.getWindow().getDecorView()).toString().contains(text));
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per looper turn). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms on the pay screen. Each pay strategy is one shared instance that refuses a confirm
     * within 2.5 s (wall clock) of its last one, so a confirm right after another test's waits.
     */
    public static void confirmPay(PayActivity pay) {
        String strategy = ((PayBean) pay.getIntent().getSerializableExtra("payBean")).getToPage();
        long wait = lastConfirm.getOrDefault(strategy, 0L) + 2600 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        click(pay, R.id.tvPayOk);
        lastConfirm.put(strategy, System.currentTimeMillis());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the list row at the position, header rows counted, once the list has laid it out. */
    public static void tapRow(ListView list, int position) {
        waitUntil("row " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Starts the activity that {@code from} started last, which must be of the given class. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until the activity finishes and takes it off the app's activity stack, as its
     * onDestroy would. (It is not destroyed: Robolectric hands SnackBarBroadcastReceiver, which the
     * screen below registered, a ContextImpl where a device hands it the activity.)
     */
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

    /** The payment plugin (stand-in) started by the payer answers it. */
    public static void pluginAnswers(Activity payer) {
        receive(payer, open(payer, PaymentPluginActivity.class));
    }

    /** Types the code on the SMS dialog's keyboard. */
    public static void typeCode(Dialog dialog, String code) {
        ViewGroup keyboard = dialog.findViewById(R.id.custom_key_board);
        for (char digit : code.toCharArray()) key(keyboard, String.valueOf(digit)).performClick();
    }

    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) return found;
            } else if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    /** The first view of the type under the root. */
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
}
