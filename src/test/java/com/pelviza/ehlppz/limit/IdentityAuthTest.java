package com.pelviza.ehlppz.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.EditText;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.auth.IdentityAuthActivity;
import com.pelviza.ehlppz.ui.auth.QueryIdentityAuthActivity;
import com.pelviza.ehlppz.ui.camera.CameraActivity;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.widget.camera.CameraPreview;
import com.pelviza.stubserver.ApiServer;
import com.pelviza.stubserver.Verification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;


public class IdentityAuthTest extends AppTestCase {
    static final String MOBILE = "13800000101";

    /** Fills the identity screen: both sides from the gallery, then the two contacts. */
    static void fillIdentity(IdentityAuthActivity id) throws Exception {
        tap(id, R.id.ivFront);
        choose(id, Intent.ACTION_GET_CONTENT, Uri.fromFile(picture("front", 1)));
        waitUntil("front read", () -> ((EditText) id.findViewById(R.id.etName)).length() > 0);
        tap(id, R.id.ivBack);
        choose(id, Intent.ACTION_GET_CONTENT, Uri.fromFile(picture("back", 2)));
        waitUntil("back read", () -> ((EditText) id.findViewById(R.id.etIdCardIssue)).length() > 0);
        tap(id, R.id.llUrgencyRelationship);
        tap(dialog("父母"), "父母");
        tap(id, R.id.llUrgencyContact);
        choose(id, Intent.ACTION_PICK, Uri.parse("content://com.android.contacts/data/phones/0"));
        tap(id, R.id.llCommonRelationship);
        tap(dialog("同事"), "同事");
        tap(id, R.id.llCommonContact);
        choose(id, Intent.ACTION_PICK, Uri.parse("content://com.android.contacts/data/phones/1"));
        waitShown(id, "李四 13900000002");
    }

    @Test
    public void identityVerifiedWithPhotosAndContacts() throws Exception {
        logIn(MOBILE);
        MainActivity main = openLimitTab();
        waitUntil("items", () -> limitShown(main).contains("身份认证, 去认证"));
        tap(main, R.id.clIdentityAuth);
        IdentityAuthActivity id = follow(main, IdentityAuthActivity.class);
        fillIdentity(id);
        String name = text(id, R.id.etName);
        assertTrue(text(id, R.id.etIdcardNo).matches("\\d{17}[\\dX]"));
        assertTrue(text(id, R.id.etIdExpireDate).matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        tap(id, R.id.tvSubmit);
        waitUntil("identity screen closed", id::isFinishing);
        returnTo(main);
        waitShown(main, "身份认证已提交");
        waitUntil("identity done", () -> limitShown(main).contains("身份认证, 已认证"));
        assertTrue(limitShown(main), limitShown(main).contains("授信总额度6000元"));
        assertEquals("13900000001", Verification.identity(MOBILE).getString("urgencyMobile"));
        tap(dialog("参与抽奖"), "参与抽奖");
        JsWebActivity ad = follow(main, JsWebActivity.class);
        assertTrue(ad.getIntent().getStringExtra("linkUrl").startsWith(ApiServer.BASE + "/h5/idauth.html?token="));

        tap(main, R.id.clIdentityAuth);
        QueryIdentityAuthActivity query = follow(main, QueryIdentityAuthActivity.class);
        waitShown(query, name);
        assertTrue(shown(query), shown(query).contains("您已完善实名认证"));
    }

    @Test
    public void mismatchedIdentityFailsAndIsRedone() throws Exception {
        logIn("13800000102");
        MainActivity main = openLimitTab();
        waitUntil("items", () -> limitShown(main).contains("身份认证, 去认证"));
        tap(main, R.id.clIdentityAuth);
        IdentityAuthActivity id = follow(main, IdentityAuthActivity.class);
        tap(id, R.id.tvSubmit);
        waitShown(id, "请拍摄身份证人像面");
        waitSnackbarGone(id);

        fillIdentity(id);
        type(id, R.id.etName, "李雷");
        tap(id, R.id.tvSubmit);
        waitShown(id, "姓名、身份证号与身份证照片不一致，认证失败");
        assertEquals(5, Verification.status("13800000102", "idAuth"));
        tap(id, R.id.ll_back);
        returnTo(main);
        waitUntil("identity failed", () -> limitShown(main).contains("身份认证, 认证失败"));
        tap(main, R.id.clIdentityAuth);
        QueryIdentityAuthActivity query = follow(main, QueryIdentityAuthActivity.class);
        waitShown(query, "李雷");
        assertTrue(shown(query), shown(query).contains("您未通过实名认证,请稍后重试"));
        tap(query, R.id.tvReAuth);
        follow(query, IdentityAuthActivity.class);
    }

    @Test
    public void cameraPhotoComesBackToTheIdentityScreen() throws Exception {
        logIn("13800000103");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        MainActivity main = openLimitTab();
        waitUntil("items", () -> limitShown(main).contains("身份认证, 去认证"));
        tap(main, R.id.clIdentityAuth);
        IdentityAuthActivity id = follow(main, IdentityAuthActivity.class);
        tap(id, R.id.ivBack);
        tap(dialog("拍照"), "拍照");
        ActivityController<CameraActivity> shooting = open(id, CameraActivity.class);
        CameraActivity camera = shooting.get();
        assertEquals("back", camera.getIntent().getStringExtra("side"));
        // Robolectric makes no camera surface, so the shutter stays off.
        assertFalse(camera.findViewById(R.id.iv_camera_take).isEnabled());
        // With a back camera and its surface made, the shutter comes on; a permission dialog
        // pauses the screen, and the camera runs again when it resumes.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraPreview preview = camera.findViewById(R.id.camera_preview);
        preview.surfaceCreated(preview.getHolder());
        assertTrue(camera.findViewById(R.id.iv_camera_take).isEnabled());
        shooting.pause().resume();
        assertTrue(camera.findViewById(R.id.iv_camera_take).isEnabled());
        preview.surfaceDestroyed(preview.getHolder());
        // The photo it would take:
        Intent shot = new Intent(camera, ImagePagerActivity.class).putExtra("piclist", new String[]{
                picture("shot", 5).getPath()}).putExtra("position", 0).putExtra("isUri", true).putExtra("isNeedButton", true);
        ImagePagerActivity pager = start(ImagePagerActivity.class, shot).get();
        assertTrue(shown(pager), shown(pager).contains("1/1"));
        tap(pager, R.id.tvOk);
        assertTrue(camera.isFinishing() && pager.isFinishing());
        waitUntil("back side read", () -> text(id, R.id.etIdCardIssue).endsWith("分局"));
        assertEquals("", text(id, R.id.etName));
    }

}
