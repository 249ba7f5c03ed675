package com.github.fendarel.ad

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * Holds what the ad layer is built from: the app, its storage, the controller that gates ads, the
 * ad settings from app info and the channel.
 */
class AdProvider(
    val application: Application,
    val mmkv: MMKV,
    val controller: AdController,
    val adData: AdData,
    val channel: String
)
