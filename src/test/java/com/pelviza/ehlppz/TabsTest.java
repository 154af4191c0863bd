package com.pelviza.ehlppz;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;

import org.junit.Test;

public class TabsTest extends AppTestCase {

    @Test
    public void taskAndMineTabsAreBehindTheLoginGate() {
        MainActivity main = startApp();
        ViewPager pages = main.findViewById(R.id.vp_content);

        main.findViewById(R.id.tv_tab_limit).performClick();
        assertEquals(1, pages.getCurrentItem());

        main.findViewById(R.id.tv_tab_mine).performClick();
        follow(main, LoginActivity.class);
        assertEquals(1, pages.getCurrentItem());

        main.click(3);
        follow(main, LoginActivity.class);
        assertEquals(1, pages.getCurrentItem());

        logIn("13800000001");
        main.click(3);
        assertEquals(3, pages.getCurrentItem());
        main.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(4, pages.getCurrentItem());
    }
}
