package galbedex.lib.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import common.android.base.util.LogUtil
import common.android.base.util.ManifestHelper
import common.android.base.util.RomUtil

/**
 * 简易应用市场跳转
 */
object MarketUtil {
    /**
     * True only when this market package is installed as a system app, so a user-installed copy of
     * it does not count.
     */
    private fun isOnePlus(pContext: Context): Boolean {
        return isSysApp(pContext, "com.oneplus.market")
    }

    private fun isRealMeUI(pContext: Context): Boolean {
        return isSysApp(pContext, "com.heytap.market")
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getMarketPackageName(context: Context): String? {
        // The first matching branch wins, so a device that passes both a ROM check and a later
        // system-app check gets the ROM result.
        var defMarketPackageName: String? = when {
            RomUtil.isHuawei() || RomUtil.isHonor() -> "com.huawei.appmarket"//华为
            RomUtil.isXiaomi() -> "com.xiaomi.market"//小米
            RomUtil.isVivo() -> "com.bbk.appstore"//Vivo
            RomUtil.isOppo() -> "com.oppo.market"//OPPO
            isRealMeUI(context) -> "com.heytap.market"//RealMeUI（基本同OPPO）
            isOnePlus(context) -> "com.oneplus.market"//一加（基本同OPPO）
            else -> null
        }

        // Reached only when no branch above matched. A ROM pick is returned even if that market is
        // not installed, which is why callers check installation again.
        if (defMarketPackageName == null) {
            arrayOf(
                "com.huawei.appmarket",//华为应用市场
                "com.xiaomi.market",//小米商店
                "com.bbk.appstore",//Vivo应用商店
                "com.oppo.market",//Oppo应用商店
                "com.tencent.android.qqdownloader",//应用宝
                "com.baidu.appsearch",//百度应用
                "com.qihoo.appstore",//360应用商店
                "com.pp.assistant",//PP助手
                "com.wandoujia.phoenix2"//豌豆荚
            ).forEach {
                if (ManifestHelper.isAppInstalled(context, it)) {
                    defMarketPackageName = it
                    // forEach is inline, so this return leaves getMarketPackageName itself with
                    // the first installed entry; with only the fourth and fifth entries installed,
                    // the fourth is returned.
                    return defMarketPackageName
                }
            }
        }

        // Null here means no ROM match and none of the nine listed packages installed.
        return defMarketPackageName
    }

    /**
     * flags is ANDed with FLAG_SYSTEM, so any nonzero result marks a package bundled with the
     * system image. A missing package throws NameNotFoundException, which is swallowed and yields
     * false.
     */
    fun isSysApp(context: Context, packageName: String): Boolean {
        try {
            val pi = context.packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS)
            if (null != pi) return (ApplicationInfo.FLAG_SYSTEM and pi.applicationInfo.flags) != 0
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * 跳转应用市场，不验证上级版本上架市场，直接跳转；手机没有应用市场，则跳系统引导适配的市场
     */
    fun navigateToAppMarket(activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val marketPackageName = getMarketPackageName(activity)
            intent.data = Uri.parse("market://details?id=${activity.packageName}")
            // The package is pinned only after confirming installation, so a ROM-detected market
            // that is absent is not targeted. When unpinned, the system chooses the handler.
            if (marketPackageName != null && ManifestHelper.isAppInstalled(activity, marketPackageName)) {
                intent.setPackage(marketPackageName)
            }
            activity.startActivity(intent)
        } catch (ex: Throwable) {
            try {
                //系统适配引导进入小米商店
                val intent = Intent(Intent.ACTION_VIEW)
                // The second attempt uses an http detail page that a browser can open; a failure
                // here is ignored.
                intent.data = Uri.parse("http://app.mi.com/details?id=${activity.packageName}&ref=search")
                activity.startActivity(intent)
            } catch (ex : Throwable) {
                //系统适配仍失败
            }
        }
    }

    /**
     * 跳转应用市场
     * @param packageName 应用包名
     * @param publishedMarkets 后台发布的上级应用市场
     * @param detailUrl 跳转应用市场失败时，启动该网页跳转链接
     */
    fun navigateToAppMarket(context: Context, packageName: String?, publishedMarkets: String, detailUrl: String?) {
        try {
            // Throwing sends empty input straight to the detailUrl fallback below, instead of
            // opening a detail page with an empty id.
            if (packageName.isNullOrEmpty() || publishedMarkets.isEmpty()) throw Exception("包名或上级应用市场为空")
            var marketPackageName: String?
            val intent = Intent(Intent.ACTION_VIEW)
            // Each ROM branch also needs its key in publishedMarkets, found by a plain substring
            // test. For example, "huawei,vivo" on a device passing the vivo check yields the vivo
            // store package. The last three branches all share the "oppo" key.
            marketPackageName = when {
                (RomUtil.isHuawei() || RomUtil.isHonor()) && publishedMarkets.contains("huawei") -> "com.huawei.appmarket"//华为
                RomUtil.isXiaomi() && publishedMarkets.contains("xiaomi") -> "com.xiaomi.market"//小米
                RomUtil.isVivo() && publishedMarkets.contains("vivo") -> "com.bbk.appstore"//Vivo
                RomUtil.isOppo() && publishedMarkets.contains("oppo") -> "com.oppo.market"//OPPO
                isRealMeUI(context) && publishedMarkets.contains("oppo") -> "com.heytap.market"//RealMeUI（基本同OPPO）
                isOnePlus(context) && publishedMarkets.contains("oppo") -> "com.oneplus.market"//一加（基本同OPPO）
                else -> null
            }

            if (marketPackageName == null) {
                // Candidates are added in a fixed priority order and the first installed one wins.
                // For example, "oppo,tencent" on a device matching no ROM check yields four
                // candidates, with the three oppo-keyed packages ahead of the tencent one.
                val availableMarkets = mutableListOf<String>()
                if (publishedMarkets.contains("huawei")) availableMarkets.add("com.huawei.appmarket")
                if (publishedMarkets.contains("xiaomi")) availableMarkets.add("com.xiaomi.market")
                if (publishedMarkets.contains("vivo")) availableMarkets.add("com.bbk.appstore")
                if (publishedMarkets.contains("oppo")) {
                    availableMarkets.add("com.oppo.market")
                    availableMarkets.add("com.heytap.market")
                    availableMarkets.add("com.oneplus.market")
                }
                if (publishedMarkets.contains("tencent")) availableMarkets.add("com.tencent.android.qqdownloader")
                if (publishedMarkets.contains("baidu")) availableMarkets.add("com.baidu.appsearch")
                if (publishedMarkets.contains("wandoujia")) availableMarkets.add("com.wandoujia.phoenix2")
                if (publishedMarkets.contains("pp")) availableMarkets.add("com.pp.assistant")
                for (market in availableMarkets) {
                    if (ManifestHelper.isAppInstalled(context, market)) {
                        marketPackageName = market
                        break
                    }
                }
            }
            intent.data = Uri.parse("market://details?id=$packageName")
            // This is the same install check as in the other overload; if no candidate was found,
            // the intent stays unpinned.
            if (marketPackageName != null && ManifestHelper.isAppInstalled(context, marketPackageName)) intent.setPackage(marketPackageName)
            context.startActivity(intent)
        } catch (ex: Throwable) {
            LogUtil.e("MarketUtil", "跳转应用市场异常：${ex.message ?: ex.javaClass.name}")
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // detailUrl may be null; if parsing or starting fails, the inner catch logs the
                // error.
                intent.data = Uri.parse(detailUrl)
                context.startActivity(intent)
            } catch (ex: Throwable) {
                LogUtil.e("MarketUtil", "跳转详情页异常：${ex.message ?: ex.javaClass.name}")
            }
        }
    }
}
