package com.quavivik.contentframe;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.hj.djdry1";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "quavivik";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "3.2.0";
}
