/*
 * Holds a display text with an integer value and an index; equality compares all three.
 */
package unnamed

data class Month(
        val text: String,
        val value: Int,
        val index: Int
)
