package com.pelviza.stubserver;

/** The stand-in API server's endpoints for goods lists, search, reviews and goods detail. */
final class GoodsApi {
    private GoodsApi() {
    }

    static void register(ApiServer s) {
    }
}
