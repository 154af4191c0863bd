package com.velmefen.library.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制字符串
 */
public class Md5Util {
    /**
     * MD5 of the text encoded with charsetName (e.g. "utf-8"); an unknown charset falls back to
     * the platform default.
     */
    public static String md5Encode(String text, String charsetName) {
        byte[] bytes;
        try {
            bytes = text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        return toHex(md5(bytes));
    }

    /**
     * File-name-safe key for a string (an url or a name): the MD5 of its UTF-8 bytes.
     */
    public static String hashKey(String key) {
        return toHex(md5(key.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime ships MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }
}
