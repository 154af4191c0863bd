package com.pelviza.stubserver;

/** The stand-in API server's endpoints for gold shops and the gold price. */
final class ShopApi {
    private ShopApi() {
    }

    static void register(ApiServer s) {
    }
}
