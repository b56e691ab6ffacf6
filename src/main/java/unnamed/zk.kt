package unnamed

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import kotlin.reflect.KClass

/**
 * One definition of the app's module blocks (AppModules): the class Koin hands out, how it is
 * created (n) and its kind (o); jj1.a declares it.
 */
class zk<T>(
    val qualifier: Qualifier?,
    val scopeQualifier: Qualifier?,
    val primaryType: KClass<*>
) {
    private var definition: Definition<T>? = null
    private var kind: b61 = b61.Singleton

    /** Set by ij1.a: the definition hands out a view model. */
    var isViewModel = false

    /** The lambda that creates the instance. */
    fun n(definition: Definition<T>) {
        this.definition = definition
    }

    /** Single, factory or scoped. */
    fun o(kind: b61) {
        this.kind = kind
    }

    /** Koin's definition of the same class, lambda and kind (in the root scope unless given). */
    fun toBeanDefinition(): BeanDefinition<T> = BeanDefinition(
        scopeQualifier ?: named("_root_"), // Koin's root scope
        primaryType,
        qualifier,
        definition ?: error("No definition for ${primaryType.simpleName}"),
        kind
    )
}
