package unnamed

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier

/**
 * An empty [Modifier] adds nothing, so [this] is returned unchanged.
 */
fun Modifier.combineModifiers(other: Modifier): Modifier {
    // Only other is checked; an empty receiver is still wrapped.
    return if (other === Modifier) this else CombinedModifier(this, other)
}

/**
 * Combine two [modifiers][Modifier] into a single chain.
 *
 * [this] is chained first, [other] is a postfix.
 */
fun Modifier.chainModifiers(other: Modifier): Modifier {
    // Same as combineModifiers: an empty other returns this itself.
    return combineModifiers(other)
}
