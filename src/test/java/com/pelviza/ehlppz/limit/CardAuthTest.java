package com.pelviza.ehlppz.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.cache.PersonExtCache;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.auth.BankAuthActivity;
import com.pelviza.ehlppz.ui.auth.CreditAuthActivity;
import com.pelviza.ehlppz.ui.auth.QueryBankCardAuthActivity;
import com.pelviza.stubserver.Verification;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.nio.file.Files;

public class CardAuthTest extends AppTestCase {

    /** A verified user on the Limit tab. */
    private MainActivity verifiedOnLimitTab(String mobile) {
        logIn(mobile);
        Verification.setIdentity(mobile, "王伟", "110105199001011237");
        MainActivity main = openLimitTab();
        waitUntil("items", () -> limitShown(main).contains("身份认证, 已认证"));
        return main;
    }

    /** Opens the bank card screen from its row and picks the first area and bank. */
    private BankAuthActivity openBankAuth(MainActivity main) {
        tap(main, R.id.clBankAuth);
        BankAuthActivity bank = follow(main, BankAuthActivity.class);
        waitShown(bank, "王伟");
        waitUntil("areas loaded", () -> PersonExtCache.getInstance().getOptions2Items("cityCache") != null
                && !PersonExtCache.getInstance().getOptions2Items("cityCache").isEmpty());
        tap(bank, R.id.llArea);
        tap(dialog("确定"), "确定");
        tap(bank, R.id.llOpenBank);
        tap(dialog(R.id.tvFinish).findViewById(R.id.tvFinish));
        return bank;
    }

    @Test
    public void bankCardReadFromPhotoAndVerified() throws Exception {
        MainActivity main = verifiedOnLimitTab("13800000201");
        BankAuthActivity bank = openBankAuth(main);
        assertEquals("13800000201", text(bank, R.id.tvMobile));
        assertEquals("中国工商银行", text(bank, R.id.tvOpenBank));
        assertTrue(text(bank, R.id.tvArea), text(bank, R.id.tvArea).matches("\\S+ \\S+"));
        tap(bank, R.id.llBankOcr);
        tap(dialog("从相册选择"), "从相册选择");
        choose(bank, Intent.ACTION_GET_CONTENT, Uri.fromFile(picture("card", 3)));
        waitUntil("card number read", () -> text(bank, R.id.etCardNo).matches("(\\d{4} ){4}"));
        String cardNo = text(bank, R.id.etCardNo).replace(" ", "");
        tap(bank, R.id.tvSubmit);
        waitUntil("bank screen closed", bank::isFinishing);
        returnTo(main);
        waitUntil("bank card done", () -> limitShown(main).contains("银行卡认证, 已认证"));
        assertTrue(limitShown(main), limitShown(main).contains("授信总额度11000元"));

        tap(main, R.id.clBankAuth);
        QueryBankCardAuthActivity query = follow(main, QueryBankCardAuthActivity.class);
        waitShown(query, "**** **** **** " + cardNo.substring(12));
    }

    @Test
    public void cardNumbersTheScreenOrTheServerRefuse() throws Exception {
        MainActivity main = verifiedOnLimitTab("13800000202");
        BankAuthActivity bank = openBankAuth(main);
        tap(bank, R.id.tvSubmit);
        waitShown(bank, "持卡人银行卡号不能为空");
        waitSnackbarGone(bank);
        File notPicture = new File(bank.getCacheDir(), "note.jpg");
        Files.write(notPicture.toPath(), "not a picture".getBytes());
        tap(bank, R.id.llBankOcr);
        tap(dialog("从相册选择"), "从相册选择");
        choose(bank, Intent.ACTION_GET_CONTENT, Uri.fromFile(notPicture));
        tap(dialog("银行卡识别失败"), "确定");
        assertEquals("", text(bank, R.id.etCardNo));
        // A push now reuses the screen's one-button dialog with both buttons.
        onTop(bank);
        bank.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(bank.getPackageName())
                .addCategory(bank.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "您的额度已更新"));
        tap(dialog("您的额度已更新"), "查看");


        type(bank, R.id.etCardNo, "6222 0212 3456 7890");
        tap(bank, R.id.tvSubmit);
        waitUntil("bank screen closed", bank::isFinishing);
        waitShown(main, "卡号校验失败，认证未通过");
        returnTo(main);
        waitUntil("bank card failed", () -> limitShown(main).contains("银行卡认证, 认证失败"));
        assertEquals(5, Verification.status("13800000202", "bankCard"));
    }

    @Test
    public void creditCardReadFromPhotoAndVerified() throws Exception {
        MainActivity main = verifiedOnLimitTab("13800000203");
        tap(main, R.id.clCreditAuth);
        CreditAuthActivity credit = follow(main, CreditAuthActivity.class);
        waitShown(credit, "王伟");
        tap(credit, R.id.llBankOcr);
        tap(dialog("从相册选择"), "从相册选择");
        choose(credit, Intent.ACTION_GET_CONTENT, Uri.fromFile(picture("credit", 4)));
        waitUntil("card number read", () -> text(credit, R.id.etCardNo).matches("(\\d{4} ){4}"));
        tap(credit, R.id.tvSubmit);
        waitUntil("credit screen closed", credit::isFinishing);
        returnTo(main);
        waitUntil("credit card done", () -> limitShown(main).contains("信用卡认证, 已认证"));
        assertTrue(limitShown(main), limitShown(main).contains("授信总额度14000元"));
    }
}
