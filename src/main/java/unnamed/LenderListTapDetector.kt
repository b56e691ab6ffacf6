/*
 * Tap handling for the lender list: detect runs detectTapGestures inside the given
 * PointerInputScope, and each tap's y offset goes to updateSelectedIndex along with the stored
 * offsets, scope, index and ui state, lender names and list state.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

private class LenderListTapDetector(
    private val offsets: SnapshotStateMap<Int, Float>,
    private val scope: CoroutineScope,
    private val lenderIndex: State<Int>,
    private val lenderState: State<OrganizationSearchUiState>,
    private val lenders: List<String>,
    private val listState: LazyListState,
) {
    /**
     * Suspends while detectTapGestures keeps listening for taps, so it does not return until its
     * coroutine is cancelled.
     */
    suspend fun detect(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTapGestures(
            onTap = { offset ->
                updateSelectedIndex(
                    offsets = offsets,
                    scope = scope,
                    lenderIndex = lenderIndex,
                    lenderState = lenderState,
                    lenders = lenders,
                    listState = listState,
                    dragY = offset.y
                )
            }
        )
    }
}
