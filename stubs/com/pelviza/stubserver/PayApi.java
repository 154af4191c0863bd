package com.pelviza.stubserver;

/** The stand-in API server's endpoints for checkout, payment and bills. */
final class PayApi {
    private PayApi() {
    }

    static void register(ApiServer s) {
    }
}
