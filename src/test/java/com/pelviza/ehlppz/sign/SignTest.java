package com.pelviza.ehlppz.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.NormalPdfMoreReadActivity;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.sign.SignatrueActivity;
import com.pelviza.ehlppz.utils.HasPermissionUtil;
import com.pelviza.stubserver.Accounts;
import com.pelviza.stubserver.Orders;
import com.pelviza.stubserver.Reports;
import com.pelviza.stubserver.Verification;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Contract e-signing: the sign-up form, the agreement pages, the hand-signed contract and the credit letter. */
public class SignTest extends AppTestCase {

    /** Storage and camera allowed before, as the signing screens expect (asked for at an earlier screen). */
    @Before
    public void allowStorageAndCamera() {
        grant(HasPermissionUtil.storagePermission);
        grant(HasPermissionUtil.cameraPermission);
    }

    /** The e-sign code dialog: asks for the code, then enters the one sent (or the given wrong one). */
    void enterCode(String mobile, String wrong) {
        Dialog codeDialog = dialog(R.id.tv_get_code);
        String before = Accounts.lastSmsCode(server, mobile);
        tap(codeDialog.findViewById(R.id.tv_get_code));
        waitUntil("code sent", () -> Accounts.lastSmsCode(server, mobile) != null && !Accounts.lastSmsCode(server, mobile).equals(before));
        waitSnackbarGone(codeDialog.getWindow().getDecorView());
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(wrong != null ? wrong : Accounts.lastSmsCode(server, mobile));
        tap(codeDialog.findViewById(R.id.tv_ok));
    }

    /**
     * An instalment order bought in the app: its credit authorisation signed online, its sign-up
     * completed with its contracts shown, then its contract signed by hand.
     */
    @Test
    public void boughtOrderIsCreditAuthorisedCompletedThenItsContractHandSignedWithTheSmsCode() throws Exception {
        String mobile = "13900001502";
        ActivityController<OrderDetailActivity> bought = buyAndPay(mobile, R.id.tv_buy_by_installments);
        OrderDetailActivity detail = bought.get();
        String no = detail.getIntent().getStringExtra("OrderNum");
        waitShown(detail, "待征信授权");
        tap(detail, R.id.tvImproved);
        ActivityController<OnlineSignUpActivity> controller = open(detail, OnlineSignUpActivity.class);
        OnlineSignUpActivity form = controller.get();
        waitUntil("form loaded", () -> form.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        tap(form, R.id.tv_submit);
        waitShown(form, form.getString(R.string.online_sign_up_work_unit_tip));
        fillForm(form);
        tap(form, R.id.ll_contract);
        AgreementActivity agreement = follow(form, AgreementActivity.class);
        controller.pause().stop();
        assertEquals("征信授权", text(agreement, R.id.tv_title));
        SignatrueActivity signature = agreeAndSign(agreement);
        waitUntil("signature kept", signature::isFinishing);
        controller.restart().resume();
        waitShown(form, "已签约");
        tap(form, R.id.tv_submit);
        tap(dialog(R.id.tv_right).findViewById(R.id.tv_right));
        enterCode(mobile, null);
        waitUntil("authorised", form::isFinishing);
        assertNotNull(Orders.signature("credit:" + no));
        assertEquals("示例科技有限公司", Orders.customer(server, mobile).getString("workUnit"));

        comeBack(bought);
        waitShown(detail, "去完善信息");
        tap(detail, R.id.tvImproved);
        OnlineSignUpActivity details = follow(detail, OnlineSignUpActivity.class);
        waitUntil("form loaded", () -> details.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        tap(details, R.id.ll_contract);
        waitShown(follow(details, NormalPdfMoreReadActivity.class), "1 / 2");
        tap(details, R.id.tv_submit);
        tap(dialog(R.id.tv_right).findViewById(R.id.tv_right));
        waitUntil("details completed", details::isFinishing);

        comeBack(bought);
        waitShown(detail, "去签约");
        tap(detail, R.id.tvImproved);
        agreement = follow(detail, AgreementActivity.class);
        assertEquals("在线签约", text(agreement, R.id.tv_title));
        signature = agreeAndSign(agreement);
        enterCode(mobile, null);
        waitUntil("signed", signature::isFinishing);
        comeBack(bought);
        waitShown(detail, "发货中");
        assertNotNull(Orders.signature("order:" + no));
        // the signed contract, not the unsigned one the sign-up form downloaded
        tapRow((ListView) detail.findViewById(R.id.lvInstallmentAgreement), 0);
        NormalPdfMoreReadActivity contract = follow(detail, NormalPdfMoreReadActivity.class);
        waitShown(contract, "1 / 2");
        File pdf = ReflectionHelpers.getField(contract, "cacheFile");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("Buyer: signed on"));
    }

    @Test
    public void creditLetterOfTheLimitTabIsSignedWithTheKeyboardCode() {
        String mobile = "13900001503";
        logIn(mobile);
        String userId = Orders.userId(server, mobile);
        AgreementActivity agreement = start(AgreementActivity.class, new Intent()
                .putExtra("url", "http://127.0.0.1:18080/yphc/agreement/credit.html?loanNo=0&auth=x").putExtra("flag", false).putExtra("limit", true)).get();
        signCreditLetter(agreement, mobile);
        assertEquals(10, Verification.status(mobile, "creditAgreement"));
        assertNotNull(Orders.signature("risk:" + userId));
        waitUntil("the installed apps uploaded with type 7",
                () -> Reports.appListUploads(server).stream().anyMatch(upload -> "7".equals(upload.get("type"))));
    }

    @Test
    public void wrongCodeAndMissingDetailsAreRefused() {
        String mobile = "13900001504";
        logIn(mobile);
        // the sign-up form completes the details for credit (Limit tab), each field required
        OnlineSignUpActivity form = start(OnlineSignUpActivity.class, new Intent().putExtra("infoCompleteStatus", 5)).get();
        fillForm(form);
        type(form, R.id.et_live_address, "");
        tap(form, R.id.tv_submit);
        waitShown(form, form.getString(R.string.online_sign_up_address_tip));
        type(form, R.id.et_live_address, "建国路88号");
        tap(form, R.id.tv_submit);
        waitUntil("details completed", form::isFinishing);
        assertEquals(10, Verification.status(mobile, "infoComplete"));

        // a wrong SMS code leaves the contract unsigned
        JSONObject order = Orders.add(server, mobile, 40);
        AgreementActivity agreement = start(AgreementActivity.class, new Intent().putExtra("url", "http://127.0.0.1:18080/x")
                .putExtra("orderStatus", 40).putExtra("orderNo", order.getString("no"))).get();
        SignatrueActivity signature = agreeAndSign(agreement);
        enterCode(mobile, "000000");
        waitShown(signature, "验证码错误或已过期");
        assertEquals(40, order.getIntValue("orderStatus"));
        assertNull(Orders.signature("order:" + order.getString("no")));
    }
}
