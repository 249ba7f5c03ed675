package galbedex.lib.iter

import com.tencent.mmkv.MMKV

/**
 * Supplies the storage, channel and version values needed at startup.
 */
interface InitDataProvider {
    fun mmkv(): MMKV
    fun channel(): String
    fun versionName(): String
    fun versionCode(): Int
}
