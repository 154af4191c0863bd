package com.pelviza.ehlppz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.pelviza.ehlppz.ui.aftersales.AfterSalesListActivity;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.ui.collection.MyCollectionActivity;
import com.pelviza.ehlppz.ui.feedback.FeedBackActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.order.OrderListActivity;
import com.pelviza.ehlppz.ui.redpacket.MyRedPacketActivity;
import com.pelviza.ehlppz.ui.setting.SettingActivity;
import com.pelviza.stubserver.Accounts;

import org.junit.Test;

public class ProfileTest extends AppTestCase {

    @Test
    public void profileShowsMaskedMobileAuthStatusAndMenuOpensEachScreen() {
        MainActivity main = startApp();
        logIn("13800000001");
        openMine(main, "13800000001");
        assertEquals("未认证", ((TextView) main.findViewById(R.id.tv_auth_status)).getText().toString());
        String shown = shown(main);
        for (String status : new String[]{"待付款", "待发货", "待收货", "可晒单", "售后"}) {
            assertTrue(shown, shown.contains(status));
        }

        int[] menu = {R.id.ll_my_order, R.id.ll_my_bill, R.id.rl_my_collection, R.id.rl_red_packet,
                R.id.ll_address_manage, R.id.ll_feedback, R.id.ll_setting};
        Class<?>[] screens = {OrderListActivity.class, MyBillListActivity.class, MyCollectionActivity.class,
                MyRedPacketActivity.class, AddressManageActivity.class, FeedBackActivity.class, SettingActivity.class};
        for (int i = 0; i < menu.length; i++) {
            tap(main.findViewById(menu[i]));
            started(main, screens[i].asSubclass(Activity.class));
        }

        GridView grid = main.findViewById(R.id.gridView);
        tapRow(grid, 1);
        assertEquals(2, started(main, OrderListActivity.class).getIntExtra("OrderStatus", 0));
        tapRow(grid, 4);
        started(main, AfterSalesListActivity.class);
    }

    @Test
    public void creditCodeIsSubmittedWhileEmptyAndMalformedCodesAreRefused() {
        MainActivity main = startApp();
        logIn("13800000002");
        openMine(main, "13800000002");
        tap(main.findViewById(R.id.ll_credit_code));
        Dialog dialog = dialog(R.id.etCode);
        EditText code = dialog.findViewById(R.id.etCode);

        tap(dialog.findViewById(R.id.tvSubmit));
        waitShown(dialog.getWindow().getDecorView(), "征信验证码不能为空");
        waitSnackbarGone(dialog.getWindow().getDecorView());
        assertTrue(dialog.isShowing());

        code.setText("12ab");
        tap(dialog.findViewById(R.id.tvSubmit));
        waitShown(main, "征信验证码格式不正确");
        waitSnackbarGone(main);
        assertNull(Accounts.creditCode(server, "13800000002"));

        tap(main.findViewById(R.id.ll_credit_code));
        code.setText(" A1B2C3 ");
        tap(dialog.findViewById(R.id.tvSubmit));
        waitShown(main, "提交成功");
        assertEquals("A1B2C3", Accounts.creditCode(server, "13800000002"));
    }

    @Test
    public void contactUsAndTheGoodsDetailServiceDialTheServiceNumber() throws Exception {
        MainActivity main = startApp();
        waitShown(main, "周大福 足金古法手镯 30g");
        tap(root(main), "周大福 足金古法手镯 30g");
        GoodsDetailActivity detail = follow(main, GoodsDetailActivity.class);
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialActivity");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        tap(detail.findViewById(R.id.ll_service));
        tap(dialog("是否拨打电话：4000000000").findViewById(R.id.tv_right));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        logIn("13800000003");
        openMine(main, "13800000003");
        tap(main.findViewById(R.id.rl_contact_us));
        tap(dialog("是否拨打电话：4000000000").findViewById(R.id.tv_right));
        call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
