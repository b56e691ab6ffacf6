package com.cymevik.aRepayment.ui.cardmanagement

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.cymevik.repayment.base.router.provider.MainProvider
import java.lang.reflect.Proxy
import unnamed.RouterParam

/**
 * A MainProvider with no configuration (every call answers null or false; the router's settings are there, with nothing set) at /mainProvider/main for
 * one test: the card pages ask it for their online-service entry, and MainProviderImpl is not in
 * the build yet. The returned function takes it out again, so later tests see ARouter as before.
 */
fun plantEmptyMainProvider(): () -> Unit {
    val path = "/mainProvider/main"
    val provider = Proxy.newProxyInstance(MainProvider::class.java.classLoader, arrayOf(MainProvider::class.java)) { _, m, _ ->
        when (m.returnType) {
            java.lang.Boolean.TYPE -> false
            // the router's settings (no app lock) with nothing set: the route interceptors read them
            RouterParam::class.java -> Proxy.newProxyInstance(RouterParam::class.java.classLoader, arrayOf(RouterParam::class.java)) { _, r, _ ->
                if (r.returnType == java.lang.Boolean.TYPE) false else null
            }
            else -> null
        }
    }
    val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
    @Suppress("UNCHECKED_CAST")
    val routes = warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
    @Suppress("UNCHECKED_CAST")
    val providers = warehouse.getDeclaredField("providers").apply { isAccessible = true }.get(null) as MutableMap<Class<*>, IProvider>
    val before = routes[path]
    routes[path] = RouteMeta.build(RouteType.PROVIDER, provider.javaClass, path, "mainProvider", null, -1, Int.MIN_VALUE)
    providers[provider.javaClass] = provider as IProvider
    return {
        providers.remove(provider.javaClass)
        if (before == null) routes.remove(path) else routes[path] = before
    }
}
