package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.FreePeriodItem

class FreePeriodItemContent(
    private val items: List<FreePeriodItem>,
    private val vm: FreePeriodVM
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items. Each card gets a 12dp side inset and a 9dp gap below.
        val gn = items[index]
        FreePeriodItemCard(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(bottom = 9.dp),
            card = gn,
            onClick = FreePeriodCard(vm, gn)
        )
    }
}
