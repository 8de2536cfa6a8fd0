package com.belravel.nba.mobileapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.oneup.raptors";
  public static final String FLAVOR = "nba_tor";
  public static final int VERSION_CODE = 1812484;
  public static final String VERSION_NAME = "4.8.4";
  public static final boolean ENABLE_CRASHLYTICS = false;
  public static final boolean ENABLE_TEST_ENVIRONMENT = false;
  public static final boolean ENABLE_TEST_NOTIFICATION = false;
}
