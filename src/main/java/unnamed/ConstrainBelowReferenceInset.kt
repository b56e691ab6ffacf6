/*
 * Constraint lambda that places the element 4.dp below the reference's bottom. Its start and end
 * are tied to the reference's edges, so it is centered horizontally beneath the reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：放在引用组件下方，水平方向与引用组件对齐
class ConstrainBelowReferenceInset(private val reference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(reference.bottom, margin = 4.dp)
            start.linkTo(reference.start)
            end.linkTo(reference.end)
        }
    }
}
