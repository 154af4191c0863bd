package com.pelviza.ehlppz.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.event.EventToLogin;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.discover.DiscoverHtmlActivity;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.task.TaskFragment;
import com.pelviza.ehlppz.ui.task.TaskJsWebActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.ShareDialog;
import com.pelviza.stubserver.ApiServer;
import com.tencent.smtt.sdk.WebView;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscoverTest extends AppTestCase {

    @Test
    public void discoverListsTheServersArticlesPagedByTenAndOpensTheirPictures() {
        MainActivity main = startApp();
        PullToRefreshListView list = discover(main);
        assertEquals("黄金分期怎么买更划算", titles(list).get(0));
        pull(list, true);
        waitUntil("the last page", () -> titles(list).size() == 11 && texts(list).contains("已经到底了"));
        assertEquals("金价走势怎么看", titles(list).get(10));

        GridView pictures = list.findViewById(R.id.gvPhoto);
        tapRow(pictures, 1);
        Intent pager = started(main, ImagePagerActivity.class);
        assertEquals(1, pager.getIntExtra("position", -1));
        assertEquals(ApiServer.BASE + "/static/img/article_2b.png", pager.getStringArrayExtra("piclist")[1]);
    }

    @Test
    public void anArticleOpensWithItsContentAndPictureAfterLogin() {
        MainActivity main = startApp();
        logIn("13800000019");
        tapArticle(discover(main), 0);
        DiscoverHtmlActivity article = follow(main, DiscoverHtmlActivity.class);
        assertEquals("黄金分期怎么买更划算", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        TextView content = article.findViewById(R.id.tvContent);
        assertTrue(content.getText().toString().contains("金价按克计价，分期购买时月供=商品价格/期数。"));
        ImageSpan picture = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0];
        waitUntil("the picture through Glide", () -> picture.getDrawable().getBounds().width() > 0);
    }

    @Test
    public void articlesAskForLoginFirstAndAPageArticleOpensItsUrl() {
        MainActivity main = startApp();
        SpUtil.getInstance().put("token", "");
        PullToRefreshListView list = discover(main);
        tapArticle(list, 3);
        started(main, LoginActivity.class);

        logIn("13800000020");
        tapArticle(list, 3);
        DiscoverHtmlActivity article = follow(main, DiscoverHtmlActivity.class);
        assertEquals(View.GONE, article.findViewById(R.id.svContent).getVisibility());
        assertEquals(ApiServer.BASE + "/h5/article4.html", loadedUrl(article.findViewById(R.id.webview)));
    }

    @Test
    public void taskTabShowsTheInvitationPageWhoseLinksLeadOn() throws Exception {
        MainActivity main = startApp();
        String token = logIn("13800000021");
        WebView web = taskPage(main);
        String page = loadedUrl(web);
        assertTrue(page, page.startsWith(WebApi.invitationhostname + "/invitation/?") && page.contains("token=" + token));
        Map<String, String> links = links(page);

        // Earnings, and from there the friend list, in the task web screen.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, links.get("额度收益")));
        TaskJsWebActivity profit = follow(main, TaskJsWebActivity.class);
        assertEquals("额度收益", profit.getIntent().getStringExtra("title"));
        WebView profitWeb = profit.findViewById(R.id.webview);
        assertEquals(links.get("额度收益"), loadedUrl(profitWeb));
        String friends = links(links.get("额度收益")).get("好友列表");
        assertTrue(profitWeb.getWebViewClient().shouldOverrideUrlLoading(profitWeb, friends));
        TaskJsWebActivity friendList = follow(profit, TaskJsWebActivity.class);
        assertEquals("好友列表", friendList.getIntent().getStringExtra("title"));
        assertEquals(friends, loadedUrl(friendList.findViewById(R.id.webview)));

        // Cash out opens the page the link carries; the rules open in the H5 screen.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, links.get("申请提现")));
        JsWebActivity cashOut = follow(main, JsWebActivity.class);
        assertEquals("申请提现", ((TextView) cashOut.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(WebApi.invitationhostname + "/invitation/html/cashOut.html?token=" + token, loadedUrl(cashOut.findViewById(R.id.webview)));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, links.get("活动规则")));
        JsWebActivity rules = follow(main, JsWebActivity.class);
        assertEquals("邀请好友任务活动规则协议", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(links.get("活动规则"), loadedUrl(rules.findViewById(R.id.webview)));
    }

    @Test
    public void inviteSharesThroughWeChatAndTheCashOutPageCallsOrTextsService() throws Exception {
        MainActivity main = startApp();
        logIn("13800000022");
        WebView web = taskPage(main);
        Map<String, String> links = links(loadedUrl(web));

        // The share link comes from the server; WeChat is not installed here, which the app says.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, links.get("邀请好友")));
        tap(dialog(ShareDialog.class).getWindow().getDecorView(), "微信");
        waitShown(main, "请先安装微信");

        web.getWebViewClient().shouldOverrideUrlLoading(web, links.get("申请提现"));
        JsWebActivity cashOut = follow(main, JsWebActivity.class);
        WebView cashOutWeb = cashOut.findViewById(R.id.webview);
        Map<String, String> service = links(loadedUrl(cashOutWeb));
        assertTrue(cashOutWeb.getWebViewClient().shouldOverrideUrlLoading(cashOutWeb, service.get("客服电话")));
        Dialog call = dialog(R.id.tv_right);
        assertTrue(texts(call.getWindow().getDecorView()).contains("是否拨打电话：4000000000"));
        tap(call.findViewById(R.id.tv_right));
        Intent dial = shadowOf(cashOut).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());

        assertTrue(cashOutWeb.getWebViewClient().shouldOverrideUrlLoading(cashOutWeb, service.get("短信咨询")));
        Dialog message = dialog(R.id.tv_right);
        assertTrue(texts(message.getWindow().getDecorView()).contains("是否发送短信到：4000000000"));
        tap(message.findViewById(R.id.tv_right));
        Intent sms = shadowOf(cashOut).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getData().toString().startsWith("sms:4000000000?"));
    }

    /** Opens the Discover tab and waits for the first page of articles. */
    private static PullToRefreshListView discover(MainActivity main) {
        tap(main, R.id.tv_discover_background);
        PullToRefreshListView list = main.findViewById(R.id.pullLlistView);
        waitUntil("the articles", () -> titles(list).size() == 10);
        return list;
    }

    private static void tapArticle(PullToRefreshListView list, int index) {
        ListView rows = list.getRefreshableView();
        tapRow(rows, rows.getHeaderViewsCount() + index);
    }

    private static List<String> titles(PullToRefreshListView list) {
        List<String> out = new ArrayList<>();
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    /** Opens the Task tab and waits for its web view to load the invitation page. */
    private static WebView taskPage(MainActivity main) {
        // The tab bar has no Task tab (TabMenu wires four); the home banner whose url is "task" opens it.
        EventBus.getDefault().post(new EventToLogin(MainActivity.BANNER, main.getString(R.string.entask)));
        waitUntil("the invitation page", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaskFragment && f.getView() != null) {
                    return loadedUrl(f.getView().findViewById(R.id.webview)) != null;
                }
            }
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) return f.getView().findViewById(R.id.webview);
        }
        throw new AssertionError("no task page");
    }

    private static String loadedUrl(WebView web) {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }
}
