/*
 * Sends the user to this app's market listing, optionally asking for a review. navigateToMarket
 * first checks that some activity handles market details URIs. It then picks a market package by
 * ROM detection and tries a dedicated review link for one market. Otherwise it opens the details
 * page, falling back to an intent without a target package and then to a toast. Failures are
 * swallowed and reported as -1, false or a toast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/**
 * 市场导航器。
 */
object MarketLauncher {
    /**
     * Read once, when the object is first used, from the global application context.
     */
    @JvmField
    val packageManager: PackageManager = AppContext.getContext().packageManager

    @JvmStatic
    fun resolveMarket(): MarketApp? {
        // Detectors run in order and the first match wins; an unmatched device yields null.
        return when {
            MiuiRomInfo().isSupport() -> MarketApp.XIAOMI
            EmuiBase().isSupport() -> MarketApp.HUAWEI
            RomVersionChecker2().isSupport() -> MarketApp.OPPO
            VivoSystemInfo().isSupport() -> MarketApp.VIVO
            FlymeBase().isSupport() -> MarketApp.MEIZU
            LenovoChecker().isSupport() -> MarketApp.LENOVO
            // 检测到也不返回市场
            JinliChecker().isSupport() -> null
            else -> null
        }
    }

    @JvmStatic
    fun hasMarketApp(): Boolean {
        return countMarketApps() > 0
    }

    /**
     * 导航到应用市场
     */
    @JvmStatic
    fun navigateToMarket(context: Context, isComment: Boolean, navSuccess: () -> Unit, navFailed: () -> Unit) {
        // navSuccess runs whenever a handler exists, even if the later activity start falls back
        // or shows a toast.
        if (hasMarketApp()) {
            val packageName = resolveMarket()
            val openedComment = if (isComment && packageName == MarketApp.OPPO) {
                openOppoComment(context)
            } else {
                false
            }
            if (!openedComment) {
                // A null market becomes an empty package, so the intent is not restricted to any
                // package.
                navigateToAppMarket(context, packageName?.packageName ?: "", isComment)
            }
            navSuccess()
        } else {
            navFailed()
        }
    }

    fun countMarketApps(): Int {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.EMPTY.buildUpon().scheme("market").authority("details").build()
        return packageManager.queryIntentActivities(intent, 0).size
    }

    /**
     * Returns -1 when the package is missing or the lookup throws. From Android P onward it reads
     * longVersionCode.
     */
    fun getVersionCode(context: Context, packageName: String): Long {
        return runCatching {
            context.packageManager.getPackageInfo(packageName, 128)?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    longVersionCode
                } else {
                    versionCode.toLong()
                }
            } ?: -1L
        }.getOrDefault(-1L)
    }

    /**
     * Opens the URI in the given package with a DEFAULT-category VIEW intent; any failure to start
     * returns false.
     */
    fun openMarketWithPackage(context: Context, uri: Uri, packageName: String): Boolean {
        return runCatching {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.setPackage(packageName)
            intent.data = uri
            context.startActivity(intent)
            true
        }.getOrDefault(false)
    }

    /**
     * Tries the newer market package first, then the older one, each needing version 84000 or
     * above; returns false if neither qualifies.
     */
    fun openOppoComment(context: Context): Boolean {
        val uri = "oaps://mk/developer/comment?pkg=${context.packageName}"
        if (getVersionCode(context, "com.heytap.market") >= 84000L) {
            return openMarketWithPackage(context, Uri.parse(uri), "com.heytap.market")
        }
        return if (getVersionCode(context, "com.oppo.market") >= 84000L) {
            openMarketWithPackage(context, Uri.parse(uri), "com.oppo.market")
        } else {
            false
        }
    }

    fun navigateToMarketDetail(context: Context, marketPackage: String, appId: String, needComment: Boolean) {
        val intent = Intent("android.intent.action.VIEW")
        // An empty package leaves the intent open to any market handler.
        if (!StringUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage)
        }
        intent.data = Uri.EMPTY.buildUpon().scheme("market").authority("details").apply {
            appendQueryParameter("id", appId)
            if (needComment) {
                appendQueryParameter("th_name", "need_comment")
            }
        }.build()
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // The retry drops the target package and the comment flag; only if it also fails is a
            // toast shown.
            runCatching {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$appId")))
            }.onFailure {
                ToastUtils.show("导航到市场失败!")
            }
        }
    }

    fun navigateToAppMarket(context: Context, marketPackage: String, needComment: Boolean) {
        navigateToMarketDetail(context, marketPackage, AppConfig.app().applicationId, needComment)
    }

    /**
     * Each packageName serves as the explicit intent target; JINLI is never returned by
     * resolveMarket.
     */
    enum class MarketApp(val packageName: String) {
        XIAOMI("com.xiaomi.market"),
        HUAWEI("com.huawei.appmarket"),
        OPPO("com.oppo.market"),
        VIVO("com.bbk.appstore"),
        MEIZU("com.meizu.mstore"),
        LENOVO("com.lenovo.leos.appstore"),
        JINLI("com.gionee.aora.market")
    }
}
