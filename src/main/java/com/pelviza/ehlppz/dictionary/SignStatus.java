/*
 * Holds integer sign-up states: 0 waiting, 1 succeeded, 2 sign up again.
 */
package com.pelviza.ehlppz.dictionary;

/**
 * 报名状态
 */
public class SignStatus {
    public static final int TO_SIGN_UP = 0;/*待报名*/
    public static final int SIGN_UP_SUCCESS = 1;/*报名成功*/
    public static final int RE_SIGN_UP = 2;/*重新报名*/
}
