/*
 * Hooks WifiInfo.getMacAddress with SandHook and calls the original through the backup entity only
 * until it returns an address. Later calls on any WifiInfo instance return that stored value and
 * log it.
 */
package galbedex.lib.hook;

import common.android.base.util.LogUtil;

import android.net.wifi.WifiInfo;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

@HookClass(WifiInfo.class)
public class MacAddressHook {

    @HookMethodBackup("getMacAddress")
    static HookWrapper.HookEntity originalGetMacAddress;
    private static String macAddress;

    @HookMethod("getMacAddress")
    public static String getMacAddress(@ThisObject WifiInfo instance) throws Throwable {
        // Only a non-null result is kept; while the original returns null, each call retries it.
        if (macAddress == null) {
            macAddress = (String) originalGetMacAddress.callOrigin(instance);
        }
        LogUtil.d("HookApi", "getMacAddress，" + "mac = " + macAddress);
        return macAddress;
    }

}
