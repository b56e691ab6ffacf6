/*
 * Button whose three-argument constructor always passes SuiButtonStyle to super in place of
 * defStyleAttr. It then applies the tint that resolveTint reads for that same attribute.
 */
package com.ixterio.ui.btn

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class SuiButton : AppCompatButton {
    companion object {
    }

    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context,
        set,
        AttrRes.SuiButtonStyle
    ) {
        isClickable = true

        val defTint: Int = resolveTint(context, set, AttrRes.SuiButtonStyle)
        applyTint(this, defTint)
    }

}
