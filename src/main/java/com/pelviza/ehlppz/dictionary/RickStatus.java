/*
 * Holds integer risk-check states 1, 2, 5 and 10; 1, 2 and 5 reuse AuthStatus values.
 */
package com.pelviza.ehlppz.dictionary;

/**
 * 风控认证状态
 */
public class RickStatus {
    public static final int NO_AUTH = 1;/*未风控认证*/
    public static final int AUTHING = 2;/*风控认证中*/
    public static final int AUTH_FAIL = 5;/*风控认证失败*/
    public static final int AUTH_SUCCESS = 10;/*风控成功*/

}
