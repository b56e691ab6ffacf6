package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.repayment.base.router.provider.AppProvider
import com.cymevik.repayment.base.router.provider.JsSdkProvider
import com.cymevik.repayment.base.router.provider.MainProvider
import com.cymevik.repayment.base.router.provider.UserCenterProvider

/**
 * Finds the services other modules offer through ARouter, each by its provider path. ARouter
 * creates a provider once, calls its init, and hands out the same instance afterwards.
 */
object ProviderRouter {

    @JvmStatic
    fun getAppProvider(): AppProvider = provider("/mainProvider/app")

    @JvmStatic
    fun getMainProvider(): MainProvider = provider("/mainProvider/main")

    @JvmStatic
    fun getUserCenterProvider(): UserCenterProvider = provider("/usercenterProvider/usercenter")

    @JvmStatic
    fun getJsSdkProvider(): JsSdkProvider = provider("/mainProvider/jsSdk")

    @JvmStatic
    fun app(): AppProvider = getAppProvider()

    @JvmStatic
    fun getInstance(): MainProvider = getMainProvider()

    @JvmStatic
    fun getProvider(): MainProvider = getMainProvider()

    @JvmStatic
    fun getAccountProvider(): UserCenterProvider = getUserCenterProvider()

    val appProvider: AppProvider
        @JvmName("appProvider") get() = getAppProvider()

    val mainProvider: MainProvider
        @JvmName("mainProvider") get() = getMainProvider()

    private fun <T> provider(path: String): T {
        @Suppress("UNCHECKED_CAST")
        return ARouter.getInstance().build(path).navigation() as T
    }
}
