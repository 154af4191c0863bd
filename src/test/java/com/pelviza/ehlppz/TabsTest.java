package com.pelviza.ehlppz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.task.TaskFragment;
import com.pelviza.ehlppz.utils.WebApi;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TabsTest extends AppTestCase {

    @Test
    public void taskAndMineTabsAreBehindTheLoginGate() {
        MainActivity main = startApp();
        ViewPager pages = main.findViewById(R.id.vp_content);

        main.findViewById(R.id.tv_tab_limit).performClick();
        assertEquals(1, pages.getCurrentItem());

        main.findViewById(R.id.tv_tab_mine).performClick();
        follow(main, LoginActivity.class);
        assertEquals(1, pages.getCurrentItem());

        main.click(3);
        follow(main, LoginActivity.class);
        assertEquals(1, pages.getCurrentItem());

        logIn("13800000001");
        main.click(3);
        assertEquals(3, pages.getCurrentItem());
        main.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(4, pages.getCurrentItem());
    }

    /** A logged-in person opens 我的, then 额度 again: the Limit page, made anew, loads their limit. */
    @Test
    public void limitTabComesBackAfterMine() {
        MainActivity main = startApp();
        logIn("13800000031");
        openMine(main, "13800000031");
        tap(main, R.id.tv_tab_limit);
        waitShown(limitView(main), "授信总额度");
    }

    /** The home banner "task" leads a new user through the login gate (SMS code, then a password) to the Task page. */
    @Test
    public void taskBannerOpensTheTaskPageAfterLogin() throws Exception {
        MainActivity main = startApp();
        tapTaskBanner(main);
        LoginActivity login = follow(main, LoginActivity.class);
        smsLogin(login, server, "13800000032");
        waitShown(login, "设置密码");
        type(login, R.id.et_code, "taskpw12");
        tap(login, R.id.tv_login);
        waitUntil("the invitation page", () -> taskPageUrl(main).startsWith(WebApi.invitationhostname + "/invitation/?"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    /** The bar lights the shown page's tab: 我的 on Mine, and none on the Task page, which has no tab. */
    @Test
    public void barLightsTheShownPagesTab() throws Exception {
        logIn("13800000033");
        MainActivity main = startApp();
        tap(main, R.id.tv_tab_mine);
        assertEquals(List.of("我的"), litTabs(main));
        tap(main, R.id.tv_tab_home);
        tapTaskBanner(main);
        waitUntil("the Task page", () -> ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem() == 3);
        assertEquals(List.of(), litTabs(main));
    }

    /** The person leaves the Task page for Home (the pager destroys its view); a network change then leaves the app running. */
    @Test
    public void networkChangeAfterLeavingTheTaskPage() throws Exception {
        logIn("13800000034");
        MainActivity main = startApp();
        tapTaskBanner(main);
        waitUntil("the invitation page", () -> !taskPageUrl(main).isEmpty());
        tap(main, R.id.tv_tab_home);
        waitUntil("the Task page's view destroyed", () -> taskPageUrl(main).isEmpty());
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }

    /** Home, 我的, then 首页 again: the banner of the Home page the pager destroyed turns no more. */
    @Test
    public void bannerOfTheDestroyedHomePageStops() {
        logIn("13800000035");
        MainActivity main = startApp();
        waitUntil("the banners", () -> main.findViewById(R.id.vp_banner) != null);
        waitForAnswers();
        ViewPager old = (ViewPager) ((ViewGroup) main.findViewById(R.id.vp_banner)).getChildAt(0);
        openMine(main, "13800000035");
        tap(main, R.id.tv_tab_home);
        waitUntil("the new banners", () -> main.findViewById(R.id.vp_banner) != null);
        int shown = old.getCurrentItem();
        pause(Duration.ofSeconds(10));
        assertEquals(shown, old.getCurrentItem());
    }

    /** Taps home's banner whose url is "task", the fourth, once home shows its banners. */
    private static void tapTaskBanner(MainActivity main) throws ReflectiveOperationException {
        waitUntil("the banners", () -> main.findViewById(R.id.vp_banner) != null);
        tapBanner(main.findViewById(R.id.vp_banner), 3);
    }

    /** The url the Task page's web view loaded, or "" while it has none. */
    private static String taskPageUrl(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment && f.getView() != null) {
                WebView web = f.getView().findViewById(R.id.webview);
                String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
                return url == null ? "" : url;
            }
        }
        return "";
    }

    /** The texts of the bar's lit tabs. */
    private static List<String> litTabs(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (TextView tab : new TextView[]{main.findViewById(R.id.tv_tab_home), main.findViewById(R.id.tv_tab_limit),
                main.findViewById(R.id.tv_discover), main.findViewById(R.id.tv_tab_mine)}) {
            if (tab.isSelected()) out.add(tab.getText().toString());
        }
        return out;
    }
}
