package com.pelviza.ehlppz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.AboutUsActivity;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.SplashActivity;
import com.pelviza.ehlppz.ui.feedback.FeedBackActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.setting.AlterPasswordActivity;
import com.pelviza.ehlppz.ui.setting.SettingActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.stubserver.Accounts;
import com.pelviza.stubserver.Reports;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class SettingTest extends AppTestCase {


    /** Logged in as the mobile, the app started and on the Mine tab. */
    private MainActivity mine(String mobile) {
        logIn(mobile);
        MainActivity main = startApp();
        tap(main, R.id.tv_tab_mine);
        return main;
    }

    private static SettingActivity openSetting(MainActivity main) {
        tap(main, R.id.ll_setting);
        return follow(main, SettingActivity.class);
    }

    /** The web page opened with the url and shows the title; then back to where it was opened. */
    private static void assertWebPage(Activity from, String url, String title) {
        ActivityController<JsWebActivity> web = open(from, JsWebActivity.class);
        assertEquals(url, web.get().getIntent().getStringExtra("linkUrl"));
        assertEquals(title, text(web.get(), R.id.tv_title));
        back(web);
    }

    @Test
    public void changingPasswordLogsOutAndOldPasswordNoLongerWorks() {
        Accounts.setPassword(server, "13800200001", "oldpass1");
        MainActivity main = mine("13800200001");
        String token = SpUtil.getInstance().get("token", "");
        SettingActivity setting = openSetting(main);
        tap(setting, R.id.rl_alter_pwd);
        AlterPasswordActivity alter = follow(setting, AlterPasswordActivity.class);
        type(alter, R.id.et_old_pwd, "oldpass1");
        type(alter, R.id.et_new_pwd, "newpass2");
        type(alter, R.id.et_new_pwd2, "newpass2");
        tap(alter, R.id.tv_button_alter_pwd);
        LoginActivity login = follow(alter, LoginActivity.class);
        assertTrue(alter.isFinishing() && setting.isFinishing());
        assertEquals("newpass2", Accounts.password(server, "13800200001"));
        assertFalse(Accounts.isSession(server, token));
        assertEquals("", SpUtil.getInstance().get("token", ""));
        passwordLogin(login, "13800200001", "oldpass1");
        waitSnackbar(login, "手机号或密码错误");
    }

    @Test
    public void alterPasswordRefusesBadInput() {
        Accounts.setPassword(server, "13800200002", "oldpass1");
        SettingActivity setting = openSetting(mine("13800200002"));
        tap(setting, R.id.rl_alter_pwd);
        AlterPasswordActivity alter = follow(setting, AlterPasswordActivity.class);
        type(alter, R.id.et_old_pwd, "oldpass1");
        type(alter, R.id.et_new_pwd, "newpass2");
        type(alter, R.id.et_new_pwd2, "newpass3");
        tap(alter, R.id.tv_button_alter_pwd);
        waitSnackbar(alter, "两次输入的新密码不一致");
        waitSnackbarGone(alter);
        type(alter, R.id.et_new_pwd, "oldpass1");
        type(alter, R.id.et_new_pwd2, "oldpass1");
        tap(alter, R.id.tv_button_alter_pwd);
        waitSnackbar(alter, "新密码不能与原密码相同");
        waitSnackbarGone(alter);
        type(alter, R.id.et_old_pwd, "wrongpw9");
        tap(alter, R.id.tv_button_alter_pwd);
        waitSnackbar(alter, "原密码错误");
        assertFalse(alter.isFinishing());
        assertEquals("oldpass1", Accounts.password(server, "13800200002"));
    }

    @Test
    public void logoutEndsSessionAndShowsHome() {
        MainActivity main = mine("13800200003");
        String token = SpUtil.getInstance().get("token", "");
        assertTrue(Accounts.isSession(server, token));
        SettingActivity setting = openSetting(main);
        tap(setting, R.id.tv_logout);
        assertTrue(setting.isFinishing());
        waitUntil("the server ends the session", () -> !Accounts.isSession(server, token));
        assertEquals("", SpUtil.getInstance().get("token", ""));
        assertEquals("", SpUtil.getInstance().get("mobile", ""));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void feedbackIsSentUnderTheUser() {
        MainActivity main = mine("13800200004");
        tap(main, R.id.ll_feedback);
        FeedBackActivity feedback = follow(main, FeedBackActivity.class);
        int before = Reports.feedbacks(server).size();
        tap(feedback, R.id.tv_submit);
        waitSnackbar(feedback, "请输入您的意见或建议");
        assertEquals(before, Reports.feedbacks(server).size());
        waitSnackbarGone(feedback);
        type(feedback, R.id.et_feedback, "希望多上架一些金条");
        tap(feedback, R.id.tv_submit);
        waitUntil("feedback closes", feedback::isFinishing);
        waitSnackbar(main, "提交成功");
        List<Map<String, String>> all = Reports.feedbacks(server);
        assertEquals("希望多上架一些金条", all.get(all.size() - 1).get("content"));
        assertEquals("13800200004", all.get(all.size() - 1).get("phone"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        Accounts.setPassword(server, "13800200005", "secret88");
        // The privacy dialog at the first start links both pages.
        SplashActivity splash = start(SplashActivity.class, new Intent()).get();
        TextView content = dialog("示例商城隐私政策提示").findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertWebPage(splash, "https://static.mall.example/protocal/privacy_policy.html", "示例商城隐私政策");
        pause(Duration.ofMillis(1100));
        links[1].onClick(content);
        assertWebPage(splash, "https://static.mall.example/protocal/service.html", "示例商城用户服务协议");
        tap(dialog("示例商城隐私政策提示").findViewById(R.id.tv_right));
        grantRequestedPermissions(splash);
        MainActivity main = follow(splash, MainActivity.class);
        // The login screen.
        LoginActivity login = openLoginFromMine(main);
        tap(login, R.id.tv_agreement);
        assertWebPage(login, "https://static.shop.example/protocal/service.html", "产品服务协议");
        tap(login, R.id.tv_privacy);
        assertWebPage(login, "https://static.shop.example/protocal/privacy_policy.html", "示例商城隐私政策");
        // The settings screen.
        passwordLogin(login, "13800200005", "secret88");
        waitUntil("login closes", login::isFinishing);
        SettingActivity setting = openSetting(main);
        tap(setting, R.id.tv_privacy);
        assertWebPage(setting, "https://static.shop.example/ypmall/protocal/privacy_policy.html", "示例商城隐私政策");
        tap(setting, R.id.tv_service);
        assertWebPage(setting, "https://static.shop.example/ypmall/protocal/service.html", "产品服务协议");
    }

    @Test
    public void aboutUsFromSettingsWhichShowsTheVersion() {
        SettingActivity setting = openSetting(mine("13800200006"));
        assertEquals("V1.0", text(setting, R.id.tv_version_number));
        tap(setting, R.id.rl_about);
        AboutUsActivity about = follow(setting, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        tap(about, R.id.ll_back);
        assertTrue(about.isFinishing());
    }
}
