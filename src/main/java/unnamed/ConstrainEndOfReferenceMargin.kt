/*
 * Constraint lambda that places the element 16.dp past the reference's end edge. Its top and
 * bottom are linked to the reference's, so it stays centered vertically on the reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：放在引用组件的结尾
class ConstrainEndOfReferenceMargin(private val reference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(reference.top)
            start.linkTo(reference.end, margin = 16.dp)
            bottom.linkTo(reference.bottom)
        }
    }
}
