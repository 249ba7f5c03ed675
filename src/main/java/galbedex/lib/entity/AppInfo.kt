/*
 * Data holder grouping app-level settings: upgrade, share and contact details, policy and help
 * URLs, ad data and platform lists; every property is nullable and starts null.
 */
package galbedex.lib.entity

import com.github.fendarel.ad.AdData

class AppInfo {

    var secretKey: String? = null

    var ip: String? = null

    var upgradeInfo: UpgradeInfo? = null

    var latestVersion: Int? = null

    var contact: CustomerServiceContact? = null

    var shareInfo: AppShareInfo? = null

    var policyDialogContent: String? = null

    var policyUrl: String? = null

    var agreementUrl: String? = null

    var helpUrl: String? = null

    var supportedAdPlatforms: MutableList<String>? = null

    var ad: AdData? = null

    /**
     * Unlike supportedAdPlatforms, this is a single String, not a list.
     */
    var supportMaps: String? = null

    var recommendAppConfig: RecommendAppConfig? = null

    var personalInfoCollectionListUrl: String? = null

    var sdkListUrl: String? = null

    var icpApp: String? = null

    var openPlatformApps: MutableList<OpenPlatformApp>? = null

}
