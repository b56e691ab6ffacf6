package unnamed

/**
 * A source of a screen's data (its repository); a screen's own source type extends it to mark
 * which screen it serves. The callers use no members of it.
 */
interface BaseSource
