package unnamed

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The receiver of the app's module blocks (AppModules): definitions built with zk are declared
 * with a(..) into the Koin module this builder fills.
 */
class jj1(val module: Module) {

    /**
     * Declares the definition in the module, so that Koin can create its class; with
     * createdAtStart a single is created when Koin starts.
     */
    @OptIn(KoinInternalApi::class)
    fun a(definition: zk<*>, options: vv1) {
        val bean = definition.toBeanDefinition()
        val factory = when (bean.kind) {
            Kind.Singleton -> SingleInstanceFactory(bean)
            Kind.Factory -> FactoryInstanceFactory(bean)
            Kind.Scoped -> ScopedInstanceFactory(bean)
        }
        module.indexPrimaryType(factory)
        if (options.createdAtStart && factory is SingleInstanceFactory) {
            module.prepareForCreationAtStart(factory)
        }
    }

    companion object {
        /** A Koin module holding what the block declares. */
        @JvmStatic
        fun b(declaration: jj1.() -> Unit): Module = module { jj1(this).declaration() }
    }
}
