/*
 * Extension functions on PlatformResolveInterceptor that return the font family, style, synthesis
 * and weight they receive, unchanged. A null family stays null, so routing font attributes through
 * them has no effect.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.PlatformResolveInterceptor

fun PlatformResolveInterceptor.interceptFontFamily(
    fontFamily: FontFamily?
): FontFamily? = fontFamily

fun PlatformResolveInterceptor.interceptFontStyle(
    fontStyle: FontStyle
): FontStyle = fontStyle

fun PlatformResolveInterceptor.interceptFontSynthesis(
    fontSynthesis: FontSynthesis
): FontSynthesis = fontSynthesis

fun PlatformResolveInterceptor.interceptFontWeight(
    fontWeight: FontWeight
): FontWeight = fontWeight
