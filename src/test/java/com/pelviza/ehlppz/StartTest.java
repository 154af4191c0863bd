package com.pelviza.ehlppz;

import static org.junit.Assert.assertTrue;

import com.pelviza.ehlppz.ui.MainActivity;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestCase {

    @Test
    public void launcherAgreesPrivacyAndOpensHomeWithServerData() {
        MainActivity main = startApp();
        waitUntil("home goods", () -> texts(main.getWindow().getDecorView()).toString().contains("周大福"));
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown.toString(), shown.toString().contains("周大福"));
    }
}
