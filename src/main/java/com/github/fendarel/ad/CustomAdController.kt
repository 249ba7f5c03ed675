package com.github.fendarel.ad

/**
 * An app's own ad rules handed to MKMP.setCustomAdController; what it leaves null MKMP decides.
 */
interface CustomAdController : AdController {

    /** Overrides whether ads show; null leaves it to MKMP. */
    fun adShowCtrl(): AdShowCtrl? = null

    /** The accounts used in debug mode instead of the server's. */
    val adAccountsInDebug: List<AdAccount>? get() = null

    interface AdShowCtrl {
        /** true: [canShow] alone decides. */
        fun override(): Boolean
        fun canShow(): Boolean
    }
}
