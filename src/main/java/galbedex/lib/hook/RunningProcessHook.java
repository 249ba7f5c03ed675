/*
 * Hooks ActivityManager.getRunningAppProcesses with SandHook and memoizes the returned list for up
 * to 60 seconds. Callers in that window get the same list object instead of a new system query.
 * Each call logs the list size and whether the stored list was served.
 */
package galbedex.lib.hook;

import common.android.base.util.LogUtil;

import android.app.ActivityManager;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

import java.util.List;

@HookClass(ActivityManager.class)
public class RunningProcessHook {

    @HookMethodBackup("getRunningAppProcesses")
    static HookWrapper.HookEntity originalGetRunningAppProcesses;
    private static List<ActivityManager.RunningAppProcessInfo> cachedProcesses;
    private static long cacheTime;

    @HookMethod("getRunningAppProcesses")
    public static List<ActivityManager.RunningAppProcessInfo> getCachedRunningAppProcesses(@ThisObject ActivityManager instance) throws Throwable {
        boolean cache;
        // The stored list is reused only when one is held and no more than 60,000 ms have passed
        // since it was fetched. For example, with a fetch at t=0, a call at t=60,000 reuses it and
        // a call at t=60,001 queries again. A null result is never reused.
        if (cachedProcesses != null && (System.currentTimeMillis() - cacheTime <= 60_000)) {
            cache = true;
        } else {
            cache = false;
            //noinspection unchecked
            cachedProcesses = (List<ActivityManager.RunningAppProcessInfo>) originalGetRunningAppProcesses.callOrigin(instance);
            // The timestamp is taken after the original returns, so the window starts when the
            // list arrived.
            cacheTime = System.currentTimeMillis();
        }
        LogUtil.d("HookApi", "getRunningAppProcesses，" + "size = " + (cachedProcesses == null ? "null" : cachedProcesses.size()) + ", cache = " + cache);
        return cachedProcesses;
    }

}
