package com.github.fendarel.ad

/**
 * A reward video ad; its callback hears of a failed load, an early exit and a finished play.
 */
interface RewardVideoAd {
    interface Callback {
        fun onLoadFail(ad: RewardVideoAd?)

        fun onAbort(ad: RewardVideoAd)

        fun onFinish(ad: RewardVideoAd)
    }
}
