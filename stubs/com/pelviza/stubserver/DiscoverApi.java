package com.pelviza.stubserver;

/** The stand-in API server's endpoints for Discover articles and the invitation tasks. */
final class DiscoverApi {
    private DiscoverApi() {
    }

    static void register(ApiServer s) {
    }
}
