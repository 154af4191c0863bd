package com.pelviza.ehlppz.sign;

import static com.pelviza.ehlppz.order.Screens.click;
import static com.pelviza.ehlppz.order.Screens.dialog;
import static com.pelviza.ehlppz.order.Screens.open;
import static com.pelviza.ehlppz.order.Screens.root;
import static com.pelviza.ehlppz.order.Screens.sign;
import static com.pelviza.ehlppz.order.Screens.start;
import static com.pelviza.ehlppz.order.Screens.tap;
import static com.pelviza.ehlppz.order.Screens.tapRow;
import static com.pelviza.ehlppz.order.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.order.Screens;
import com.pelviza.ehlppz.order.OrderTestCase;
import com.pelviza.ehlppz.service.AppListService;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.sign.SignatrueActivity;
import com.pelviza.stubserver.Orders;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Contract e-signing: the sign-up form, the agreement pages, the hand-signed contract and the credit letter. */
public class SignTest extends OrderTestCase {

    /** Picks the first entry of each level of the select dialog holding the list. */
    static void pickFirst(int levels) {
        for (int i = 0; i < levels; i++) {
            waitUntil("level " + i, () -> Screens.dialog(R.id.listView) != null);
            tapRow((ListView) Screens.dialog(R.id.listView).findViewById(R.id.listView), 0);
        }
    }

