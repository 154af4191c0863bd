package com.pelviza.ehlppz.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.bean.EquipmentInfo;
import com.velmefen.library.utils.ApkVersionCodeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the device description sent with every request in the "equipmentInfo" header.
 */
public class GetEquipmentInfoUtil {

    /**
     * The last located position, written by the pages that run a location request; 0 until then.
     */
    public static double myLat;
    public static double myLng;

    /**
     * Looked up once: getDeviceUuid reads and writes files, too slow to repeat for every request.
     */
    private static String uuid;

    /**
     * The EquipmentInfo as JSON, URL-encoded (UTF-8) because a header value must be plain ASCII
     * and the operator name may not be. Coordinates are "lng,lat".
     */
    public static String getEquipmentInfo(Context context) {
        if (uuid == null) {
            uuid = SystemUtil.getDeviceUuid(context);
        }
        EquipmentInfo info = new EquipmentInfo();
        info.setUuid(uuid);
        info.setMobileModel(SystemUtil.getSystemModel());
        info.setCoord(myLng + "," + myLat);
        info.setVersion(ApkVersionCodeUtil.getVersionName(context));
        info.setChannel(ApkVersionCodeUtil.getChannelName(context));
        info.setCarrierCode(SystemUtil.getNetworkOperatorCode(context));
        info.setNetworkName(SystemUtil.getNetworkOperatorName(context));
        info.setOSVersion(SystemUtil.getSystemVersion());
        info.setPx(SystemUtil.getDisplay(context));
        info.setFromBy("2");
        try {
            return URLEncoder.encode(JSON.toJSONString(info), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
