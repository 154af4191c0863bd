/*
 * Runs as a background job that takes an address JSON array from the enqueuing intent, or from the
 * bundled address_resource.json asset when that extra is empty. onHandleWork picks the source,
 * saves the raw string in SpUtil under "addressJson" and passes it on. processAddressResource then
 * builds three parallel nested lists and hands them to PersonExtCache under "areaCache",
 * "cityCache" and "countryCache".
 */
package com.pelviza.ehlppz.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.cache.PersonExtCache;
import com.pelviza.ehlppz.response.AreaResponse;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.SpUtil;
import com.velmefen.library.utils.GetJsonDataUtil;

import java.util.ArrayList;

/**
 * 更新本地地址资源
 *
 */
public class AddressReourceService extends JobIntentService {

    private static final String EXTRA_JSON = "json";
    public static final int JOB_ID = 1;
    private ArrayList<AreaResponse> options1Items;

    /**
     * A SecurityException from enqueuing is printed and the work is dropped, so the caller gets no
     * signal.
     */
    public static void enqueueWork(Context context, String json) {
        try {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_JSON, json);
            enqueueWork(context, AddressReourceService.class, JOB_ID, intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.i("AddressReourceService", "onCreate()");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DebugLog.i("AddressReourceService", "onHandleWork()");
        String json = intent.getStringExtra(EXTRA_JSON);
        if (TextUtils.isEmpty(json)) {
            // An empty or missing extra falls back to the bundled asset, so the cache is still
            // filled without a supplied string.
            json = GetJsonDataUtil.getJson(this, "address_resource.json");//获取assets目录下的json文件数据
        }
        // The raw string is stored before parsing, so it is saved even when parsing below fails.
        SpUtil.getInstance().put("addressJson", json);
        processAddressResource(json);
    }

    /**
     * 解析地址资源
     *
     * @param json 请求所得到的json字符串
     */
    private void processAddressResource(String json) {
        try {
            // The list is cleared first, so every job on the same instance parses its own json.
            options1Items = null;
            int options1ItemsCount = options1Items == null ? 0 : options1Items.size();
            if (options1ItemsCount == 0) {
                options1Items = (ArrayList<AreaResponse>) JSON.parseArray(json, AreaResponse.class);
                PersonExtCache.getInstance().putOptions1Items("areaCache", options1Items);
            }
            // options2Items.get(i) holds the cities of top-level item i, and
            // options3Items.get(i).get(j) holds the county list of city j in that item; e.g. with
            // a first item of 3 cities, options2Items.get(0).size() is 3 and
            // options3Items.get(0).get(2) is the third city's counties.
            ArrayList<ArrayList<AreaResponse.CityBean>> options2Items = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<AreaResponse.CityBean.CountyBean>>> options3Items = new ArrayList<>();
            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<ArrayList<AreaResponse.CityBean.CountyBean>> cityCounties = new ArrayList<>();
                // A city or county list that is null or not an ArrayList throws here; the catch
                // prints it and the "cityCache" and "countryCache" writes are skipped.
                ArrayList<AreaResponse.CityBean> cities = (ArrayList<AreaResponse.CityBean>) options1Items.get(i).getCity();
                for (int j = 0; j < cities.size(); j++) {
                    ArrayList<AreaResponse.CityBean.CountyBean> counties = (ArrayList<AreaResponse.CityBean.CountyBean>) cities.get(j).getCounty();
                    cityCounties.add(counties);
                }
                options2Items.add(cities);
                options3Items.add(cityCounties);
            }
            PersonExtCache.getInstance().putOptions2Items("cityCache", options2Items);
            PersonExtCache.getInstance().putOptions3Items("countryCache", options3Items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.i("AddressReourceService", "onDestroy()");
    }
}
