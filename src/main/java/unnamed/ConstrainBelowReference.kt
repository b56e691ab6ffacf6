/*
 * Constraint lambda that spans the element vertically from the reference's bottom down to the
 * parent's bottom, with its start edge aligned to the reference's start.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：放在引用组件下方，左对齐
class ConstrainBelowReference(private val reference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(reference.bottom)
            start.linkTo(reference.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
