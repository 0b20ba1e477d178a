/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.welroren.weimademo;

public final class Manifest {
  public static final class permission {
    public static final String  JPUSH_MESSAGE="com.welroren.weimademo.permission.JPUSH_MESSAGE";
  }
}
