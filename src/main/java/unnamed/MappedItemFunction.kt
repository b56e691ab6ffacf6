/*
 * Maps a list index to filterFn applied to the item at that index; an out-of-range index throws.
 */
package unnamed

class MappedItemFunction(private val filterFn: kotlin.Function1<kotlin.Any?, kotlin.Any?>, private val items: kotlin.collections.List<kotlin.Any?>) : kotlin.Function1<kotlin.Int, kotlin.Any?> {
    override operator fun invoke(it: kotlin.Int) = filterFn(items[it]);
}
