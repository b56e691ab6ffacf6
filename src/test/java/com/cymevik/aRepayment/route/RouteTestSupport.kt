package com.cymevik.aRepayment.route

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import java.lang.reflect.Proxy
import localbackend.LocalBackend
import org.robolectric.Shadows.shadowOf

/** The next activity the app started; ARouter starts it from a posted task. */
fun nextStartedActivity(app: Application, timeoutMillis: Long = 5000): Intent? {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).nextStartedActivity?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** The app, with its hosts on the local backend (started first, as the start command does). */
fun app(): Application {
    LocalBackend.start()
    return ApplicationProvider.getApplicationContext()
}

/**
 * Puts a recorder for another module's provider at its path in ARouter's route cache (that module
 * is not in the build); calls of the named method are handed to onCall. ARouter's cache outlives the
 * test: call the returned function in @After, so later tests get the path's own provider again.
 */
fun <T : IProvider> plantProvider(type: Class<T>, path: String, method: String, onCall: (Array<Any?>) -> Unit): () -> Unit {
    val provider = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        if (m.name == method) onCall(args ?: emptyArray())
        null
    }
    val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
    @Suppress("UNCHECKED_CAST")
    val routes = warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
    @Suppress("UNCHECKED_CAST")
    val providers = warehouse.getDeclaredField("providers").apply { isAccessible = true }.get(null) as MutableMap<Class<*>, IProvider>
    val before = routes[path]
    routes[path] = RouteMeta.build(RouteType.PROVIDER, provider.javaClass, path, path.split('/')[1], null, -1, Int.MIN_VALUE)
    providers[provider.javaClass] = provider as IProvider
    return {
        providers.remove(provider.javaClass)
        if (before == null) routes.remove(path) else routes[path] = before
    }
}
