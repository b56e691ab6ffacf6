/*
 * Aligns a ConstraintLayout child's start and top edges with those of a reference, so the child
 * sits at the reference's top-start corner.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainStartTopToReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    fun ConstrainScope.applyConstraints(){
        start.linkTo(reference.start)
        top.linkTo(reference.top)
    }

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.applyConstraints()
    }

}
