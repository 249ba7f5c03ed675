/*
 * Reads the Wi-Fi hardware address from the network interfaces, and asks the connectivity service
 * whether the active network is a connected Wi-Fi one.
 */
package commons.lib.base.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.NetworkInterface

object MacAddressUtil {
    /** The hardware address of wlan0 as aa:bb:cc:dd:ee:ff, or null when there is none. */
    @JvmStatic
    fun getMacAddress(context: Context): String? = try {
        // Matches wlan0 ignoring case; a missing interface, an empty address or any exception
        // gives null.
        NetworkInterface.getNetworkInterfaces()?.toList()
            ?.firstOrNull { it.name.equals("wlan0", true) }?.hardwareAddress
            ?.takeIf { it.isNotEmpty() }?.joinToString(":") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // With no active network this is false, and a connected mobile network is false as well.
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
