package com.example.marketsynergy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.marketsynergy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "V2.3.2";
  // Fields from default config.
  public static final String MESSAGE = "I am the base apk";
  public static final String PLATFORM = "all";
  public static final String TINKER_ID = "V2.3.2";
}
