package cn.torvevan.animcamera;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** Whether we are in debug mode. */
  public static final boolean DEBUG = false;
  /**
   * The application id.
   */
  public static final String APPLICATION_ID = "cn.torvevan.animcamera";
  public static final String APP_CHANNEL = "tencent";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_VERSION = "b2611061928";
  public static final String MOB_APP_KEY = "YOUR_MOB_APP_KEY";
  public static final String MOB_APP_SECRET = "YOUR_MOB_APP_SECRET";
  public static final String MOB_TEMP_CODE = "7400148";
  public static final String OPENSDK_VERSION = "6.8.40";
  public static final String APP_CHANNEL_CODE = "06";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.29.06110619";
}
