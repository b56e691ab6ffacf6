/*
 * Immutable request naming a ViewModel class and lifecycle owner, with an optional Koin qualifier,
 * store-owner supplier and lazily supplied arguments.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

class ViewModelRequest<T : Any>(
    val viewModelClass: KClass<T>,
    val lifecycleOwner: LifecycleOwner,
    val qualifier: Qualifier? = null,
    val storeOwnerProvider: (() -> ViewModelStoreOwner)? = null,
    val argsProvider: (() -> ValueHolder4)? = null
)
