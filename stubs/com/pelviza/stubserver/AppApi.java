/*
 * Part of the stand-in API server (see ApiServer): the endpoints for app update and downloads, push
 * and data reporting.
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppApi {
    private AppApi() {
    }

    static void register(ApiServer s) {
        // Each offered version's download url (UPDATE's values.url) serves that version's APK.
        for (JSONObject v : s.list("versions")) {
            s.raw(URI.create(v.getString("url")).getPath(), r -> apk(s, r));
        }
        // The outside-IP lookup MainActivity asks (R.string.url_outside_ip) before COLLECT_INFO: the caller's address.
        s.raw("/ip", r -> new ApiServer.Reply(200, "text/plain;charset=utf-8",
                r.ex.getRemoteAddress().getAddress().getHostAddress() + "\n"));
    }

    /** The APK of the version whose download url this is, built for its app name and num. */
    static Object apk(ApiServer s, ApiServer.Req r) throws IOException {
        for (JSONObject v : s.list("versions")) {
            if (URI.create(v.getString("url")).getPath().equals(r.path)) {
                return new ApiServer.Reply(200, "application/vnd.android.package-archive",
                        apk(v.getString("app_name"), v.getString("num")));
            }
        }
        return new ApiServer.Reply(404, "text/plain", "no such version");
    }

    /**
     * A minimal APK: a zip holding only AndroidManifest.xml, compiled as aapt writes it (binary
     * XML: string pool, resource map, the manifest element with package, android:versionCode and
     * android:versionName). Enough for a reader of the package name and version.
     */
    static byte[] apk(String packageName, String num) throws IOException {
        String[] strings = {"versionCode", "versionName", "package", "manifest", "android",
                "http://schemas.android.com/apk/res/android", packageName, num};
        Le offsets = new Le(), text = new Le();
        for (String str : strings) {
            offsets.i32(text.size());
            text.i16(str.length());
            for (char c : str.toCharArray()) text.i16(c);
            text.i16(0);
        }
        if (text.size() % 4 != 0) text.i16(0);
        byte[] pool = chunk(0x0001, 28, new Le().i32(strings.length).i32(0).i32(0)
                .i32(28 + 4 * strings.length).i32(0).bytes(offsets.done()).bytes(text.done()).done());
        byte[] resourceMap = chunk(0x0180, 8, new Le().i32(0x0101021b).i32(0x0101021c).done());
        int code = Integer.parseInt("0" + num.replaceAll("\\D", ""));
        byte[] manifest = chunk(0x0102, 16, new Le().i32(1).i32(-1).i32(-1).i32(3)
                .i16(20).i16(20).i16(3).i16(0).i16(0).i16(0)
                .i32(5).i32(0).i32(-1).i16(8).i16(0x10 << 8).i32(code)     // android:versionCode, int
                .i32(5).i32(1).i32(7).i16(8).i16(0x03 << 8).i32(7)         // android:versionName, string
                .i32(-1).i32(2).i32(6).i16(8).i16(0x03 << 8).i32(6)        // package, string
                .done());
        byte[] xml = chunk(0x0003, 8, new Le().bytes(pool).bytes(resourceMap)
                .bytes(chunk(0x0100, 16, new Le().i32(1).i32(-1).i32(4).i32(5).done()))
                .bytes(manifest)
                .bytes(chunk(0x0103, 16, new Le().i32(1).i32(-1).i32(-1).i32(3).done()))
                .bytes(chunk(0x0101, 16, new Le().i32(1).i32(-1).i32(4).i32(5).done()))
                .done());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(xml);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A chunk of compiled XML: type, header size, total size, then the rest of the header and the data. */
    static byte[] chunk(int type, int headerSize, byte[] rest) {
        return new Le().i16(type).i16(headerSize).i32(8 + rest.length).bytes(rest).done();
    }

    /** Little-endian bytes. */
    static final class Le {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Le i16(int v) {
            out.write(v);
            out.write(v >> 8);
            return this;
        }

        Le i32(int v) {
            return i16(v).i16(v >> 16);
        }

        Le bytes(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        int size() {
            return out.size();
        }

        byte[] done() {
            return out.toByteArray();
        }
    }
}
