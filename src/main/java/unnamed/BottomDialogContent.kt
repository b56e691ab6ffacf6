/*
 * Read and write helpers for a text value kept in Compose state.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal fun MutableState<String>.readText(): String = value

internal fun MutableState<String>.writeText(text: String) {
    value = text
}
