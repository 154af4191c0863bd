/*
 * Wraps an AMap location client and passes its fixes to a caller-supplied Listener. The
 * constructor builds the client on the application context and registers this object as its
 * location listener, so every fix arrives in onLocationChanged and goes on to onReceiveLoc.
 * startLocation gives the client the shared locationOption, which resetOption sets up for a single
 * fix with the cache off, and then starts it. stopLocation halts the client and destroyLocation
 * releases it. Calls must run in the order construct, start, then stop or destroy, because destroy
 * clears both fields.
 */
package com.pelviza.ehlppz.listener;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德地图位置监听器
 */
public class GaoDeLocationListener implements AMapLocationListener {

    /**
     * Created in the constructor and set to null by destroyLocation; startLocation and
     * stopLocation use it without a null check, so neither may run after destroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private Listener listener;

    public GaoDeLocationListener(Context context, Listener listener) {
        // The application context keeps the client from holding on to a passed Activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(this);
        this.listener = listener;
        init();
    }

    private void init() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // This setter is static, so the protocol applies to every AMap client in the process, not
        // only this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(false);
        option.setLocationCacheEnable(true);
    }


    public void startLocation() {
        resetOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    public void destroyLocation() {
        if (null != locationClient) {
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void resetOption() {
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(false);
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(false);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != listener) {
            listener.onReceiveLoc(aMapLocation);
        }
    }

    /**
     * 获取到经纬度后的回调
     */
    public interface Listener {
        void onReceiveLoc(AMapLocation amapLocation);
    }
}
