package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier

/**
 * qualifier and both providers are optional; null means none was given.
 */
class ViewModelRequest<T : Any>(
    val viewModelClass: KotlinTypeKey<T>,
    val lifecycleOwner: LifecycleOwner,
    val qualifier: Qualifier? = null,
    val storeOwnerProvider: (() -> ViewModelStoreOwner)? = null,
    val argsProvider: (() -> ValueHolder4)? = null
)
