package com.pelviza.ehlppz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.stubserver.Accounts;
import com.pelviza.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.jpush.android.api.JPushInterface;

public class AppJobsTest extends AppTestCase {


    @Test
    public void openAppAdLotteryAsksForLoginThenOpensThePageWithTheToken() {
        Accounts.setPassword(server, "13800400001", "secret88");
        MainActivity main = startApp();
        tap(dialog("参与抽奖").findViewById(R.id.tv_right));
        LoginActivity login = follow(main, LoginActivity.class);
        passwordLogin(login, "13800400001", "secret88");
        JsWebActivity web = follow(main, JsWebActivity.class);
        assertEquals(ApiServer.BASE + "/h5/lottery.html?token=" + SpUtil.getInstance().get("token", ""),
                web.getIntent().getStringExtra("linkUrl"));
        assertTrue(web.getIntent().getBooleanExtra("reflesh", false));
    }

    @Test
    public void pushMessageOfAGoodsOpensThatGoodsAfterView() {
        MainActivity main = startApp();
        onTop(main);
        Context app = RuntimeEnvironment.getApplication();
        // As the push service delivers a custom message to the app.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "周大福足金手镯降价了")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"30\",\"carid\":\"101\",\"typeClass\":\"黄金\"}"));
        tap(dialog("周大福足金手镯降价了").findViewById(R.id.tv_right));
        Intent goods = started(main, GoodsDetailActivity.class);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("id"));
        assertEquals("黄金", goods.getStringExtra("type"));
    }

    @Test
    public void noNetworkNoticeShowsOnTheScreenInFrontAndGoesWhenBack() {
        MainActivity main = startApp();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Dialog notice = dialog("当前网络连接不可用");
        Context owner = notice.getContext();
        while (!(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(main, owner);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("the notice goes", () -> !notice.isShowing());
        assertFalse(notice.isShowing());
    }
}
