package unnamed

/**
 * Maps data of type [T] to the type [V] a fetcher can load (e.g. a drawable id to its
 * android.resource Uri); null means this mapper does not apply.
 */
interface Mapper<T : Any, V : Any> {
    fun map(data: T, options: ImageDecodeOptions): V?
}
