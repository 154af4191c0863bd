package com.pelviza.ehlppz.listener;

/**
 * Callback taking a flag and a position. What each value means is decided by the code that fires
 * it.
 */
public interface OnCommonClickListener {
    void onClick(int flag, int position);
}
