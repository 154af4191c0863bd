/*
 * Stand-in for com.qiniu.android.storage.UploadManager of the Qiniu Android SDK (see Configuration for
 * why): puts the bytes to the configured host as Qiniu's form upload does (multipart fields token,
 * key and file) on a thread of its own, and tells the handler on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.upHost).openConnection();
                    connection.setConnectTimeout(config.connectTimeout * 1000);
                    connection.setReadTimeout(config.responseTimeout * 1000);
                    connection.setDoOutput(true);
                    String boundary = "qiniu" + System.nanoTime();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(field(boundary, "token", token).getBytes(StandardCharsets.UTF_8));
                        out.write(field(boundary, "key", key).getBytes(StandardCharsets.UTF_8));
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key
                                + "\"\r\nContent-Type: " + (options == null ? "application/octet-stream" : options.mimeType)
                                + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(data);
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    String body = read(status == 200 ? connection.getInputStream() : connection.getErrorStream());
                    if (status == 200) {
                        response = new JSONObject(body);
                        info = new ResponseInfo(status, null);
                    } else {
                        info = new ResponseInfo(status, body);
                    }
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject answer = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, result, answer);
                    }
                });
            }
        }, "qiniu-upload").start();
    }

    private static String field(String boundary, String name, String value) {
        return "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
