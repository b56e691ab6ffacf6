package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Finds a screen's view model in the owner's ViewModelStore, creating it on first use (through Koin
 * when it is started and declares the class): the same
 * instance comes back for the same owner, class and qualifier until the owner is destroyed.
 */
object ViewModelResolver {

    /**
     * The qualifier, when given, keeps a second instance of the class apart; the parameters, when
     * given, are the arguments of the view model's constructor.
     */
    @JvmStatic
    fun <T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                // A class the started Koin declares (AppModules) comes from its definition.
                GlobalContext.getOrNull()?.getOrNull<VM>(modelClass.kotlin, qualifier, parameters)?.let { return it }
                val args = parameters?.invoke()?.values ?: emptyList()
                val constructor = modelClass.constructors.first { it.parameterCount == args.size }
                @Suppress("UNCHECKED_CAST")
                return constructor.newInstance(*args.toTypedArray()) as VM
            }
        }
        val provider = ViewModelProvider(owner, factory)
        return if (qualifier == null) {
            provider[clazz.java]
        } else {
            provider["${clazz.java.name}:${qualifier.value}", clazz.java]
        }
    }

    @JvmStatic
    fun <T : ViewModel> resolve(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T = getViewModel(owner, clazz, qualifier, parameters)
}
