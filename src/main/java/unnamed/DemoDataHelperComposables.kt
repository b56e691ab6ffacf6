/*
 * Holds two reusable composable lambdas: a white 14sp "add bill" label drawn in a BoxScope, and
 * demo content showing DemoTipCard with an empty trailing lambda.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object DemoDataHelperComposables {
    val addBillButtonLambda: @Composable (BoxScope.() -> Unit) = {
        Text(text = "添加账单", color = Color.White, fontSize = 14.sp)
    }

    val demoContentLambda: @Composable (() -> Unit) = {
        DemoTipCard {}
    }
}
