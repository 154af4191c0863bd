package com.pelviza.ehlppz;

import static org.junit.Assert.assertTrue;

import com.pelviza.ehlppz.cache.PersonExtCache;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.utils.GreenDaoUtil;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestCase {

    @Test
    public void launcherAgreesPrivacyAndOpensHomeWithServerData() {
        MainActivity main = startApp();
        try {
            waitUntil("home goods", () -> texts(main.getWindow().getDecorView()).toString().contains("周大福"));
        } catch (AssertionError e) {
            System.out.println("SHOWN " + texts(main.getWindow().getDecorView()));
            throw e;
        }
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.toString().contains("周大福"));
        // The start's background work filled the dictionary database and the area cache.
        waitUntil("dictionaries stored", () -> !GreenDaoUtil.getInstance().queryListTpCode("7").isEmpty()
                && PersonExtCache.getInstance().getOptions1Items("areaCache") != null);
    }
}
