/*
 * Stand-in for com.baidu.idl.face.platform.utils.Base64Utils of the Baidu face-liveness SDK (a
 * vendor library not served by any registry). android.util.Base64 does the decoding; flags are
 * android.util.Base64 flags (2 = NO_WRAP).
 */
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
