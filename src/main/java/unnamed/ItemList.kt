package unnamed

/**
 * Entries are nullable, so both get and iteration can yield null.
 */
interface ItemList : Collection<RegexMatchGroup?> {
    operator fun get(index: Int): RegexMatchGroup?
}
