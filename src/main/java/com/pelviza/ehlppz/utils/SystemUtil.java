/*
 * Collects device and system information: locale, build fields, screen size, CPU ABIs, telephony
 * values and a persistent device identifier. getDeviceUuid uses a hash of the IMEI when it can be
 * read. Otherwise it reuses an id saved earlier in a file or in SpUtil, or generates a new one,
 * and writes the result back to whichever store lacked it. The telephony getters return the
 * literal string "NULL" when the manager is absent or the value is empty.
 */
package com.pelviza.ehlppz.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.FileUtil;
import com.velmefen.library.utils.Md5Util;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

public class SystemUtil {
    /**
     * 获取系统语言
     *
     * @return 语言
     */
    public static String getSystemLanguage() {
        // getLanguage gives the ISO language code of the default locale, such as "zh" or "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统语言列表
     *
     * @return 系统语言列表
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统型号
     *
     * @return 系统型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取屏幕的显示宽高
     *
     * @return 屏幕的显示宽高
     */
    public static String getDisplay(Context context) {
        // Formatted as width, " x ", height, for example "1080 x 2340".
        return DensityUtil.getScreenWidth(context) + " x " + DensityUtil.getScreenHeight(context);
    }

    /**
     * 获取CPU
     *
     * @return CPU
     */
    public static String getCpu() {
        String[] abis;
        // SUPPORTED_ABIS exists from API 21; older devices report the two legacy fields instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder cpu = new StringBuilder();
        for (String str : abis) {
            // Each ABI is followed by a comma, so the result ends with one, for example
            // "arm64-v8a,armeabi-v7a,".
            cpu.append(str).append(',');
        }
        return cpu.toString();
    }

    /**
     * 获取IMEI
     *
     * @return IMEI
     *
     * 调用前需要已获得 READ_PHONE_STATE 权限
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 26, getImei is a public TelephonyManager method; below that it is looked up
            // by reflection. A missing permission, a missing method or any other exception leaves
            // the result as "".
            if (Build.VERSION.SDK_INT >= 26) {
                if (tm.getImei(0) != null) {
                    imei = tm.getImei(0);
                }
            } else {
                Method method = tm.getClass().getMethod("getImei", int.class);
                imei = (String) method.invoke(tm, 0);
            }
        } catch (Exception e) {
        }
       return imei;
    }


    /**
     * 获取UUID
     *
     * @return UUID
     */
    public static String getUuid() {
        // Reads only "uuid.txt" and returns "" when that file is absent.
        return getFileUuid("uuid.txt");
    }

    /**
     * 获取设备唯一标识
     * 方案说明:
     * 1,先获取IMEI，进行加密。如果不为空，则获取到的设备号作为UUID
     * 2,如果IMEI获取不到，则从手机上保存的文件获取，
     * 3,如果文件中没有找到UUID，就从SharedPreferences中获取
     * 4,如果SharedPreferences，中没有找到，就生成uuid，
     * 然后分别保存都手机中SharedPreferences和指定文件夹下的文件，方便下次使用
     *
     * @param context 上下文
     * @return 唯一标示
     */
    public static String getDeviceUuid(Context context) {
        String uuid;
        // Step 1: a non-empty IMEI is MD5-hashed and overwrites both stores on every call, so an
        // IMEI-based id replaces any earlier random one.
        String imei = getIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            imei = Md5Util.md5Encode(imei,"utf-8");
            uuid = imei;
            setFileUuid(uuid, "new_uuid.txt");
            SpUtil.getInstance().put("new_uuid", uuid);
            return uuid;
        }
        // Step 2: a value from the file is copied into preferences so both stores agree.
        uuid = getFileUuid("new_uuid.txt");
        if (!TextUtils.isEmpty(uuid)) {
            SpUtil.getInstance().put("new_uuid", uuid);
            return uuid;
        }
        // Step 3: SpUtil returns the "" default when the key is missing; a value found here is
        // written back to the file.
        uuid = SpUtil.getInstance().get("new_uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            setFileUuid(uuid, "new_uuid.txt");
            return uuid;
        }
        // Step 4: a hashed random UUID is saved to both stores. While the IMEI stays unreadable,
        // later calls return it at step 2, or at step 3 if the file was deleted.
        uuid = Md5Util.md5Encode(UUID.randomUUID().toString(),"utf-8");
        setFileUuid(uuid, "new_uuid.txt");
        SpUtil.getInstance().put("new_uuid", uuid);
        return uuid;
    }


    /***
     * 在指定目录下保存UUID文件
     * @param uuid uuid
     * @param name 文件名
     * @return uuid
     */
    private static String setFileUuid(String uuid, String name) {
        try {
            // The file name is Md5Util.hashKey(name) under getStorageAbsolutePath, which depends
            // on the mount state at call time, so the same name can map to different folders.
            String path = StorageUtil.getInstance().getStorageAbsolutePath() + File.separator + Md5Util.hashKey(name);
            File file = new File(path);
            FileUtil.bufferSave(file, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the input unchanged even when saving failed.
        return uuid;
    }

    /***
     * 在指定目录下获取存放的UUID文件
     * @param name 文件名
     * @return uuid
     */
    private static String getFileUuid(String name) {
        String uuid = "";
        try {
            String path = StorageUtil.getInstance().getStorageAbsolutePath() + File.separator + Md5Util.hashKey(name);
            File file = new File(path);
            if (file.exists()) {
                String content = FileUtil.bufferRead(file);
                // Newlines are stripped so a trailing line break in the file does not become part
                // of the id; "\r" is left in place.
                uuid = content.replace("\n", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * 返回移动网络运营商的国家代码和网络代码(MCC+MNC)
     *
     * @param context 上下文
     * @return 运营商代码，获取不到返回"NULL"
     */
    public static String getNetworkOperatorCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getNetworkOperator())) {
            // The literal string "NULL", not a null reference.
            return "NULL";
        } else {
            return telephonyManager.getNetworkOperator();
        }
    }

    /**
     * 移动网络运营商的名称
     *
     * @param context 上下文
     * @return 运营商名称，获取不到返回"NULL"
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
            return "NULL";
        } else {
            return telephonyManager.getNetworkOperatorName();
        }
    }

    /**
     * 返回当前移动网络的类型
     *
     * @param context 上下文
     * @return 移动网络类型
     */
    public static String getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || TextUtils.isEmpty("" + telephonyManager.getNetworkType())) {
            return "NULL";
        } else {
            // The network type constant is returned as a decimal string.
            return telephonyManager.getNetworkType() + "";
        }
    }
}
