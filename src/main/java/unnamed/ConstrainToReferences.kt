/*
 * Constraint lambda that uses two references: top and bottom links center the element vertically
 * on reference, while its start edge lines up with startReference's start.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：与 reference 垂直对齐，起始边与 startReference 对齐
class ConstrainToReferences(private val reference: ConstrainedLayoutReference, private val startReference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(reference.top)
            start.linkTo(startReference.start)
            bottom.linkTo(reference.bottom)
        }
    }
}
