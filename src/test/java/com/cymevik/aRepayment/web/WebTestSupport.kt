package com.cymevik.aRepayment.web

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.cymevik.aRepayment.route.app
import com.cymevik.repayment.base.router.provider.AppProvider
import java.lang.reflect.Proxy

/**
 * A release-build AppProvider (isDebug false, the rest empty) at /mainProvider/app, which the
 * screens' BaseActivity asks; AppProviderImpl is not in the build yet (the app shell's
 * ShellTestSupport plants the same).
 */
fun plantAppProvider() {
    app()
    val provider = Proxy.newProxyInstance(AppProvider::class.java.classLoader, arrayOf(AppProvider::class.java)) { _, m, _ ->
        if (m.returnType == java.lang.Boolean.TYPE) false else null
    }
    val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
    @Suppress("UNCHECKED_CAST")
    val routes = warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
    @Suppress("UNCHECKED_CAST")
    val providers = warehouse.getDeclaredField("providers").apply { isAccessible = true }.get(null) as MutableMap<Class<*>, IProvider>
    routes["/mainProvider/app"] = RouteMeta.build(RouteType.PROVIDER, provider.javaClass, "/mainProvider/app", "mainProvider", null, -1, Int.MIN_VALUE)
    providers[provider.javaClass] = provider as IProvider
}
