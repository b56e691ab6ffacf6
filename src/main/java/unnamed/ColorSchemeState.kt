/*
 * Keeps eight colors in separate snapshot states, so a composable that reads one color through its
 * property is invalidated only when that color changes. Each public property reads or writes its
 * own backing state. assign copies all eight values from another scheme into this instance's
 * existing states. copy builds a new scheme with fresh states holding the current values, so later
 * writes to either scheme do not reach the other.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Holds a set of colors as observable snapshot state.
 */
@Stable
class ColorSchemeState(
    containerColor: Color,
    contentColor: Color,
    disabledColor: Color,
    focusColor: Color,
    selectedColor: Color,
    hoverColor: Color,
    pressedColor: Color,
    borderColor: Color
) {
    /**
     * The State objects stay private and are never replaced; every read and write goes through the
     * matching Value property.
     */
    private val containerColor = mutableStateOf(containerColor)
    private val contentColor = mutableStateOf(contentColor)
    private val borderColor = mutableStateOf(borderColor)
    private val focusColor = mutableStateOf(focusColor)
    private val disabledColor = mutableStateOf(disabledColor)
    private val pressedColor = mutableStateOf(pressedColor)
    private val hoverColor = mutableStateOf(hoverColor)
    private val selectedColor = mutableStateOf(selectedColor)


    var containerColorValue: Color
        get() = containerColor.value
        set(value) {
            containerColor.value = value
        }
    var contentColorValue: Color
        get() = contentColor.value
        set(value) {
            contentColor.value = value
        }
    var borderColorValue: Color
        get() = borderColor.value
        set(value) {
            borderColor.value = value
        }
    var focusColorValue: Color
        get() = focusColor.value
        set(value) {
            focusColor.value = value
        }
    var disabledColorValue: Color
        get() = disabledColor.value
        set(value) {
            disabledColor.value = value
        }
    var pressedColorValue: Color
        get() = pressedColor.value
        set(value) {
            pressedColor.value = value
        }
    var hoverColorValue: Color
        get() = hoverColor.value
        set(value) {
            hoverColor.value = value
        }
    var selectedColorValue: Color
        get() = selectedColor.value
        set(value) {
            selectedColor.value = value
        }

    /**
     * Writes the values one at a time into this instance's states, so anyone holding this object
     * sees the other scheme's colors without getting a new object; the source scheme is only read.
     */
    fun assign(scheme: ColorSchemeState) {
        containerColorValue = scheme.containerColorValue
        contentColorValue = scheme.contentColorValue
        borderColorValue = scheme.borderColorValue
        focusColorValue = scheme.focusColorValue
        disabledColorValue = scheme.disabledColorValue
        pressedColorValue = scheme.pressedColorValue
        hoverColorValue = scheme.hoverColorValue
        selectedColorValue = scheme.selectedColorValue
    }

    fun copy(): ColorSchemeState {
        // Named arguments keep each color in its own slot even though the constructor lists them
        // in a different order from the fields.
        return ColorSchemeState(
            containerColor = containerColorValue,
            contentColor = contentColorValue,
            disabledColor = disabledColorValue,
            focusColor = focusColorValue,
            selectedColor = selectedColorValue,
            hoverColor = hoverColorValue,
            pressedColor = pressedColorValue,
            borderColor = borderColorValue
        )
    }
}
