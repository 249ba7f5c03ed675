// Stand-in for the ad SDK's (org.freesdk.easyads, not served by any public repository) renamed
// loading-dialog interface, which its ad loaders show while an ad loads; only the members the app implements.
package org.freesdk.easyads

interface k_2 {
    fun show()

    fun dismiss()
}
