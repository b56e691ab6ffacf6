package unnamed

/**
 * The identity hash of the object in hex, as debug strings show it.
 */
val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))

/**
 * The simple name of the object's class.
 */
val Any.classSimpleName: String
    get() = this::class.java.simpleName
