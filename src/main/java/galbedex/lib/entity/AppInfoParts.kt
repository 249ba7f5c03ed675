package galbedex.lib.entity

/**
 * The newest version on the server and where to download it.
 */
class UpgradeInfo {
    var versionCode: Int? = null
    var versionName: String? = null
    var description: String? = null
    var url: String? = null
    /** The user cannot skip this version. */
    var force: Boolean = false
}

class CustomerServiceContact {
    var email: String? = null
}

/** An app of an open platform (e.g. "WeiXin") and its key there. */
class OpenPlatformApp {
    var platform: String? = null
    var appKey: String? = null
}

/** The recommended-apps settings; its screen is kept out of the build. */
class RecommendAppConfig

/** The MobTech SDK's keys of this app. */
class MobTechApp {
    var appId: String? = null
    var appKey: String? = null
    var appSecret: String? = null
    var tempCode: String? = null
}

/** The screens' look. */
class Theme {
    var fullScreen: Boolean = false
    var lightMode: Boolean = true
    var transparentStatusBar: Boolean = true
}

/** Location settings; nothing reads them yet. */
class LocationOption

/** What MKMP's start-up reports to InitDataProvider.onInitComplete. */
data class InitResult(val success: Boolean, val code: Int, val msg: String)
