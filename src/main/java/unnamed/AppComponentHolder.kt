/*
 * Lazily creates one shared Coil ImageLoader and caches it. getComponent returns the cached value
 * without locking, and resolveComponent fills it under a lock from the held provider, the
 * application context if it is a ResultProvider, or DefaultImageLoaders.create.
 */
package unnamed

import android.content.Context
import coil.ImageLoader

internal object AppComponentHolder {
    private var componentProvider: ResultProvider? = null

    private var component: ImageLoader? = null

    @JvmStatic
    fun getComponent(context: Context): ImageLoader {
        val instance = component
        return instance ?: resolveComponent(context)
    }

    @Synchronized
    fun resolveComponent(context: Context): ImageLoader {
        // Checks again under the lock, so concurrent first calls build only one loader.
        val instance = component
        if (instance != null) {
            return instance
        }
        val providerComponent = componentProvider?.provideResult()
        val resolvedComponent = providerComponent
            ?: (context.applicationContext as? ResultProvider)?.provideResult()
            ?: DefaultImageLoaders.create(context)
        // The provider is dropped once used, because the cached loader is returned from then on.
        componentProvider = null
        component = resolvedComponent
        return resolvedComponent
    }
}
