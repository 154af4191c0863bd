package com.pelviza.ehlppz.action;

/**
 * Callback that receives the request code given to SingleCall.doCall.
 */
public interface Action {
    void call(int requestCode);
}
