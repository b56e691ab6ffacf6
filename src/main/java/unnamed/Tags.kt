/*
 * Holds tags keyed by class; create stores a copy of the caller's map.
 */
package unnamed

data class Tags private constructor(val tags: Map<Class<*>, Any>) {


    companion object Factory {
        @JvmField
        val EMPTY = Tags(emptyMap())

        fun create(tags: Map<Class<*>, Any>): Tags = Tags(tags.toMap())
    }

}
