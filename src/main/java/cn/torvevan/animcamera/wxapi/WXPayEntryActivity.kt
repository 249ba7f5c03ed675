package cn.torvevan.animcamera.wxapi

import com.github.dormedor.BaseWXEntryActivity

/**
 * WeChat hands its pay results to <package>.wxapi.WXPayEntryActivity; AbstractPayViewModel looks this class up by name.
 */
class WXPayEntryActivity : BaseWXEntryActivity()
