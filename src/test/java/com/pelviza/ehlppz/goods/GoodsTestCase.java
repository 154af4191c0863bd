package com.pelviza.ehlppz.goods;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.utils.SpUtil;

import org.junit.Before;

/** The goods tests: each starts the app as newly installed, as the app's preferences outlive a test in one JVM. */
public abstract class GoodsTestCase extends AppTestCase {

    @Before
    public void freshPreferences() {
        SpUtil.getInstance().clear();
    }
}
