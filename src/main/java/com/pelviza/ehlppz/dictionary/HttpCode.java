/*
 * Holds response codes. The body-level codes are strings, while RESPONSECODE_OK is the int HTTP
 * status 200; RISKHANDLER_983 has no label.
 */
package com.pelviza.ehlppz.dictionary;

public class HttpCode {
    public static final String CODE_SUCCESS = "0";/*接口请求成功*/
    public static final int RESPONSECODE_OK = 200;/*OK*/
    public static final String CODE_LOGIN_FAIL= "1002";/*登录失效*/
    public static final String CODE_VERIFICATION_ERROR= "1019";/*验证码错误*/
    public static final String CODE_SLIDER= "3002";/*验证码滑块*/
    public static final String RISKHANDLER_983 = "983";
}
