package com.pelviza.ehlppz.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.stubserver.Verification;

import org.junit.Test;

public class LimitTabTest extends AppTestCase {

    /** Leaves the tab and comes back to it, which reloads it. */
    private static void reopenLimitTab(MainActivity main) {
        tap(main, R.id.tv_tab_home);
        tap(main, R.id.tv_tab_limit);
    }

    @Test
    public void limitAndChecklistThenApprovedLimitWithAd() {
        String mobile = "13800000301";
        logIn(mobile);
        MainActivity main = openLimitTab();
        waitUntil("checklist", () -> limitShown(main).contains("授信总额度0元"));
        String shown = limitShown(main);
        assertTrue(shown, shown.contains("最高可获信用额度(元), 完成以下6项认证,5分钟内即出额度"));
        assertTrue(shown, shown.contains("身份认证, 去认证, 运营商认证, 去认证, 银行卡认证, 去认证, 完善资料, 去认证, 授信协议, 去认证, 选填认证, 信用卡认证, 去认证"));
        assertTrue(shown, !shown.contains("淘宝认证"));

        // identity, carrier and bank card have their own screens' tests (IdentityAuthTest, WebAuthTest, CardAuthTest)
        for (String item : new String[]{"idAuth", "call", "bankCard"}) {
            Verification.setStatus(mobile, item, 10);
        }
        tap(main, R.id.clCompleteInfo);
        OnlineSignUpActivity form = follow(main, OnlineSignUpActivity.class);
        fillForm(form);
        assertEquals("完善资料", text(form, R.id.tv_title));
        tap(form, R.id.tv_submit);
        waitUntil("details sent", form::isFinishing);
        returnTo(main);
        waitUntil("details done", () -> limitShown(main).contains("完善资料, 已认证"));

        tap(main, R.id.clCreditAgreement);
        signCreditLetter(follow(main, AgreementActivity.class), mobile);
        returnTo(main);
        waitUntil("approved", () -> limitShown(main).contains("可用额度(元)"));
        assertTrue(limitShown(main), limitShown(main).contains("18000 元, 授信总额度(元)18000元, 可用额度(元)"));
        tap(dialog("去查看"), "去查看");
        JsWebActivity ad = follow(main, JsWebActivity.class);
        assertEquals("额度可用于购买黄金", ad.getIntent().getStringExtra("title"));
        tap(main, R.id.tv_tab_home);
        waitUntil("home limit", () -> main.findViewById(R.id.tvBill).getVisibility() == View.VISIBLE);
        assertEquals("18000.00", text(main, R.id.tv_limit));
    }

    @Test
    public void rowsAreGatedByLoginAndTheServer() {
        MainActivity main = openLimitTab();
        waitUntil("logged-out view", () -> limitShown(main).contains("完成以下认证即可获取信用额度"));
        tap(main, R.id.clIdentityAuth);
        follow(main, LoginActivity.class);

        String mobile = "13800000302";
        logIn(mobile);
        reopenLimitTab(main);
        waitUntil("checklist", () -> limitShown(main).contains("授信总额度0元"));
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.clBankAuth);
        waitShown(main, "请先完成身份认证");
        assertNull(shadowOf(main).getNextStartedActivity());
        waitSnackbarGone(main);

        Verification.setStatus(mobile, "idAuth", 2);
        tap(main, R.id.clIdentityAuth);
        waitShown(main, "该项认证中，请耐心等待");
        waitUntil("reloaded", () -> limitShown(main).contains("身份认证, 认证中"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
