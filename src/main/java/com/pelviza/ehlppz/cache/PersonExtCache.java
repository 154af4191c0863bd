package com.pelviza.ehlppz.cache;

import com.pelviza.ehlppz.response.AreaResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory copy of the parsed address picker data (provinces, their cities, the cities'
 * counties), keyed by name, so pages need not parse the address json again. Filled from
 * AddressReourceService's background thread, hence synchronized.
 */
public class PersonExtCache {

    private final Map<String, ArrayList<AreaResponse>> options1 = new HashMap<>();
    private final Map<String, ArrayList<ArrayList<AreaResponse.CityBean>>> options2 = new HashMap<>();
    private final Map<String, ArrayList<ArrayList<ArrayList<AreaResponse.CityBean.CountyBean>>>> options3 = new HashMap<>();

    private static class Singleton {
        private static final PersonExtCache INSTANCE = new PersonExtCache();
    }

    public static PersonExtCache getInstance() {
        return Singleton.INSTANCE;
    }

    public synchronized void putOptions1Items(String key, ArrayList<AreaResponse> items) {
        options1.put(key, items);
    }

    /**
     * Null when nothing was stored under key; the same applies to the other getters.
     */
    public synchronized ArrayList<AreaResponse> getOptions1Items(String key) {
        return options1.get(key);
    }

    public synchronized void putOptions2Items(String key, ArrayList<ArrayList<AreaResponse.CityBean>> items) {
        options2.put(key, items);
    }

    public synchronized ArrayList<ArrayList<AreaResponse.CityBean>> getOptions2Items(String key) {
        return options2.get(key);
    }

    public synchronized void putOptions3Items(String key, ArrayList<ArrayList<ArrayList<AreaResponse.CityBean.CountyBean>>> items) {
        options3.put(key, items);
    }

    public synchronized ArrayList<ArrayList<ArrayList<AreaResponse.CityBean.CountyBean>>> getOptions3Items(String key) {
        return options3.get(key);
    }
}
