package com.pelviza.ehlppz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The forced update, in a process of its own (the download folder is fixed once per process). */
public class ForcedUpdateTest extends AppTestCase {

    @Before
    public void fresh() {
        new File(DownloadDialog.savePath).delete();
    }

    @After
    public void offerCurrentVersion() {
        Reports.offerVersion(server, "1", 0);
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndInstallsAKeptApkWithoutDownloading() {
        Reports.offerVersion(server, "3", 10);
        MainActivity main = startApp();
        Dialog update = dialog("检测有版本更新，请去下载最新版本");
        assertEquals(View.INVISIBLE, update.findViewById(R.id.alert_cancle).getVisibility());
        tap(update.findViewById(R.id.alert_sure));
        grantRequestedPermissions(main);
        Dialog download = ShadowDialog.getLatestDialog();
        waitInstaller(main);
        assertTrue(update.isShowing());
        // The same version is kept: confirming again installs it at once.
        tap(update.findViewById(R.id.alert_sure));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(ShadowDialog.getLatestDialog() == download);
    }
}
