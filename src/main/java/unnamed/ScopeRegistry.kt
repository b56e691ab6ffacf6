/*
 * Pairs a scope index with a root scope that is given this registry. ensureScope adds ids to the
 * index, and reset delegates to the root scope.
 */
package unnamed

internal class ScopeRegistry {

    private val scopeIndex = ScopeIndex()
    private val idPool = ObjectStore()
    private val rootScope = Scope("-Root-", true, this)


    fun reset() {
        rootScope.reset()
    }

    fun getScopeIndex(): ScopeIndex {
        return scopeIndex
    }

    fun ensureScope(scopeId: String) {
        scopeIndex.add(scopeId)
    }

    fun getRootScope(): Scope {
        return rootScope
    }

}
