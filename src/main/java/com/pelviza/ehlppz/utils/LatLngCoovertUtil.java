package com.pelviza.ehlppz.utils;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

/**
 * Converts an AMap point (GCJ-02) into the coordinates another map app expects.
 */
public class LatLngCoovertUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * BAIDU gets Baidu's BD-09 coordinates. The other map types MapActivity opens (SOSOMAP, i.e.
     * Tencent) use GCJ-02 like AMap, so the point is returned unchanged.
     */
    public static LatLng convert(LatLng latLng, CoordinateConverter.CoordType type) {
        if (type != CoordinateConverter.CoordType.BAIDU) {
            return latLng;
        }
        double x = latLng.longitude;
        double y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
