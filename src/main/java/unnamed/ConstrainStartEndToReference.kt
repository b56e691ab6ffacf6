/*
 * Places a ConstraintLayout child directly above a reference element with the same horizontal
 * span, so an instance can be passed as a constrain block.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainStartEndToReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit{
    fun ConstrainScope.applyConstraints(){
        start.linkTo(reference.start)
        end.linkTo(reference.end)
        bottom.linkTo(reference.top)
        // Without this the width stays wrap-content and is only centered between the start and end
        // links.
        width = Dimension.fillToConstraints
    }

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.applyConstraints()
    }


}
