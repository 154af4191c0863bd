package com.velmefen.library.utils;

import com.velmefen.library.model.ApkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取 apk 文件的包名与版本名
 * Reads AndroidManifest.xml inside the apk. It is stored as compiled (binary) XML: a string pool
 * chunk, then the elements as chunks whose attributes point into that pool. The first element
 * is &lt;manifest&gt;, which carries package and android:versionName.
 */
public class ReadUtil {
    private static final int RES_XML_TYPE = 0x0003;
    private static final int RES_STRING_POOL_TYPE = 0x0001;
    private static final int RES_XML_RESOURCE_MAP_TYPE = 0x0180;
    private static final int RES_XML_START_ELEMENT_TYPE = 0x0102;
    private static final int UTF8_FLAG = 1 << 8;
    private static final int TYPE_STRING = 0x03;
    /**
     * Resource id of android:versionName, for manifests whose attribute names are only ids.
     */
    private static final int ATTR_VERSION_NAME = 0x0101021c;

    /**
     * Package name and version name of the apk; null when the file is not a readable apk.
     */
    public static ApkInfo getApkInfo(File apkFile) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkFile);
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                return null;
            }
            return parseManifest(readAll(zip.getInputStream(entry)));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static ApkInfo parseManifest(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if ((buf.getShort(0) & 0xFFFF) != RES_XML_TYPE) {
            return null;
        }
        String[] strings = null;
        int[] resourceIds = new int[0];
        int offset = buf.getShort(2) & 0xFFFF;
        while (offset + 8 <= data.length) {
            int type = buf.getShort(offset) & 0xFFFF;
            int headerSize = buf.getShort(offset + 2) & 0xFFFF;
            int size = buf.getInt(offset + 4);
            if (size <= 0) {
                return null;
            }
            if (type == RES_STRING_POOL_TYPE) {
                strings = readStringPool(buf, offset);
            } else if (type == RES_XML_RESOURCE_MAP_TYPE) {
                resourceIds = new int[(size - headerSize) / 4];
                for (int i = 0; i < resourceIds.length; i++) {
                    resourceIds[i] = buf.getInt(offset + headerSize + i * 4);
                }
            } else if (type == RES_XML_START_ELEMENT_TYPE && strings != null) {
                return readManifestElement(buf, offset + headerSize, strings, resourceIds);
            }
            offset += size;
        }
        return null;
    }

    private static ApkInfo readManifestElement(ByteBuffer buf, int ext, String[] strings, int[] resourceIds) {
        int attrStart = buf.getShort(ext + 8) & 0xFFFF;
        int attrSize = buf.getShort(ext + 10) & 0xFFFF;
        int attrCount = buf.getShort(ext + 12) & 0xFFFF;
        String packageName = null;
        String versionName = null;
        for (int i = 0; i < attrCount; i++) {
            int attr = ext + attrStart + i * attrSize;
            int nameIndex = buf.getInt(attr + 4);
            int rawValue = buf.getInt(attr + 8);
            int dataType = buf.get(attr + 15) & 0xFF;
            int value = buf.getInt(attr + 16);
            String text = rawValue >= 0 ? string(strings, rawValue) : dataType == TYPE_STRING ? string(strings, value) : null;
            String name = string(strings, nameIndex);
            int resourceId = nameIndex >= 0 && nameIndex < resourceIds.length ? resourceIds[nameIndex] : 0;
            if ("package".equals(name)) {
                packageName = text;
            } else if ("versionName".equals(name) || resourceId == ATTR_VERSION_NAME) {
                versionName = text;
            }
        }
        return packageName == null ? null : new ApkInfo(packageName, versionName);
    }

    private static String[] readStringPool(ByteBuffer buf, int chunk) {
        int headerSize = buf.getShort(chunk + 2) & 0xFFFF;
        int count = buf.getInt(chunk + 8);
        int flags = buf.getInt(chunk + 16);
        int stringsStart = buf.getInt(chunk + 20);
        boolean utf8 = (flags & UTF8_FLAG) != 0;
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            int pos = chunk + stringsStart + buf.getInt(chunk + headerSize + i * 4);
            if (utf8) {
                // Length in chars, then length in bytes, each one byte or two if the high bit is set.
                pos += (buf.get(pos) & 0x80) != 0 ? 2 : 1;
                int byteLength = buf.get(pos) & 0xFF;
                if ((byteLength & 0x80) != 0) {
                    byteLength = ((byteLength & 0x7F) << 8) | (buf.get(pos + 1) & 0xFF);
                    pos += 2;
                } else {
                    pos += 1;
                }
                strings[i] = new String(buf.array(), pos, byteLength, StandardCharsets.UTF_8);
            } else {
                // Length in UTF-16 units, one unit or two if the high bit is set.
                int length = buf.getShort(pos) & 0xFFFF;
                if ((length & 0x8000) != 0) {
                    length = ((length & 0x7FFF) << 16) | (buf.getShort(pos + 2) & 0xFFFF);
                    pos += 4;
                } else {
                    pos += 2;
                }
                strings[i] = new String(buf.array(), pos, length * 2, StandardCharsets.UTF_16LE);
            }
        }
        return strings;
    }

    private static String string(String[] strings, int index) {
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
