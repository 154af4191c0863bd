package com.pelviza.ehlppz.action;

/**
 * Callback that receives a single int, passed in as valid.
 */
public interface Action {
    void call(int valid);
}
