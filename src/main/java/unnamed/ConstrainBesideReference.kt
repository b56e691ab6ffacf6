/*
 * Constraint lambda that puts the element 6.dp after the reference's end edge. Its top and bottom
 * are linked to the reference's, so it is centered vertically against the reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：放在引用组件的结尾，与其垂直对齐
class ConstrainBesideReference(private val reference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(reference.top)
            bottom.linkTo(reference.bottom)
            start.linkTo(reference.end, margin = 6.dp)
        }
    }
}
