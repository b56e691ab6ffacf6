/*
 * Gives the first visible index while the list is partly scrolled into an item, otherwise -1. For
 * example, index 3 with offset 0 gives -1.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.lazy.LazyListState

class ScrollIndexProvider(private val listState: LazyListState): () -> Int {
    override fun invoke(): Int{
        return if (listState.firstVisibleItemScrollOffset == 0) -1 else listState.firstVisibleItemIndex
    }
}
