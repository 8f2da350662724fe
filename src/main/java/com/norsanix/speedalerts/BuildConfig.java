package com.norsanix.speedalerts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Local";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.1.6";
  // Fields from build type: release
  public static final String ADS_STATUS = "";
}
