package com.pelviza.ehlppz.limit;

import static com.pelviza.ehlppz.limit.LimitSteps.choose;
import static com.pelviza.ehlppz.limit.LimitSteps.click;
import static com.pelviza.ehlppz.limit.LimitSteps.clickText;
import static com.pelviza.ehlppz.limit.LimitSteps.latestDialog;
import static com.pelviza.ehlppz.limit.LimitSteps.limitShown;
import static com.pelviza.ehlppz.limit.LimitSteps.shown;
import static com.pelviza.ehlppz.limit.LimitSteps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.auth.IdentityAuthActivity;
import com.pelviza.ehlppz.ui.auth.QueryIdentityAuthActivity;
import com.pelviza.stubserver.AuthApi;

import org.junit.Test;

public class IdentityAuthTest extends AppTestCase {
    static final String MOBILE = "13800000101";

    /** Fills the identity screen: both sides from the gallery, then the two contacts. */
    static void fillIdentity(IdentityAuthActivity id) throws Exception {
        click(id, R.id.ivFront);
        choose(id, Intent.ACTION_GET_CONTENT, Uri.fromFile(LimitSteps.picture("front", 1)));
        waitUntil("front read", () -> ((EditText) id.findViewById(R.id.etName)).length() > 0);
        click(id, R.id.ivBack);
        choose(id, Intent.ACTION_GET_CONTENT, Uri.fromFile(LimitSteps.picture("back", 2)));
        waitUntil("back read", () -> ((EditText) id.findViewById(R.id.etIdCardIssue)).length() > 0);
        click(id, R.id.llUrgencyRelationship);
        clickText(latestDialog(), "父母");
        click(id, R.id.llUrgencyContact);
        choose(id, Intent.ACTION_PICK, Uri.parse("content://com.android.contacts/data/phones/0"));
        click(id, R.id.llCommonRelationship);
        clickText(latestDialog(), "同事");
        click(id, R.id.llCommonContact);
        choose(id, Intent.ACTION_PICK, Uri.parse("content://com.android.contacts/data/phones/1"));
        waitShown(id, "李四 13900000002");
    }

    @Test
    public void identityVerifiedWithPhotosAndContacts() throws Exception {
        logIn(MOBILE);
        MainActivity main = LimitSteps.openLimitTab();
        waitUntil("items", () -> limitShown(main).contains("去认证"));
        System.out.println("LIMIT " + limitShown(main));
        click(main, R.id.clIdentityAuth);
        IdentityAuthActivity id = (IdentityAuthActivity) follow(main, IdentityAuthActivity.class);
        fillIdentity(id);
        System.out.println("ID " + shown(id));
        String name = ((EditText) id.findViewById(R.id.etName)).getText().toString();
        click(id, R.id.tvSubmit);
        waitUntil("identity screen closed", id::isFinishing);
        LimitSteps.returnTo(main);
        waitShown(main, "身份认证已提交");
        waitUntil("identity done", () -> limitShown(main).contains("身份认证, 已认证"));
        System.out.println("LIMIT " + limitShown(main));
        assertTrue(limitShown(main).contains("授信总额度6000元"));
        assertEquals(name, AuthApi.identity(MOBILE).getString("name"));
        clickText(latestDialog(), "参与抽奖");
        JsWebActivity ad = (JsWebActivity) follow(main, JsWebActivity.class);
        System.out.println("AD " + ad.getIntent().getStringExtra("linkUrl"));

        click(main, R.id.clIdentityAuth);
        QueryIdentityAuthActivity query = (QueryIdentityAuthActivity) follow(main, QueryIdentityAuthActivity.class);
        waitShown(query, name);
        System.out.println("Q " + shown(query));
    }
}
