package com.pelviza.ehlppz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.stubserver.Accounts;

import org.junit.Test;

public class LoginTest extends AppTestCase {


    private static String token() {
        return SpUtil.getInstance().get("token", "");
    }

    /** Back where the gate was: the Mine tab, showing the logged-in mobile. */
    private static void assertMineShows(MainActivity main, String mobile) {
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(7);
        waitUntil("Mine shows " + masked, () -> texts(main.findViewById(R.id.vp_content)).contains(masked));
    }

    @Test
    public void smsCodeLogsInAndReturnsToMine() {
        Accounts.setPassword(server, "13800100001", "secret88");
        MainActivity main = startApp();
        LoginActivity login = openLoginFromMine(main);
        smsLogin(login, server, "13800100001");
        waitUntil("login closes", login::isFinishing);
        assertTrue(Accounts.isSession(server, token()));
        assertMineShows(main, "13800100001");
    }

    @Test
    public void passwordLogsIn() {
        Accounts.setPassword(server, "13800100002", "secret88");
        MainActivity main = startApp();
        LoginActivity login = openLoginFromMine(main);
        passwordLogin(login, "13800100002", "secret88");
        waitUntil("login closes", login::isFinishing);
        assertTrue(Accounts.isSession(server, token()));
        assertMineShows(main, "13800100002");
    }

    @Test
    public void firstLoginSetsPassword() {
        MainActivity main = startApp();
        LoginActivity login = openLoginFromMine(main);
        smsLogin(login, server, "13800100003");
        waitUntil("set-password mode", () -> "设置密码".equals(text(login, R.id.tv_title)));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_first_login_tip).getVisibility());
        type(login, R.id.et_code, "firstpw1");
        tap(login, R.id.tv_login);
        waitUntil("login closes", login::isFinishing);
        assertEquals("firstpw1", Accounts.password(server, "13800100003"));
        waitSnackbar(main, "设置密码成功");
        assertMineShows(main, "13800100003");
    }

    /** The user of the mobile is on the main screen when the mobile logs in on another device; Home's pull meets it. */
    private MainActivity takenOver(String mobile) {
        Accounts.setPassword(server, mobile, "secret88");
        logIn(mobile);
        MainActivity main = startApp();
        onTop(main);
        waitForAnswers(); // the start's requests answered while the session was still live
        Accounts.login(server, mobile); // the same mobile logs in on another device
        pull(main.findViewById(R.id.pt_listView), false);
        waitForAnswers(); // Home's requests, refused together
        tap(dialog("登录失效，请重新登录").findViewById(R.id.tv_right));
        return main;
    }

    @Test
    public void takenOverSessionAsksToLogInAgain() {
        MainActivity main = takenOver("13800100004");
        LoginActivity login = follow(main, LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("reLogin", false));
        assertEquals("", token());
        // the same mobile again: only the login screen closes
        passwordLogin(login, "13800100004", "secret88");
        waitUntil("logged in again", login::isFinishing);
        assertFalse(main.isFinishing());
    }

    @Test
    public void anotherMobileAfterATakeOverSetsItsPasswordOnAFreshMainScreen() {
        MainActivity main = takenOver("13800100007");
        LoginActivity login = follow(main, LoginActivity.class);
        smsLogin(login, server, "13800100008");
        waitUntil("set-password mode", () -> "设置密码".equals(text(login, R.id.tv_title)));
        type(login, R.id.et_code, "firstpw1");
        tap(login, R.id.tv_login);
        waitUntil("login closes", login::isFinishing);
        assertTrue(main.isFinishing());
        started(login, MainActivity.class);
    }

    @Test
    public void loginRefusesWhatTheScreenOrServerRejects() {
        Accounts.setPassword(server, "13800100005", "secret88");
        MainActivity main = startApp();
        LoginActivity login = openLoginFromMine(main);
        // The screen checks the mobile before asking for a code.
        type(login, R.id.et_phone, "2380010");
        tap(login, R.id.tv_sms);
        waitSnackbar(login, "请正确输入手机号码");
        assertNull(Accounts.lastSmsCode(server, "2380010"));
        waitSnackbarGone(login);
        // A wrong code: the server's message, and the code field is emptied.
        type(login, R.id.et_phone, "13800100005");
        tap(login, R.id.tv_sms);
        waitUntil("the SMS code", () -> Accounts.lastSmsCode(server, "13800100005") != null);
        String wrong = Accounts.lastSmsCode(server, "13800100005").equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        tap(login, R.id.tv_login);
        waitSnackbar(login, "验证码错误或已过期");
        assertEquals("", text(login, R.id.et_code));
        waitSnackbarGone(login);
        // A password shorter than 6 never reaches the server; a wrong one gets the server's message.
        passwordLogin(login, "13800100005", "12345");
        waitSnackbar(login, "密码长度不小于6位,且不大于20位");
        waitSnackbarGone(login);
        type(login, R.id.et_code, "wrongpw1");
        tap(login, R.id.tv_login);
        waitSnackbar(login, "手机号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", token());
    }

    @Test
    public void leavingBeforeSettingPasswordDropsTheLogin() {
        MainActivity main = startApp();
        LoginActivity login = openLoginFromMine(main);
        smsLogin(login, server, "13800100006");
        waitUntil("set-password mode", () -> "设置密码".equals(text(login, R.id.tv_title)));
        assertFalse(token().isEmpty());
        tap(login, R.id.ll_back);
        assertTrue(login.isFinishing());
        assertEquals("", token());
        assertNull(Accounts.password(server, "13800100006"));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }
}
