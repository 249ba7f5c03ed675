/*
 * Routes Settings.Secure.getString through a SandHook hook, so that the ANDROID_ID value is read
 * from the system once per process and then served from a static field. Every other key goes
 * straight to the original method through the backup Method. The backup is invoked with a null
 * receiver because getString is static.
 */
package galbedex.lib.hook;

import common.android.base.util.LogUtil;

import android.content.ContentResolver;
import android.provider.Settings;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.MethodParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@HookClass(Settings.Secure.class)
public class AndroidIdHook {

    /**
     * Stays null until a read returns a value, so a null result from the original is queried again
     * on the next call.
     */
    private static String androidId;

    @HookMethodBackup("getString")
    @MethodParams({ContentResolver.class, String.class})
    static Method originalGetString;

    @HookMethod("getString")
    @MethodParams({ContentResolver.class, String.class})
    public static String getString(ContentResolver cr, String name) throws Throwable {
        try {
            if (Settings.Secure.ANDROID_ID.equals(name)) {
                boolean cache;
                if (androidId == null) {
                    cache = false;
                    androidId = (String) originalGetString.invoke(null, cr, name);
                } else {
                    cache = true;
                }
                // cache is true when the value came from the field and false when this call
                // fetched it from the system.
                LogUtil.d("HookApi", "getAndroidID，" + "id = " + androidId + ", cache = " + cache);
                return androidId;
            } else {
                // Keys other than ANDROID_ID are never cached, so each call reaches the system.
                return (String) originalGetString.invoke(null, cr, name);
            }
        } catch (Throwable e) {
            // The original lookup's own error reaches the caller, as it would without the hook.
            throw e instanceof InvocationTargetException ? e.getCause() : e;
        }
    }
}
