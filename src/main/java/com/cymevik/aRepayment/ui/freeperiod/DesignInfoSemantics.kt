/*
 * Exposes a ConstraintLayout Measurer as the design info provider in semantics, usable wherever a
 * SemanticsPropertyReceiver block is expected.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