    /** Fills every field of the sign-up form through its pickers. */
    static void fillForm(OnlineSignUpActivity form) {
        waitUntil("form loaded", () -> form.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.et_company)).setText("示例科技有限公司");
        click(form.findViewById(R.id.tv_occupation));
        pickFirst(4);
        click(form.findViewById(R.id.tv_education));
        pickFirst(2);
        click(form.findViewById(R.id.tv_marriage));
        click(Screens.dialog(R.id.tvFinish).findViewById(R.id.tvFinish));
        click(form.findViewById(R.id.tv_live_city));
        pickFirst(4);
        ((EditText) form.findViewById(R.id.et_live_address)).setText("建国路88号");
    }

    /** The e-sign code dialog: asks for the code, then enters the one sent (or the given wrong one). */
    void enterCode(String mobile, String wrong) {
        waitUntil("code dialog", () -> Screens.dialog(R.id.tv_get_code) != null);
        View codeDialog = Screens.dialog(R.id.tv_get_code);
        click(codeDialog.findViewById(R.id.tv_get_code));
        waitUntil("code sent", () -> server.lastSmsCode(mobile) != null);
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(wrong != null ? wrong : server.lastSmsCode(mobile));
        click(codeDialog.findViewById(R.id.tv_ok));
    }

    static SignatrueActivity agreeAndSign(AgreementActivity agreement) {
        waitUntil("agreement shown", () -> agreement.findViewById(R.id.llAgree).getVisibility() == View.VISIBLE);
        click(agreement.findViewById(R.id.tv_agree));
        SignatrueActivity signature = (SignatrueActivity) follow(agreement, SignatrueActivity.class);
        assertFalse("an empty pad cannot be confirmed", signature.findViewById(R.id.tv_ok).isEnabled());
        sign(signature.findViewById(R.id.signature));
        click(signature.findViewById(R.id.tv_ok));
        return signature;
    }

    @Test
    public void creditAuthorisationOfAnOrderIsSignedOnline() {
        String mobile = "13900001501";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 50);
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, new Intent().putExtra("OrderNum", order.getString("no")));
        waitText(root(detail), "待征信授权");
        click(detail.findViewById(R.id.tvImproved));
        Intent toForm = shadowOf(detail).getNextStartedActivity();
        ActivityController<OnlineSignUpActivity> controller = start(OnlineSignUpActivity.class, toForm);
        OnlineSignUpActivity form = controller.get();
        waitUntil("form loaded", () -> form.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        click(form.findViewById(R.id.tv_submit));
        waitText(root(form), form.getString(R.string.online_sign_up_work_unit_tip));

        fillForm(form);
        click(form.findViewById(R.id.ll_contract));
        AgreementActivity agreement = (AgreementActivity) follow(form, AgreementActivity.class);
        controller.pause().stop();
        assertEquals("征信授权", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        SignatrueActivity signature = agreeAndSign(agreement);
        waitUntil("signature kept", signature::isFinishing);
        controller.restart().resume();
        waitText(root(form), "已签约");

        click(form.findViewById(R.id.tv_submit));
        click(Screens.dialog(R.id.tv_right).findViewById(R.id.tv_right));
        enterCode(mobile, null);
        waitUntil("signed", form::isFinishing);
        assertEquals(40, order.getIntValue("orderStatus"));
        assertNotNull(Orders.signature("credit:" + order.getString("no")));
        assertEquals("示例科技有限公司", Orders.customer(server, mobile).getString("workUnit"));
    }

    @Test
    public void orderContractIsHandSignedWithTheSmsCode() {
        String mobile = "13900001502";
        logIn(mobile);
        Orders.fillCustomer(server, mobile);
        JSONObject order = Orders.add(server, mobile, 40);
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, new Intent().putExtra("OrderNum", order.getString("no")));
        waitText(root(detail), "去签约");
        click(detail.findViewById(R.id.tvImproved));
        AgreementActivity agreement = (AgreementActivity) follow(detail, AgreementActivity.class);
        assertEquals("在线签约", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        SignatrueActivity signature = agreeAndSign(agreement);
        enterCode(mobile, null);
        waitUntil("signed", signature::isFinishing);
        assertEquals(1, order.getIntValue("orderStatus"));
        assertNotNull(Orders.signature("order:" + order.getString("no")));
    }

    @Test
    public void creditLetterOfTheLimitTabIsSignedWithTheKeyboardCode() {
        String mobile = "13900001503";
        logIn(mobile);
        String userId = Orders.userId(server, mobile);
        AgreementActivity agreement = Screens.open(AgreementActivity.class, new Intent()
                .putExtra("url", "http://127.0.0.1:18080/yphc/agreement/credit.html?loanNo=0&auth=x").putExtra("flag", false).putExtra("limit", true));
        waitUntil("agreement shown", () -> agreement.findViewById(R.id.llAgree).getVisibility() == View.VISIBLE);
        click(agreement.findViewById(R.id.tv_agree));
        SignatrueActivity signature = (SignatrueActivity) follow(agreement, SignatrueActivity.class);
        sign(signature.findViewById(R.id.signature));
        click(signature.findViewById(R.id.tv_ok));
        waitUntil("code sent", () -> server.lastSmsCode(mobile) != null);
        View keyboard = Screens.dialog(R.id.custom_key_board).findViewById(R.id.custom_key_board);
        for (char digit : server.lastSmsCode(mobile).toCharArray()) Screens.tap(keyboard, String.valueOf(digit));
        waitUntil("signed", signature::isFinishing);
        assertEquals(10, Orders.auth(server, mobile, "creditAgreement"));
        assertNotNull(Orders.signature("risk:" + userId));
        waitUntil("the installed apps uploaded with type 7",
                () -> server.appListUploads().stream().anyMatch(upload -> "7".equals(upload.get("type"))));
    }

    @Test
    public void wrongCodeAndMissingDetailsAreRefused() {
        String mobile = "13900001504";
        logIn(mobile);
        // the sign-up form completes the details for credit (Limit tab), each field required
        OnlineSignUpActivity form = Screens.open(OnlineSignUpActivity.class, new Intent().putExtra("infoCompleteStatus", 5));
        fillForm(form);
        ((EditText) form.findViewById(R.id.et_live_address)).setText("");
        click(form.findViewById(R.id.tv_submit));
        waitText(root(form), form.getString(R.string.online_sign_up_address_tip));
        ((EditText) form.findViewById(R.id.et_live_address)).setText("建国路88号");
        click(form.findViewById(R.id.tv_submit));
        waitUntil("details completed", form::isFinishing);
        assertEquals(10, Orders.auth(server, mobile, "infoComplete"));

        // a wrong SMS code leaves the contract unsigned
        JSONObject order = Orders.add(server, mobile, 40);
        AgreementActivity agreement = Screens.open(AgreementActivity.class, new Intent().putExtra("url", "http://127.0.0.1:18080/x")
                .putExtra("orderStatus", 40).putExtra("orderNo", order.getString("no")));
        SignatrueActivity signature = agreeAndSign(agreement);
        enterCode(mobile, "000000");
        waitText(root(signature), "验证码错误或已过期");
        assertEquals(40, order.getIntValue("orderStatus"));
        assertNull(Orders.signature("order:" + order.getString("no")));
    }
}
