/*
 * Holds integer codes for authentication states. The values (1, 2, 3, 5, 10, 15) are not
 * consecutive, so a range check would also match unlisted codes such as 4.
 */
package com.pelviza.ehlppz.dictionary;

/**
 * 认证状态（1-待认证，2-认证中，3-认证通过，5-认证失败）
 */
public class AuthStatus {
    public static final int CERTIFIED = 1;/*待认证*/
    public static final int AUTHENTICATING = 2;/*认证中*/
    public static final int COMPLETE = 3;/*认证通过*/
    public static final int OLD_COMPLETE = 10;/*老用户直接通过*/
    public static final int AUTH_FAIL = 5;/*认证失败*/
    public static final int OVERDUE = 15;/*额度过期*/
}
