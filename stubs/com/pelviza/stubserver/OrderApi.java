package com.pelviza.stubserver;

/** The stand-in API server's endpoints for orders, logistics, contracts, e-signing, reviews, after-sales and invoices. */
final class OrderApi {
    private OrderApi() {
    }

    static void register(ApiServer s) {
    }
}
