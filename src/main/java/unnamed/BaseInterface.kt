package unnamed

/**
 * A marker type with no members; [MarkerInterface] extends it.
 */
interface BaseInterface
