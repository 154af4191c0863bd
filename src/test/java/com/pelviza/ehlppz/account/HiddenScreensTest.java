package com.pelviza.ehlppz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.EnviromentActivity;
import com.pelviza.ehlppz.ui.PrivacyPolicyActivity;
import com.pelviza.ehlppz.ui.setting.DelAccountActivity;
import com.pelviza.ehlppz.utils.SpUtil;

import org.junit.Test;

import java.security.Permission;

/** The screens nothing in the app starts, opened by an explicit Intent as Android would. */
public class HiddenScreensTest extends AppTestCase {

    @Test
    public void deleteAccountChecksMaskedDigitsAndPrivacyPageShowsThePolicy() {
        logIn("13800300001");
        DelAccountActivity del = start(DelAccountActivity.class, new Intent()).get();
        assertEquals("138****0001", text(del, R.id.tvMobile));
        type(del, R.id.etMobile, "1234");
        tap(del, R.id.tvSubmit);
        waitSnackbar(del, "输入校验手机号错误");
        type(del, R.id.etMobile, "0030");
        type(del, R.id.etReason, "不再使用");
        tap(del, R.id.tvSubmit);
        tap(dialog("你的申请已提交成功，请耐心等待").findViewById(R.id.tv_right));
        assertTrue(del.isFinishing());

        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, new Intent()).get();
        assertEquals("二货良品隐私协议", text(privacy, R.id.tv_title));
        waitShown(privacy, "一、我们收集的信息");
        tap(privacy, R.id.iv_left);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void environmentPickerStoresTheChosenServerAndEndsTheProcess() {
        EnviromentActivity env = start(EnviromentActivity.class, new Intent()).get();
        assertEquals("请选择环境", text(env, R.id.tvIsCustomUrl));
        tap(env, R.id.tvNext);
        waitSnackbar(env, "请填写完整的环境地址");
        tap(env, R.id.tvIsCustomUrl);
        Dialog picker = dialog(R.id.tvFinish);
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        tap(picker.findViewById(R.id.tvFinish));
        assertFalse(picker.isShowing());
        assertEquals("测试环境", text(env, R.id.tvIsCustomUrl));
        assertEquals(env.getString(R.string.url_test_app), text(env, R.id.etStoreUrl));
        type(env, R.id.etInvitationUrl, "http://10.0.2.2:18080");
        // Saving ends the process (System.exit); stop the exit to read what was stored.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tap(env, R.id.tvNext);
            fail("saving should end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        SpUtil sp = SpUtil.getInstance();
        assertEquals("3", sp.get("environmentCode", ""));
        assertEquals(env.getString(R.string.url_test_app), sp.get(env.getString(R.string.sp_url_app), ""));
        assertEquals(env.getString(R.string.url_test_base), sp.get(env.getString(R.string.sp_url_base), ""));
        assertEquals("http://10.0.2.2:18080", sp.get(env.getString(R.string.sp_url_invitation), ""));
        assertTrue(env.isFinishing());
    }
}
