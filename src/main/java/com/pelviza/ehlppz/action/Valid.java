/*
 * A condition check plus an action that takes a request code.
 */
package com.pelviza.ehlppz.action;

public interface Valid {

    boolean check();


    void doValid(int requestCode);
}
