package com.pelviza.stubserver;

/** The stand-in API server's endpoints for the credit limit and its verification items. */
final class AuthApi {
    private AuthApi() {
    }

    static void register(ApiServer s) {
    }
}
