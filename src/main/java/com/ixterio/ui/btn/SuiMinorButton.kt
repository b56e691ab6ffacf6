/*
 * Minor button whose three-argument constructor always passes SuiMinorButtonStyle to super,
 * ignoring defStyleAttr. It then applies the tint that resolveTint reads for that same attribute.
 */
package com.ixterio.ui.btn

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class SuiMinorButton : AppCompatButton {

    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context,
        set,
        AttrRes.SuiMinorButtonStyle
    ) {
        isClickable = true

        val defTint: Int = resolveTint(context, set, AttrRes.SuiMinorButtonStyle)
        applyTint(this, defTint)
    }

}
