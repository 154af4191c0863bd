package com.pelviza.ehlppz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.view.update.DownloadDialog;
import com.pelviza.stubserver.Reports;
import com.velmefen.library.model.ApkInfo;
import com.velmefen.library.utils.ReadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class UpdateTest extends AppTestCase {

    /** No APK kept; the download folder, fixed once per process, is there as on a device. */
    @Before
    public void fresh() {
        new File(DownloadDialog.savePath).delete();
        new File(DownloadDialog.savePath).getParentFile().mkdirs();
    }

    @After
    public void offerCurrentVersion() {
        Reports.offerVersion(server, "1", 0);
    }

    @Test
    public void newerVersionDownloadsTheApkAndOpensTheInstaller() {
        Reports.offerVersion(server, "2", 0);
        MainActivity main = startApp();
        Dialog update = dialog("检测有版本更新，请去下载最新版本");
        assertEquals(View.VISIBLE, update.findViewById(R.id.alert_cancle).getVisibility());
        tap(update.findViewById(R.id.alert_sure));
        grantRequestedPermissions(main);
        Dialog download = ShadowDialog.getLatestDialog();
        Intent install = waitInstaller(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.pelviza.ehlppz.fileprovider", install.getData().getAuthority());
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_percentage)).getText().toString());
        ApkInfo apk = ReadUtil.getApkInfo(new File(DownloadDialog.savePath));
        assertNotNull(apk);
        assertEquals("com.pelviza.ehlppz", apk.getApkPackage());
        assertEquals("2", apk.getVersionName());
        assertFalse(update.isShowing());
    }
}
