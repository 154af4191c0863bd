package com.pelviza.stubserver;

/** The stand-in API server's endpoints for app update and downloads, push, data reporting. */
final class AppApi {
    private AppApi() {
    }

    static void register(ApiServer s) {
    }
}
