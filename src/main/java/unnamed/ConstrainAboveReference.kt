/*
 * Constraint lambda that stretches the element vertically from the parent's top down to the
 * reference's top, with its start edge pinned to the parent's start.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：放在引用组件上方，左对齐
class ConstrainAboveReference(private val reference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(reference.top)
        }
    }
}
