/*
 * Returns true only when the list sits fully at the top, meaning the first item is visible with
 * zero scroll offset.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.lazy.LazyListState

class IsAtTopProvider(private val listState: LazyListState): () -> Boolean {
    override fun invoke(): Boolean{
        return listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
    }
}
