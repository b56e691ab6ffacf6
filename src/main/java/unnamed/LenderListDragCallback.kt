/*
 * Drag callback for the lender list that forwards each drag event to updateSelectedIndex, passing
 * the pointer's current y position together with the stored offsets map, coroutine scope, lender
 * index and ui state, lender names and list state.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope

private class LenderListDragCallback(
    private val offsets: SnapshotStateMap<Int, Float>,
    private val scope: CoroutineScope,
    private val lenderIndex: State<Int>,
    private val lenderState: State<OrganizationSearchUiState>,
    private val lenders: List<String>,
    private val listState: LazyListState,
) : (PointerInputChange, Float) -> Unit {
    /**
     * The y coordinate of change.position, not the dragAmount delta, is the value that reaches
     * updateSelectedIndex.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        updateSelectedIndex(
            offsets = offsets,
            scope = scope,
            lenderIndex = lenderIndex,
            lenderState = lenderState,
            lenders = lenders,
            listState = listState,
            dragY = change.position.y
        )
    }
}
