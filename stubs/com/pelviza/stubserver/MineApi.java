package com.pelviza.stubserver;

/** The stand-in API server's endpoints for profile, credit code, favourites, coupons, addresses and messages. */
final class MineApi {
    private MineApi() {
    }

    static void register(ApiServer s) {
    }
}
