package com.pelviza.ehlppz.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.goods_list.GoodsListActivity;
import com.pelviza.ehlppz.ui.goods_list.SearchActivity;

import org.junit.Test;

public class GoodsListTest extends AppTestCase {

    private static String shownIn(Activity activity, int id) {
        return texts(activity.findViewById(id)).toString();
    }

    private static void waitList(Activity activity, String text) {
        waitUntil(text + " listed", () -> shownIn(activity, R.id.recyclerView).contains(text));
    }

    private static void assertOpensDetail(Activity from, String id, String type) {
        Intent detail = started(from, GoodsDetailActivity.class);
        assertEquals(id, detail.getStringExtra("id"));
        assertEquals(type, detail.getStringExtra("type"));
    }

    private GoodsListActivity openPhones() {
        MainActivity main = startApp();
        waitShown(main, "生肖纪念金币 15克");
        tap(main.findViewById(R.id.tvNewPhone));
        GoodsListActivity list = follow(main, GoodsListActivity.class);
        waitList(list, "小米 14 16+512GB");
        return list;
    }

    /** Home's 手机 → the phones' hot list; a brand picked in the filter narrows it; a goods opens its detail. */
    @Test
    public void filterByBrandNarrowsListAndOpensDetail() {
        GoodsListActivity list = openPhones();
        waitShown(list, "华为");
        tap(list.findViewById(R.id.ivMenu));
        waitUntil("brands", () -> shownIn(list, R.id.gvBrand).equals("[Apple, 华为, 小米]"));
        assertEquals("[黄金饰品, 手机分期, 电子数码]", shownIn(list, R.id.lvBrandCategory));
        tap(list.findViewById(R.id.gvBrand), "华为");
        waitUntil("only Huawei", () -> !shownIn(list, R.id.recyclerView).contains("小米"));
        waitList(list, "华为 Mate 60 Pro 12+512GB");
        tap(list.findViewById(R.id.recyclerView), "华为 Mate 60 Pro 12+512GB");
        assertOpensDetail(list, "302", "新机");
    }

    /** A brand tab lists that brand; another category in the filter switches the page; its banner opens its goods. */
    @Test
    public void tabsAndCategoriesChooseGoodsAndBannerOpensGoods() throws Exception {
        GoodsListActivity list = openPhones();
        tap(list.findViewById(R.id.tabLayout), "Apple");
        waitUntil("only Apple", () -> !shownIn(list, R.id.recyclerView).contains("小米"));
        assertEquals("[Apple iPhone 15 128GB, 热销, 免息, ¥5999.00, ¥428.73, ×12期, 已经到底了]", shownIn(list, R.id.recyclerView));

        tap(list.findViewById(R.id.ivMenu));
        tap(list.findViewById(R.id.lvBrandCategory), "电子数码");
        waitUntil("digital brands", () -> shownIn(list, R.id.gvBrand).equals("[大疆]"));
        tap(list.findViewById(R.id.gvBrand), "大疆");
        waitList(list, "大疆 DJI Mini 4 Pro");
        assertEquals("电子数码", ((TextView) list.findViewById(R.id.tvType)).getText().toString());
        assertFalse(shownIn(list, R.id.recyclerView).contains("Apple"));
        tapBanner(list.findViewById(R.id.vp_banner), 0);
        assertOpensDetail(list, "504", "电子数码");
    }

    /** The list's search finds goods by name and opens one; a name nothing has shows the no-data view. */
    @Test
    public void searchByNameOpensGoodsOrShowsNoData() {
        GoodsListActivity list = openPhones();
        tap(list.findViewById(R.id.tvSearch));
        SearchActivity search = follow(list, SearchActivity.class);
        EditText input = search.findViewById(R.id.etContent);
        type(search, R.id.etContent, "apple");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitList(search, "Apple iPad 第十代 64GB");
        String found = shownIn(search, R.id.recyclerView);
        for (String name : new String[]{"Apple iPhone 15 128GB", "Apple iPhone 13 128GB 95新", "Apple MacBook Air 13英寸 M2"}) {
            waitList(search, name);
        }
        assertFalse(found, found.contains("华为"));
        tap(search.findViewById(R.id.recyclerView), "Apple iPad 第十代 64GB");
        assertOpensDetail(search, "502", "电子数码");

        type(search, R.id.etContent, "xyz");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitList(search, "暂无数据");
        assertFalse(shownIn(search, R.id.recyclerView).contains("Apple"));
    }
}
