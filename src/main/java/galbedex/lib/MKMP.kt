package galbedex.lib

import android.app.Application
import android.content.Context
import com.github.fendarel.ad.AdController
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.CustomAdController
import com.tencent.mmkv.MMKV
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.iter.InitDataProvider
import galbedex.lib.net.Api

/**
 * Every member declared here is reached through the single instance that getInstance returns.
 */
interface MKMP : AdController {

    fun initialize(
        application: Application,
        key: String,
        provider: InitDataProvider
    )

    fun setLogEnabled(enable: Boolean)

    fun setDebugMode(enable: Boolean)

    fun onAppToBackground()

    fun onAppBackFromBackground()

    fun api(): Api

    fun context(): Context

    fun getMMKV(): MMKV

    fun submitPolicyAgreed(
        supportMultiProcess: Boolean
    )

    fun isPolicyAgreed(): Boolean

    fun isOnForeground(): Boolean

    fun setCustomAdController(controller: CustomAdController)

    fun locateByIp()

    fun getTheme(): Theme

    fun setTheme(theme: Theme)

    fun getLocationOption(): LocationOption

    val appInfoProvider: InitDataProvider

    fun getAdProvider(): AdProvider?

    /**
     * Epoch milliseconds of the app's first run on this device.
     */
    fun appFirstRunTimestamp(): Long

    fun canShowAd(): Boolean = canAdShow()

    companion object {

        @Volatile
        private var sInstance: MKMP? = null

        @get:JvmName("instanceValue") val instance: MKMP get() = getInstance()

        // Creates the MKMPImpl lazily on first call. The second null check inside the lock stops
        // two threads that both saw null from each creating one; sInstance is volatile, so a thread
        // that reads it outside the lock sees the instance only once it is fully constructed.
        @JvmStatic
        fun getInstance(): MKMP {
            if (sInstance == null) {
                synchronized(MKMPImpl::class.java) {
                    if (sInstance == null) {
                        sInstance = MKMPImpl()
                    }
                }
            }
            // Not null here, because the branches above always assign before this line is reached.
            return sInstance!!
        }

    }

}
