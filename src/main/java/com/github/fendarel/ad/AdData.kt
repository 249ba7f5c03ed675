package com.github.fendarel.ad

/**
 * The ad settings of app info: whether ads may show, the ad accounts and their config.
 */
class AdData {
    var canShow: Boolean? = null
    var accounts: List<AdAccount>? = null
    var config: AdConfig? = null

    class AdConfig {
        /** Comma-separated ids of the accounts in use. */
        var availableAccounts: String? = null
    }
}

/**
 * One ad platform account ("huawei", "pangle", …).
 */
class AdAccount {
    var id: String? = null
    var platform: String? = null
}
