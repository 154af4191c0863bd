package com.pelviza.ehlppz.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelviza.ehlppz.db.dbbean.TpCode;
import com.pelviza.ehlppz.utils.GreenDaoUtil;
import com.velmefen.library.utils.ArithUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.DataUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules of the app's utilities that the money, date, link and click paths rest on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void moneyArithmeticIsExactAndRoundsHalfUp() {
        assertEquals(0.3, ArithUtil.add("0.1", "0.2"), 0);
        assertEquals(0.7, ArithUtil.sub(1.0, 0.3), 0);
        assertEquals(123.45, ArithUtil.div("12345", "100", 2), 0);
        assertEquals("280.75", ArithUtil.round("280.745"));
        assertEquals("0.00", ArithUtil.round(null));
        assertEquals(0.0, ArithUtil.mul("", "3"), 0);
    }

    @Test
    public void parsingAndFormatting() {
        assertEquals(123, CommonUtil.getDigitalByString("v1.2.3"));
        assertEquals(0, CommonUtil.getDigitalByString("none"));
        assertTrue(CommonUtil.isPhone("13800000001"));
        assertFalse(CommonUtil.isPhone("12800000001"));
        assertTrue(CommonUtil.isEmoji("好\uD83D\uDE00"));
        assertFalse(CommonUtil.isEmoji("好的"));
        assertEquals(1, DataUtil.compareDate("2024-01-02 00:00:00", "2024-01-01 23:59:59"));
        assertEquals(0, DataUtil.compareDate("bad", "2024-01-01 00:00:00"));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("title", "金 币&");
        params.put("id", null);
        assertEquals("http://h/p?a=1&title=%E9%87%91+%E5%B8%81%26&id=", UrlUtil.joinUrlParams("http://h/p?a=1", params));
    }

    @Test
    public void aRepeatedClickCountsOnlyOnTheSameViewWithinASecond() {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        OnRepeatedlyClickUtil clicks = OnRepeatedlyClickUtil.getInstance();
        assertFalse(clicks.isRepeatedlyClick(first));
        assertTrue(clicks.isRepeatedlyClick(first));
        assertFalse(clicks.isRepeatedlyClick(second));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        assertFalse(clicks.isRepeatedlyClick(second));
    }

    @Test
    public void dictionaryCodesAreStoredAndReadByParent() {
        GreenDaoUtil dao = GreenDaoUtil.getInstance();
        dao.deleteAllTpCode();
        dao.insertTpCode(new TpCode(null, "7", "婚姻状况", "1", "0"));
        dao.insertTpCode(new TpCode(null, "71", "已婚", "1", "7"));
        dao.insertTpCode(new TpCode(null, "72", "未婚", "1", "7"));
        assertEquals(2, dao.queryListTpCode("7").size());
        assertEquals("已婚", dao.queryListTpCode("7").get(0).getCodeName());
        dao.deleteAllTpCode();
        assertTrue(dao.queryListTpCode("7").isEmpty());
    }
}
