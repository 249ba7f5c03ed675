/*
 * Shows only the splash ad, in the same layout, and closes itself when the ad reports it is done,
 * with no login, config or navigation.
 */
package cn.torvevan.animcamera.ui.splash

import sdk.ad.common.config.AdIds
import android.os.Bundle
import android.view.KeyEvent
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.SplashActivityBinding
import com.github.fendarel.ad.SplashAd
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseSimpleBindingActivity

class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null

    override fun getLayoutId() = R.layout.splash_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first callback stores the ad so the lifecycle overrides can forward to it; the
        // second finishes the activity.
        AdHelper.loadAndShowSplashAd(
            this,
            binding.container,
            AdIds.getSplashAdId(),
            false,
            5000,
            { result -> splashAd = result.ad },
            { finish() })
    }

    override fun onDestroy() {
        // splashAd is null if no ad loaded, so these safe calls skip it.
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumed so back can't skip the ad.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onRestart() {
        super.onRestart()
        splashAd?.onActivityRestart()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }
}
