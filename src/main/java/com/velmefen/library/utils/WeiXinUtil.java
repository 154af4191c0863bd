package com.velmefen.library.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.velmefen.library.constant.NumberConstant;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享辅助
 */
public class WeiXinUtil {
    /**
     * Transaction tag of a request: the type followed by the current time in ms, unique per
     * request; WeChat echoes it back in its response.
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Thumbnail bytes for WXMediaMessage.thumbData: JPEG, quality lowered in steps of 10 and then
     * the picture halved until it fits WeChat's thumbnail limit (THUMB_LENGTH_LIMIT). With
     * needRecycle the given bitmap is recycled afterwards. The context is not needed for the
     * conversion.
     */
    public static byte[] getBitmapBytes(Context context, Bitmap bitmap, boolean needRecycle) {
        Bitmap current = bitmap;
        byte[] bytes;
        while (true) {
            int quality = NumberConstant.ONE_HUNDRED;
            bytes = compress(current, quality);
            while (bytes.length > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > NumberConstant.TEN) {
                quality -= NumberConstant.TEN;
                bytes = compress(current, quality);
            }
            if (bytes.length <= WXMediaMessage.THUMB_LENGTH_LIMIT || current.getWidth() < NumberConstant.TWO
                    || current.getHeight() < NumberConstant.TWO) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / NumberConstant.TWO,
                    current.getHeight() / NumberConstant.TWO, true);
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
        if (current != bitmap) {
            current.recycle();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return bytes;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
