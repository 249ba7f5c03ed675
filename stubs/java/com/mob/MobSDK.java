// Stand-in for MobTech's MobSDK core (com.mob:MobSDK, served only from MobTech's own repository):
// init with the app's key and secret, and the privacy-consent report. No network; it keeps what it
// was given so the SMS stand-in (cn.smssdk.SMSSDK) can refuse to work before init and consent.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile Context context;
    private static volatile String appKey;
    private static volatile boolean policyGranted;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
        MobSDK.appKey = appKey;
    }

    public static void submitPolicyGrantResult(MobCustomController controller, boolean granted) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }

    /** True once init has run with a key and the user's consent was reported. */
    public static boolean isReady() {
        return context != null && appKey != null && !appKey.isEmpty() && policyGranted;
    }
}
