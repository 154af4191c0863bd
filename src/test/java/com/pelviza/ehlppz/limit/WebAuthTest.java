package com.pelviza.ehlppz.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.auth.OperatorAuthActivity;
import com.pelviza.ehlppz.ui.limit.AuthorizationActivity;
import com.pelviza.ehlppz.ui.liveness.InitLivenessExpActivity;
import com.pelviza.stubserver.ApiServer;
import com.pelviza.stubserver.Verification;
import com.velmefen.baidufacemodule.FaceHomeAgreementActivity;
import com.velmefen.baidufacemodule.ui.MyFaceLivenessActivity;
import com.velmefen.library.X5WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WebAuthTest extends AppTestCase {

    /** The system WebView the X5 view runs on here (no X5 core under Robolectric). */
    private static WebView systemView(Activity activity) {
        return (WebView) ((X5WebView) activity.findViewById(R.id.webview)).getView();
    }

    @Test
    public void carrierAuthorisedInItsWebPage() throws Exception {
        String mobile = "13800000401";
        logIn(mobile);
        Verification.setIdentity(mobile, "王伟", "110105199001011237");
        MainActivity main = openLimitTab();
        waitUntil("items", () -> limitShown(main).contains("运营商认证, 去认证"));
        tap(main, R.id.clOperator);
        OperatorAuthActivity operator = follow(main, OperatorAuthActivity.class);
        assertTrue(shown(operator).contains("运营商认证"));
        WebView page = systemView(operator);
        String link = shadowOf(page).getLastLoadedUrl();
        assertTrue(link, link.startsWith(ApiServer.BASE + "/operator/auth?uid="));
        // The page's "同意授权" loads the partner's notify address, which the screen watches for.
        String agree = links(link).get("同意授权");
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, agree);
        load(agree);
        waitUntil("operator screen closed", operator::isFinishing);
        returnTo(main);
        waitUntil("carrier done", () -> limitShown(main).contains("运营商认证, 已认证"));
        assertTrue(limitShown(main), limitShown(main).contains("授信总额度10000元"));
    }

    @Test
    public void dataAuthorisationGrantedFromItsPage() {
        String mobile = "13800000402";
        logIn(mobile);
        MainActivity main = openLimitTab();
        AuthorizationActivity.startActivity(main, "数据授权", ApiServer.BASE + "/operator/auth", 0);
        AuthorizationActivity auth = follow(main, AuthorizationActivity.class);
        View button = auth.findViewById(R.id.tvAuth);
        assertEquals(View.GONE, button.getVisibility());
        WebView page = systemView(auth);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, button.getVisibility());
        tap(auth, R.id.tvAuth);
        waitUntil("authorisation screen closed", auth::isFinishing);
        assertEquals("5", Verification.authorization(mobile));
    }

    @Test
    public void faceLivenessStopsAtTheRefusedLicence() {
        InitLivenessExpActivity start = start(InitLivenessExpActivity.class, new Intent()).get();
        tap(start, R.id.btnStartDetect);
        assertEquals("请先同意《人脸验证协议》", ShadowToast.getTextOfLatestToast());
        tap(start, R.id.faceAgreement);
        FaceHomeAgreementActivity agreement = follow(start, FaceHomeAgreementActivity.class);
        assertTrue(shown(agreement), shown(agreement).contains(agreement.getString(R.string.face_agreement_title)));
        tap(start, R.id.checkBox);
        tap(start, R.id.btnStartDetect);
        assertEquals("初始化中，请稍候...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        MyFaceLivenessActivity liveness = start(MyFaceLivenessActivity.class, new Intent()).get();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(liveness.getString(R.string.face_liveness_init_fail)));
        assertTrue(liveness.isFinishing());
    }
}
