package com.pelviza.ehlppz.limit;

import static com.pelviza.ehlppz.limit.LimitSteps.choose;
import static com.pelviza.ehlppz.limit.LimitSteps.click;
import static com.pelviza.ehlppz.limit.LimitSteps.clickText;
import static com.pelviza.ehlppz.limit.LimitSteps.latestDialog;
import static com.pelviza.ehlppz.limit.LimitSteps.limitShown;
import static com.pelviza.ehlppz.limit.LimitSteps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.cache.PersonExtCache;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.auth.BankAuthActivity;
import com.pelviza.ehlppz.ui.auth.CreditAuthActivity;
import com.pelviza.ehlppz.ui.auth.QueryBankCardAuthActivity;
import com.pelviza.stubserver.AuthApi;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class CardAuthTest extends AppTestCase {

    /** A verified user on the Limit tab. */
    private MainActivity verifiedOnLimitTab(String mobile) {
        logIn(mobile);
        AuthApi.setIdentity(mobile, "王伟", "110105199001011237");
        MainActivity main = LimitSteps.openLimitTab();
        waitUntil("items", () -> limitShown(main).contains("身份认证, 已认证"));
        return main;
    }

    /** Opens the bank card screen from its row and picks the first area and bank. */
    private BankAuthActivity openBankAuth(MainActivity main) {
        click(main, R.id.clBankAuth);
        BankAuthActivity bank = (BankAuthActivity) follow(main, BankAuthActivity.class);
        waitShown(bank, "王伟");
        waitUntil("areas loaded", () -> PersonExtCache.getInstance().getOptions2Items("cityCache") != null
                && !PersonExtCache.getInstance().getOptions2Items("cityCache").isEmpty());
        click(bank, R.id.llArea);
        clickText(latestDialog(), "确定");
        click(bank, R.id.llOpenBank);
        latestDialog().findViewById(R.id.tvFinish).performClick();
        return bank;
    }

    @Test
    public void bankCardReadFromPhotoAndVerified() throws Exception {
        MainActivity main = verifiedOnLimitTab("13800000201");
        BankAuthActivity bank = openBankAuth(main);
        assertEquals("13800000201", text(bank, R.id.tvMobile));
        assertEquals("中国工商银行", text(bank, R.id.tvOpenBank));
        assertTrue(text(bank, R.id.tvArea), text(bank, R.id.tvArea).matches("\\S+ \\S+"));
        click(bank, R.id.llBankOcr);
        clickText(latestDialog(), "从相册选择");
        choose(bank, Intent.ACTION_GET_CONTENT, Uri.fromFile(LimitSteps.picture("card", 3)));
        waitUntil("card number read", () -> text(bank, R.id.etCardNo).matches("(\\d{4} ){4}"));
        String cardNo = text(bank, R.id.etCardNo).replace(" ", "");
        click(bank, R.id.tvSubmit);
        waitUntil("bank screen closed", bank::isFinishing);
        LimitSteps.returnTo(main);
        waitUntil("bank card done", () -> limitShown(main).contains("银行卡认证, 已认证"));
        assertTrue(limitShown(main), limitShown(main).contains("授信总额度11000元"));

        click(main, R.id.clBankAuth);
        QueryBankCardAuthActivity query = (QueryBankCardAuthActivity) follow(main, QueryBankCardAuthActivity.class);
        waitShown(query, "**** **** **** " + cardNo.substring(12));
    }

    @Test
    public void cardNumbersTheScreenOrTheServerRefuse() throws Exception {
        MainActivity main = verifiedOnLimitTab("13800000202");
        BankAuthActivity bank = openBankAuth(main);
        click(bank, R.id.tvSubmit);
        waitShown(bank, "持卡人银行卡号不能为空");
        File notPicture = new File(bank.getCacheDir(), "note.jpg");
        Files.write(notPicture.toPath(), "not a picture".getBytes());
        click(bank, R.id.llBankOcr);
        clickText(latestDialog(), "从相册选择");
        choose(bank, Intent.ACTION_GET_CONTENT, Uri.fromFile(notPicture));
        waitUntil("retry asked", () -> texts(latestDialog()).contains("银行卡识别失败"));
        assertEquals("", text(bank, R.id.etCardNo));


        ((EditText) bank.findViewById(R.id.etCardNo)).setText("6222 0212 3456 7890");
        click(bank, R.id.tvSubmit);
        waitUntil("bank screen closed", bank::isFinishing);
        waitShown(main, "卡号校验失败，认证未通过");
        LimitSteps.returnTo(main);
        waitUntil("bank card failed", () -> limitShown(main).contains("银行卡认证, 认证失败"));
        assertEquals(5, AuthApi.status("13800000202", "bankCard"));
    }

    @Test
    public void creditCardReadFromPhotoAndVerified() throws Exception {
        MainActivity main = verifiedOnLimitTab("13800000203");
        click(main, R.id.clCreditAuth);
        CreditAuthActivity credit = (CreditAuthActivity) follow(main, CreditAuthActivity.class);
        waitShown(credit, "王伟");
        click(credit, R.id.llBankOcr);
        clickText(latestDialog(), "从相册选择");
        choose(credit, Intent.ACTION_GET_CONTENT, Uri.fromFile(LimitSteps.picture("credit", 4)));
        waitUntil("card number read", () -> text(credit, R.id.etCardNo).matches("(\\d{4} ){4}"));
        click(credit, R.id.tvSubmit);
        waitUntil("credit screen closed", credit::isFinishing);
        LimitSteps.returnTo(main);
        waitUntil("credit card done", () -> limitShown(main).contains("信用卡认证, 已认证"));
        assertTrue(limitShown(main), limitShown(main).contains("授信总额度14000元"));
    }
}
