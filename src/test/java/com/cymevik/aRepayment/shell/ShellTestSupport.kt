package com.cymevik.aRepayment.shell

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.cymevik.repayment.base.router.provider.AppProvider
import java.lang.reflect.Proxy

/**
 * Puts a release-build AppProvider (isDebug false, AppProviderImpl's product name and application id,
 * everything else empty) at /mainProvider/app in ARouter's route cache: the screens' BaseActivity asks it, and
 * AppProviderImpl is not in the build yet.
 */
fun plantAppProvider() {
    val path = "/mainProvider/app"
    val provider = Proxy.newProxyInstance(AppProvider::class.java.classLoader, arrayOf(AppProvider::class.java)) { _, m, _ ->
        when {
            m.returnType == java.lang.Boolean.TYPE -> false
            m.name == "getProductName" -> "repayment"
            m.name == "getApplicationId" -> "com.cymevik.aRepayment"
            else -> null
        }
    }
    val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
    @Suppress("UNCHECKED_CAST")
    val routes = warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
    @Suppress("UNCHECKED_CAST")
    val providers = warehouse.getDeclaredField("providers").apply { isAccessible = true }.get(null) as MutableMap<Class<*>, IProvider>
    routes[path] = RouteMeta.build(RouteType.PROVIDER, provider.javaClass, path, "mainProvider", null, -1, Int.MIN_VALUE)
    providers[provider.javaClass] = provider as IProvider
}
