/*
 * Passes obj, wrapped in sz0, to e() on each instance whose d() is non-null.
 */
package unnamed

data class ScopeDefinition(val qualifier: a62) {

    val instances = hashSetOf<zk<*>>()

    fun dispatchInstance(obj: rk2) {
        instances.forEach { bf ->
            bf.d()?.e(sz0<Any>(scope = obj))
        }
    }
}
