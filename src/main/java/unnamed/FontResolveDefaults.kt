/*
 * Calls a Compose FontFamily.Resolver with Normal weight, Normal style and All synthesis as
 * defaults, so callers pass only the values that differ. A null fontFamily is passed through
 * unchanged, and the resolver's State is returned as is.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

public object FontResolveDefaults {
    public fun resolveWithDefaults(
        resolver: FontFamily.Resolver,
        fontFamily: FontFamily? = null,
        fontWeight: FontWeight = FontWeight.Normal,
        fontStyle: FontStyle = FontStyle.Normal,
        fontSynthesis: FontSynthesis = FontSynthesis.All
    ): State<Any> {
        return resolver.resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
    }
}
