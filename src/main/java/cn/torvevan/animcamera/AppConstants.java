/*
 * String constants shared across the app. As interface fields they are implicitly public, static
 * and final, so any class reads them through AppConstants without creating an instance.
 */
package cn.torvevan.animcamera;

public interface AppConstants {

    /**
     * These are compile-time constants that Java copies into each class using them, so changing a
     * value takes effect only in classes compiled again.
     */
    String DENY_READ_PHONE_STATE_PERMISSION = "deny_read_phone_state_permission";
    String DENY_LOCATION_PERMISSION_TIME = "deny_location_permission_time";
    String DENY_STORAGE_PERMISSION_TIME = "deny_storage_permission_time";
    String POLICY_SHOWN = "policy_shown";
    String LAST_SHOW_ANIM_GUIDE_TIME = "last_show_anim_guide_time";
    String NO_NEED_GET_CONFIG_TIME = "no_need_get_config_time";
    String APP_CONFIG = "app_config";
    String URL = "url";
    String TITLE = "title";
    String VALUE = "value";

    String ACTION_ON_CANCEL_PAY = "cn.torvevan.animcamera.ACTION_ON_CANCEL_PAY";

    String LPCP_URL = "http://192.168.3.4:9992/lpcp";

    String APP_ID = "YOUR_APP_ID";
    String APP_KEY = "YOUR_APP_KEY";
    String APP_SECRET = "YOUR_APP_SECRET";

}
