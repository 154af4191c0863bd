package com.pelviza.ehlppz.mine;

import static com.pelviza.ehlppz.mine.MineSteps.openMine;
import static com.pelviza.ehlppz.mine.MineSteps.shown;
import static com.pelviza.ehlppz.mine.MineSteps.started;
import static com.pelviza.ehlppz.mine.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.pelviza.ehlppz.ui.order.OrderListActivity;
import com.pelviza.ehlppz.ui.redpacket.MyRedPacketActivity;
import com.pelviza.ehlppz.ui.setting.SettingActivity;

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
            started(main, screens[i].asSubclass(android.app.Activity.class));
        }

        GridView grid = main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(2, started(main, OrderListActivity.class).getIntExtra("OrderStatus", 0));
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        started(main, AfterSalesListActivity.class);
    }
}
