package com.pelviza.ehlppz.account;

import com.pelviza.ehlppz.AppTestCase;

import org.junit.After;
import org.junit.Before;

/** AppTestCase with what Steps.reset clears cleared before and after each test. */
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
