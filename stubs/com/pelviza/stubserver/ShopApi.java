/*
 * Part of the stand-in API server (see ApiServer): the endpoints for gold shops and the gold price.
 * The shops are catalog.json's "shops" (with lat/lng and their province, city and district names),
 * the price is "goldPrice" and the gold and silver news are "goldNews".
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopApi {
    /** GoldShopFragment takes a page of fewer than 4 shops as the last one; it sends no page size. */
    static final int SHOP_PAGE_SIZE = 4;
    /** Without a district ("附近"), only shops this close to the given point. */
    static final double NEARBY_METRES = 50_000;
    static final String ALL_AREAS = "全部";

    private ShopApi() {
    }

    static void register(ApiServer s) {
        s.api("/mall/goldShop/list", r -> shops(s, r));                          // GOLD_SHOP_LIST
        s.api("/mall/news/goldPrice", r -> ApiServer.ok(s.catalog.getJSONObject("goldPrice"))); // REAL_TIME_GOLD_PRICE
        s.api("/mall/news/list", r -> ApiServer.ok(ApiServer.page(s.list("goldNews"), r, "pageSize"))); // GOLD_SLIVER_INFO
    }

    /**
     * Shops sorted by distance from lat/lng, paged by pageNo. Province, city and area filter by
     * name; area "全部" takes every shop, no area only those near the point.
     */
    static Object shops(ApiServer s, ApiServer.Req r) {
        double lat = r.decimal("lat").doubleValue(), lng = r.decimal("lng").doubleValue();
        String province = r.get("province"), city = r.get("city"), area = r.get("area");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : s.list("shops")) {
            double distance = distance(lat, lng, shop.getDoubleValue("lat"), shop.getDoubleValue("lng"));
            boolean inArea = area.isEmpty() ? distance <= NEARBY_METRES
                    : ALL_AREAS.equals(area) || area.equals(shop.getString("area"));
            if (inArea && (province.isEmpty() || province.equals(shop.getString("province")))
                    && (city.isEmpty() || city.equals(shop.getString("city")))) {
                JSONObject o = new JSONObject(true);
                for (String key : new String[]{"name", "logo", "phone", "province", "city", "area", "address", "lat", "lng"}) {
                    o.put(key, shop.getString(key));
                }
                out.add(o.fluentPut("distance", Math.round(distance)));
            }
        }
        out.sort(Comparator.comparingLong(o -> o.getLongValue("distance")));
        int from = Math.max(r.num("pageNo", 0), 0) * SHOP_PAGE_SIZE;
        List<JSONObject> page = from >= out.size() ? new ArrayList<>()
                : out.subList(from, Math.min(from + SHOP_PAGE_SIZE, out.size()));
        return ApiServer.ok(new JSONObject().fluentPut("shops", page));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }
}
