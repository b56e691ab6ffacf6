/*
 * Pins the element to the parent's end edge and centers it vertically between the parent's top and
 * bottom; no start link is made.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

// 约束：贴靠父布局结尾，垂直居中
object FillParent: ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
