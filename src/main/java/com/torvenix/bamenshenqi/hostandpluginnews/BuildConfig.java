package com.torvenix.bamenshenqi.hostandpluginnews;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.torvenix.bamenshenqi.hostandpluginnews";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 290000;
  public static final String VERSION_NAME = "2.9.0";
}
