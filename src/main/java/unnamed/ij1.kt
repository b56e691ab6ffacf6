package unnamed

/** Marks definitions of the app's module blocks (AppModules). */
object ij1 {

    /** The definition hands out a view model (Koin 3 creates it like any factory). */
    @JvmStatic
    fun a(definition: zk<*>) {
        definition.isViewModel = true
    }
}
