/*
 * Main button whose three-argument constructor always passes SuiMainButtonStyle to super, ignoring
 * defStyleAttr. It then applies the tint that resolveTint reads for that same attribute.
 */
package com.ixterio.ui.btn

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class SuiMainButton : AppCompatButton {

    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context,
        set,
        AttrRes.SuiMainButtonStyle
    ) {
        isClickable = true

        val defTint: Int = resolveTint(context, set, AttrRes.SuiMainButtonStyle)
        applyTint(this, defTint)
    }

}
