/*
 * Hooks TelephonyManager.getImei with SandHook so that the original runs only until it returns a
 * value. After that, every call on any TelephonyManager instance returns the stored IMEI from the
 * shared static field and logs it.
 */
package galbedex.lib.hook;

import common.android.base.util.LogUtil;

import android.telephony.TelephonyManager;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

@HookClass(TelephonyManager.class)
public class ImeiHook {

    @HookMethodBackup("getImei")
    static HookWrapper.HookEntity originalGetImei;
    private static String imei;

    @HookMethod("getImei")
    public static String getImei(@ThisObject TelephonyManager instance) throws Throwable {
        // A null result is not kept, so the original is called again until it yields a value.
        if (imei == null) {
            imei = (String) originalGetImei.callOrigin(instance);
        }
        LogUtil.d("HookApi", "getImei，" + "imei = " + imei);
        return imei;
    }


}
