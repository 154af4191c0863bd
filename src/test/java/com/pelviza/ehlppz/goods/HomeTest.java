package com.pelviza.ehlppz.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.redpacket.MyRedPacketActivity;
import com.pelviza.ehlppz.view.CycleView;
import com.pelviza.ehlppz.widget.AdAlertDialog;
import com.pelviza.stubserver.ApiServer;

import org.junit.Test;

import java.util.ArrayList;

public class HomeTest extends AppTestCase {

    /** Home shows the server's banners in date, notices, gold coins, recommended goods, the float image; a pull reloads. */
    @Test
    public void homeShowsServerDataAndPullReloads() {
        MainActivity main = startApp();
        for (String text : new String[]{"恭喜用户138****2617 成功分期购买 Apple iPhone 15 128GB", "熊猫金币 30克", "生肖纪念金币 15克",
                "周大福 足金古法手镯 30g", "华为 Mate 60 Pro 12+512GB", "大疆 DJI Mini 4 Pro", "30000.00"}) {
            waitShown(main, text);
        }
        waitForAnswers();
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.ll_indicator)).getChildCount());
        waitUntil("float image", () -> main.findViewById(R.id.ivTop).getVisibility() == View.VISIBLE);

        ListView list = main.findViewById(R.id.pt_listView).findViewById(android.R.id.list);
        ((VelmefenCommonAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).setData(new ArrayList<>());
        waitUntil("coins gone", () -> !shown(main).contains("生肖纪念金币 15克"));
        pull(main.findViewById(R.id.pt_listView), false);
        waitShown(main, "生肖纪念金币 15克");
    }

    /** A web banner goes through the login gate, then opens with the token; the "quota" banner opens the Limit tab. */
    @Test
    public void bannersOpenPageBehindLoginOrSwitchTab() throws Exception {
        MainActivity main = startApp();
        waitShown(main, "生肖纪念金币 15克");
        CycleView banner = main.findViewById(R.id.vp_banner);
        tapBanner(banner, 1);
        started(main, LoginActivity.class);

        String token = logIn("13700001111");
        tapBanner(banner, 1);
        Intent web = started(main, JsWebActivity.class);
        assertEquals(ApiServer.BASE + "/h5/phone.html?token=" + token, web.getStringExtra("linkUrl"));
        assertEquals("新机上市 12期免息", web.getStringExtra("title"));

        tapBanner(banner, 2);
        waitUntil("Limit tab", () -> ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem() == 1);
    }

    /** After login the big ad shows; its picture opens my coupons. */
    @Test
    public void adAfterLoginOpensCoupons() {
        logIn("13700002222");
        MainActivity main = startApp();
        Dialog ad = dialog(AdAlertDialog.class);
        tap(ad.findViewById(R.id.ivImage));
        started(main, MyRedPacketActivity.class);
        assertFalse(ad.isShowing());
    }

    /** The menu's 评价 link opens the page the server names. */
    @Test
    public void menuCommentLinkOpensServersPage() {
        MainActivity main = startApp();
        waitShown(main, "生肖纪念金币 15克");
        tap(main.findViewById(R.id.tvComment));
        assertEquals(ApiServer.BASE + "/h5/activity.html", started(main, JsWebActivity.class).getStringExtra("linkUrl"));
    }

    /** Home's 今日金价 shows the server's real-time gold price. */
    @Test
    public void homeShowsTodaysGoldPrice() {
        MainActivity main = startApp();
        waitForAnswers();
        waitShown(main, "今日金价");
        assertEquals("¥458.20", text(main, R.id.tvGoldPrice));
    }
}
