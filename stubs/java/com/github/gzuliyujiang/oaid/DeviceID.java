// Stand-in for com.github.gzuliyujiang:oaid (Android_CN_OAID), not served on Maven Central.
// The real library asks the phone maker's OAID service; no such service exists on this host,
// so every lookup reports the error the library reports on an unsupported device.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
