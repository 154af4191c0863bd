package com.pelviza.ehlppz.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.shop.GoldShopActivity;
import com.pelviza.ehlppz.ui.shop.MapActivity;
import com.pelviza.ehlppz.ui.trend.GoldInfoH5Activity;
import com.pelviza.ehlppz.ui.trend.GoldPriceTrendActivity;
import com.tencent.smtt.sdk.WebView;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ShopTest extends AppTestCase {

    @Test
    public void goodsDetailShowsTheShopNearestToThePosition() {
        locationOn();
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("id", "101").putExtra("type", "黄金")).get();
        TextView name = detail.findViewById(R.id.tv_shop_name);
        // Beside the Haidian shop; the Chaoyang one comes first in the server's list.
        waitUntil("the nearest shop", () -> {
            gpsFix(39.9820, 116.3100);
            return name.getText().length() > 0;
        });
        assertEquals("示例黄金 海淀门店", name.getText().toString());
        String distance = ((TextView) detail.findViewById(R.id.tv_distance)).getText().toString();
        assertTrue(distance, distance.matches("距你[0-9.]+ m"));

        tap(detail, R.id.tv_more_gold_shop);
        started(detail, GoldShopActivity.class);
    }

    @Test
    public void shopsAreListedByTheDistrictsOfTheCity() {
        GoldShopActivity shops = openShopsIn("北京市", "北京市", 39.9100, 116.4000);
        assertEquals(List.of("附近", "全部", "东城区", "朝阳区", "海淀区"), tabTitles(shops));
        waitForAnswers();
        assertEquals("458.20元/克", ((TextView) shops.findViewById(R.id.tv_price)).getText().toString());

        tapTab(shops, 4);
        waitUntil("Haidian's shops", () -> shopNames(shops).equals(List.of("示例黄金 海淀门店")));
        tapTab(shops, 2);
        waitUntil("Dongcheng has none", () -> shopNames(shops).isEmpty() && texts(page(shops)).contains("暂无数据"));
    }

    @Test
    public void aShopIsCalledAfterConfirming() {
        GoldShopActivity shops = openShopsIn("北京市", "北京市", 39.9100, 116.4000);
        waitUntil("the nearby shops", () -> !shopNames(shops).isEmpty());
        tap(row(shops, 0).findViewById(R.id.ll_call));
        tap(dialog(R.id.tv_right).findViewById(R.id.tv_right));
        Intent dial = shadowOf(shops).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65000001", dial.getData().toString());
    }

    @Test
    public void aShopOpensOnTheMapAndHandsTheRouteToAMapApp() {
        GoldShopActivity shops = openShopsIn("北京市", "北京市", 39.9100, 116.4000);
        waitUntil("the nearby shops", () -> !shopNames(shops).isEmpty());
        tap(row(shops, 0).findViewById(R.id.ll_map));
        MapActivity map = follow(shops, MapActivity.class);
        assertEquals("示例黄金 朝阳门店", ((TextView) map.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("北京市北京市朝阳区朝阳区建国路88号", ((TextView) map.findViewById(R.id.tv_shop_address)).getText().toString());
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        waitUntil("the map on the shop", () -> Math.abs(aMap.getCameraPosition().target.longitude - 116.4605) < 1e-4);
        assertEquals(1, aMap.getMapScreenMarkers().size());

        // No map app installed: the screen says so.
        chooseMapApp(map, 0);
        waitShown(map, "请检查是否安装百度地图");
        // With Baidu and Amap installed, each gets the route to the shop; Baidu in its own coordinates.
        installApp("com.baidu.BaiduMap", "baidumap");
        installApp("com.autonavi.minimap", "androidamap");
        chooseMapApp(map, 0);
        Uri baidu = shadowOf(map).getNextStartedActivity().getData();
        assertTrue(baidu.toString(), baidu.toString().startsWith("baidumap://map/direction?destination=latlng:"));
        assertNotEquals("39.9087", baidu.toString().replaceAll(".*latlng:([0-9.]+),.*", "$1"));
        chooseMapApp(map, 1);
        Intent amap = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("39.9087", amap.getData().getQueryParameter("lat"));
        assertEquals("116.4605", amap.getData().getQueryParameter("lon"));
    }

    @Test
    public void withOnlyAGpsFixTheShopsAreNearbyOrAllPagedByFour() {
        locationOn();
        GoldShopActivity shops = start(GoldShopActivity.class, new Intent()).get();
        // AMap's SDK gives the fix but no city here (its address lookup is online), so no districts.
        waitUntil("the tabs", () -> {
            gpsFix(39.9100, 116.4000);
            return tabTitles(shops).size() == 2;
        });
        assertEquals(List.of("附近", "全部"), tabTitles(shops));
        waitUntil("the nearby shops", () -> shopNames(shops).equals(List.of("示例黄金 朝阳门店", "示例黄金 海淀门店")));
        assertTrue(texts(page(shops)).contains("已经到底了"));

        tapTab(shops, 1);
        waitUntil("all shops", () -> shopNames(shops).size() == 4);
        assertEquals("示例黄金 天河门店", shopNames(shops).get(3));
        assertTrue(!texts(page(shops)).contains("已经到底了"));
        pull(page(shops).findViewById(R.id.pt_listView), true);
        waitUntil("the end of the list", () -> texts(page(shops)).contains("已经到底了"));
        assertEquals(4, shopNames(shops).size());
    }

    @Test
    public void goldAndSilverPriceWithNewsThatOpens() {
        GoldPriceTrendActivity trend = start(GoldPriceTrendActivity.class, new Intent()).get();
        waitShown(trend, "金饰消费旺季来临");
        waitForAnswers();
        List<String> shown = texts(root(trend));
        assertTrue(shown.toString(), shown.containsAll(List.of("458.20元/克", "5.62元/克", "国际金价小幅上涨", "白银价格本周波动不大， 工业需求保持稳定。")));

        ListView list = ((PullToRefreshListView) trend.findViewById(R.id.pt_listView)).getRefreshableView();
        tapRow(list, list.getHeaderViewsCount() + 2);
        GoldInfoH5Activity info = follow(trend, GoldInfoH5Activity.class);
        assertEquals("金饰消费旺季来临", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        WebView web = info.findViewById(R.id.webview);
        assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL().data.contains("以旧换新"));
    }

    /** GoldShopActivity given the located city, as AMap reports it where its address lookup is reachable. */
    private GoldShopActivity openShopsIn(String province, String city, double lat, double lng) {
        locationOn();
        GoldShopActivity shops = start(GoldShopActivity.class, new Intent()).get();
        AMapLocation located = new AMapLocation(LocationManager.GPS_PROVIDER);
        located.setLatitude(lat);
        located.setLongitude(lng);
        located.setProvince(province);
        located.setCity(city);
        shops.onReceiveLoc(located);
        waitUntil("the district tabs", () -> tabTitles(shops).size() > 2);
        return shops;
    }

    private static List<String> tabTitles(GoldShopActivity shops) {
        TabLayout tabs = shops.findViewById(R.id.tabLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private static void tapTab(GoldShopActivity shops, int index) {
        tap(((ViewGroup) ((TabLayout) shops.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(index));
    }

    /** The view of the tab's page on screen. */
    private static View page(GoldShopActivity shops) {
        for (Fragment f : shops.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page on screen");
    }

    private static View row(GoldShopActivity shops, int index) {
        ListView list = ((PullToRefreshListView) page(shops).findViewById(R.id.pt_listView)).getRefreshableView();
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    private static List<String> shopNames(GoldShopActivity shops) {
        List<String> out = new ArrayList<>();
        ListView list = ((PullToRefreshListView) page(shops).findViewById(R.id.pt_listView)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_shop_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    private static void chooseMapApp(MapActivity map, int position) {
        tap(map, R.id.iv_map);
        Dialog apps = dialog(R.id.listView);
        tapRow((ListView) apps.findViewById(R.id.listView), position);
    }

    private static void installApp(String packageName, String scheme) {
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }
}
