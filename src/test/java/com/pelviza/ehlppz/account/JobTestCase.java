package com.pelviza.ehlppz.account;

import com.pelviza.ehlppz.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

/** AppTestCase with what Steps.reset clears cleared before and after each test, and receivers given their registering context. */
@Config(shadows = ShadowReceiverContext.class)
public abstract class JobTestCase extends AppTestCase {

    @Before
    public void clearBefore() {
        Steps.reset();
    }

    @After
    public void clearAfter() {
        Steps.reset();
    }
}
