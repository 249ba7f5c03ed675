/*
 * Gives a reward-video callback no-op defaults for load failure, abort and finish, so implementers
 * override only what they need.
 */
package galbedex.lib.iter

import com.github.fendarel.ad.RewardVideoAd

interface SimpleRewardVideoAdCallback : RewardVideoAd.Callback {

    override fun onLoadFail(ad: RewardVideoAd?) {
        // 加载失败
    }

    override fun onAbort(ad: RewardVideoAd) {
        // 中途退出激励视频广告页面
    }

    override fun onFinish(ad: RewardVideoAd) {
        // 播放完成
    }
}
