package com.pelviza.ehlppz.event;

/**
 * Loading auth info failed; errmsg is the server's message to show.
 */
public class EventRefleshLoadAuthInfoFail {

    private String errmsg;

    public EventRefleshLoadAuthInfoFail(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
