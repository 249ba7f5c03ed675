// Stand-in for the ad SDK's (org.freesdk.easyads, not served by any public repository)
// loading-dialog interface, which its ad loaders show while an ad loads; only the members the app implements.
package org.freesdk.easyads

interface ILoadingDialog {
    fun show()

    fun dismiss()
}
