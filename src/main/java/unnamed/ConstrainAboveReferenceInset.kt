/*
 * Constraint lambda that places the element 4.dp above the reference's top. Its start and end are
 * tied to the reference's edges, so it is centered horizontally over the reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：放在引用组件上方，水平方向与引用组件对齐
class ConstrainAboveReferenceInset(private val reference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            bottom.linkTo(reference.top, margin = 4.dp)
            start.linkTo(reference.start)
            end.linkTo(reference.end)
        }
    }
}
