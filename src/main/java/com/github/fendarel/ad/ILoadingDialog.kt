package com.github.fendarel.ad

/** The loading dialog that the ad layer shows while an ad loads. */
interface ILoadingDialog {
    fun show()

    fun dismiss()
}
