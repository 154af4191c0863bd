package com.pelviza.ehlppz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.goods_list.GoodsListActivity;
import com.pelviza.ehlppz.ui.redpacket.MyRedPacketActivity;

import org.junit.Test;


public class CouponsTest extends AppTestCase {

    @Test
    public void couponsShowByStateUnusedOnesOpenGoldGoodsAndTheRulesOpenTheirPage() {
        MainActivity main = startApp();
        logIn("13800000021");
        openMine(main, "13800000021");
        tap(main.findViewById(R.id.rl_red_packet));
        MyRedPacketActivity coupons = follow(main, MyRedPacketActivity.class);
        waitShown(coupons, "黄金分期满减券");
        String shown = shown(coupons);
        assertTrue(shown, shown.contains("新人专享券") && shown.contains("满3000元") && shown.contains("期数≥6期方可使用")
                && shown.contains("内使用有效") && shown.contains("立即使用"));
        assertFalse(shown, shown.contains("黄金节满减券") || shown.contains("春季焕新券"));
        tapRow(coupons.<ListView>findViewById(android.R.id.list), "黄金分期满减券");
        assertEquals("黄金", started(coupons, GoodsListActivity.class).getStringExtra("goodsType"));

        tap(coupons.findViewById(R.id.tv_is_used));
        waitShown(coupons, "黄金节满减券");
        assertTrue(shown(coupons).contains("已使用") && !shown(coupons).contains("新人专享券"));
        // the app keeps earlier starts (the launcher's permission request) in its list: a used coupon adds none
        Intent before = shadowOf(coupons).peekNextStartedActivity();
        tapRow(coupons.<ListView>findViewById(android.R.id.list), "黄金节满减券");
        assertSame(before, shadowOf(coupons).peekNextStartedActivity());

        tap(coupons.findViewById(R.id.tv_expired));
        waitShown(coupons, "春季焕新券");
        assertTrue(shown(coupons).contains("已过期") && !shown(coupons).contains("黄金节满减券"));

        tap(coupons.findViewById(R.id.tv_agreement));
        Intent rules = started(coupons, JsWebActivity.class);
        assertEquals("https://static.shop.example/app/coupon.html", rules.getStringExtra("linkUrl"));
        assertEquals("优惠券使用规则协议", rules.getStringExtra("title"));
    }
}
