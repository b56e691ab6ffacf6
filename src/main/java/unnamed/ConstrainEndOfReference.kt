/*
 * Constraint lambda that places the element directly after the reference's end with no margin,
 * centered vertically between the reference's top and bottom.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 约束：放在引用组件的结尾
class ConstrainEndOfReference(private val reference: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            start.linkTo(reference.end)
            top.linkTo(reference.top)
            bottom.linkTo(reference.bottom)
        }
    }
}
