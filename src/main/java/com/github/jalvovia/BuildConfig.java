package com.github.jalvovia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.github.jalvovia";
  public static final String BUILD_TYPE = "release";
}
