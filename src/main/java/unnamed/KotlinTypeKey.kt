package unnamed

import kotlin.reflect.KClass

/**
 * The Kotlin class of a requested type, as the view-model requests name it.
 */
typealias KotlinTypeKey<T> = KClass<T>
