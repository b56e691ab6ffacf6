package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that provides an instance associated with a [ModifierLocal].
 */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {
    /**
     * The [ProvidableModifierLocal] that represents this [ModifierLocalProvider].
     */
    val key: ProvidableModifierLocal<T>

    /**
     * The value that other Modifiers will receive when interrogating this ModifierLocalProvider.
     */
    val value: T
}
