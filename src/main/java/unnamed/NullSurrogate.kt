package unnamed

/**
 * Stands for "no value yet" where null is a valid value.
 */
@JvmField
val NULL = Symbol("NULL")
