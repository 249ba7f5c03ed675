/*
 * Groups string constants that other classes refer to by name, mostly short keys plus a few
 * identifier values. Interface fields are implicitly public, static and final, so AppKeys.url and
 * the rest can be read without creating any object.
 */
package cn.torvevan.animcamera;

/**
 * Keys and constants shared across the app.
 */
public interface AppKeys {
    String policyShown = "policy_shown";
    String lastShowAnimGuideTime = "last_show_anim_guide_time";
    String mainSplashAdShowingMillis = "main_splash_ad_showing_millis";
    String personalAdsEnabled = "personal_ads_enabled";
    String mainInstAdShowingMillis = "main_inst_ad_showing_millis";
    String url = "url";
    String title = "title";
    String value = "value";
    String canOpenInBrowser = "can_open_in_browser";
    String showCustomSplashOnly = "show_custom_splash_only";
    String actionPayPageOpened = "io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED";
    String SDK_APP_ID = "YOUR_SDK_APP_ID";
    String SDK_APP_KEY = "YOUR_SDK_APP_KEY";
    String SDK_APP_SECRET = "YOUR_SDK_APP_SECRET";
}
