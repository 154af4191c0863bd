/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.pelviza.ehlppz;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.pelviza.ehlppz.permission.JPUSH_MESSAGE";
  }
}
