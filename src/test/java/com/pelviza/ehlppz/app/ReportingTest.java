package com.pelviza.ehlppz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.utils.CrashHandler;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.stubserver.Reports;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class ReportingTest extends AppTestCase {

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void deviceInfoCrashTextAndInstalledAppsReachTheServer() throws Exception {
        // A crash on a background thread, with CrashHandler installed as InitializeService installs it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("金价行情读取失败");
        });
        crashing.start();
        crashing.join();
        Thread.setDefaultUncaughtExceptionHandler(before);
        int collected = Reports.collectedInfo(server).size(), crashes = Reports.crashReports(server).size(), apps = Reports.appListUploads(server).size();
        logIn("13800500001");
        startApp();
        waitUntil("the device info", () -> Reports.collectedInfo(server).size() > collected);
        waitUntil("the crash text", () -> Reports.crashReports(server).size() > crashes);
        Map<String, String> device = last(Reports.collectedInfo(server));
        assertEquals("13800500001", device.get("mobile"));
        assertTrue(device.get("info"), device.get("info").contains("\"ip\":\"127.0.0.1\""));
        assertTrue(device.get("info"), device.get("info").contains("\"channel\":\"official\""));
        assertTrue(device.get("equipmentInfo"), device.get("equipmentInfo").contains("\"fromBy\":\"2\""));
        Map<String, String> crash = last(Reports.crashReports(server));
        assertTrue(crash.get("errmsg").contains("java.lang.IllegalStateException: 金价行情读取失败"));
        assertEquals("13800500001", crash.get("mobile"));
        waitUntil("the sent crash text cleared", () -> !SpUtil.getInstance().get("log_exception", "").contains("金价行情读取失败"));

        // The installed-app list: the launch queues AppListService's work (type 4, no icons as the
        // server's appIconUpload "0" says), which the host's job scheduler (ShadowJobWork) runs.
        waitUntil("the app list", () -> Reports.appListUploads(server).size() > apps);
        Map<String, String> list = last(Reports.appListUploads(server));
        assertEquals("4", list.get("type"));
        assertEquals("13800500001", list.get("mobile"));
        assertTrue(list.get("content"), list.get("content").contains("\"packageName\":\"com.pelviza.ehlppz\""));
        assertFalse(list.get("content").contains("\"icon\""));
    }
}
