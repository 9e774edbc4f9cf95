package com.belmevex.mould.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belmevex.mould.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app_test";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.0.1";
}
