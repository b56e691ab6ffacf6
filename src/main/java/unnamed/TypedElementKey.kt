/*
 * Builds a coroutine context key for subtype E of B that matches itself and the root base key,
 * unwrapping nested typed keys.
 */
package unnamed

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

abstract class TypedElementKey<B : Element, E : B>(
  baseKey: Key<B>,
  private val safeCast: (element: Element) -> E?
) : Key<E> {
  private val baseKey: Key<*> = (baseKey as? TypedElementKey<*, *>)?.baseKey ?: baseKey

  fun isKeyOf(key: Key<*>): Boolean = key === this || baseKey === key

  fun castElement(element: Element): E? = safeCast(element)
}
