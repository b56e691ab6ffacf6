package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * The owner's view model of the class (ViewModelResolver.getViewModel): the same instance for the
 * same owner, class and qualifier until the owner is destroyed.
 */
fun <T : ViewModel> resolveViewModel(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): T = ViewModelResolver.getViewModel(owner, clazz, qualifier, parameters)
