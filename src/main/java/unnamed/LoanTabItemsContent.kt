/*
 * Draws one tab header of the loan reminder pager as a full-height column as wide as its widest
 * child, with NoRipplePagerTabModifier applied to the column. The label text is taken from list at
 * index. A page for which isPageSettled is true shows a bold label above an animated vector icon.
 * When visible is true, the icon animates toward its end on first composition. When visible is
 * false, it starts already at its end. Any other page shows a smaller plain black label with no
 * icon.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.LoanTabItemsContent(
    list: List<String>,
    scope: CoroutineScope,
    pagerState: PagerState,
    titleState: State<AddLoanRemindUiState>,
    visible: Boolean,
    icon: AnimatedImageVector,
    index: Int,
) {
    // Throws IndexOutOfBoundsException if index is outside list, so callers must pass an index
    // that list contains.
    val s = list[index]
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(IntrinsicSize.Max)
            .composed {
                // The factory is built and applied inside composed, with the current Modifier as
                // this, so it gets the same scope, pager state, index and title state that this
                // tab uses.
                NoRipplePagerTabModifier(
                    true,
                    true,
                    scope,
                    pagerState,
                    index,
                    titleState
                )(this)
            }
            .padding(horizontal = 14.dp)

        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (pagerState.isPageSettled(index)) {

            // Only the first composition uses visible. Later changes to visible do not reset this
            // flag. Because it is remembered inside the settled branch, it is dropped when the
            // page leaves that branch and created again from visible when the page returns.
            val state = remember { mutableStateOf(!visible) }
            Spacer(Modifier.height(12.dp))
            Text(
                text = s,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                color = AppTheme.colors.primaryText
            )
            // The icon sits in a 32x12dp box under the label, shifted up 2dp toward it.
            Box(
                Modifier
                    .size(32.dp, 12.dp)
                    .offset(y = (-2).dp),
                contentAlignment = Alignment.TopStart
            ) {

                // The painter animates toward the icon's end when state.value becomes true and
                // back when it becomes false. A flag that starts true shows the end frame with no
                // visible animation.
                Image(
                    rememberAnimatedVectorPainter(
                        icon,
                        state.value
                    ), null,
                    modifier = Modifier.fillMaxSize()
                )




                androidx.compose.animation.AnimatedVisibility(
                    state.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {

                }
            }
            // Marks the icon animation as started once the selected tab is composed
            SideEffect {
                // SideEffect runs after every successful composition of this branch, so the change
                // to true lands after the first frame has drawn with the initial value. Setting
                // true again when it is already true does not change the state.
                scope.launch {
                    state.value = true
                }
            }

        } else {
            // The unselected label uses a 14dp spacer and a 12sp black label, against 12dp and
            // 14sp in the settled branch, and has no icon.
            Spacer(Modifier.height(14.dp))
            Text(
                text = s,
                fontSize = 12.sp,
                color = Color.Black
            )
        }


    }




}
