/*
 * Stand-in for com.qiniu.android.storage.Configuration of the Qiniu Android SDK. The served SDK
 * (com.qiniu:qiniu-android-sdk) finds its upload host by asking Qiniu's own servers, which can't be
 * reached here, so the stand-in uploads to the stand-in API server (com.pelviza.stubserver.ApiServer),
 * which speaks plain HTTP whatever useHttps asks for. Timeouts are in seconds.
 */
package com.qiniu.android.storage;

import com.pelviza.stubserver.ApiServer;

public final class Configuration {
    final String upHost;
    final int connectTimeout;
    final int responseTimeout;

    private Configuration(Builder builder) {
        upHost = ApiServer.BASE + "/qiniu/upload";
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
