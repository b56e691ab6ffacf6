package com.cymevik.aRepayment.ui.mainPage.adapter

import android.view.View
import unnamed.r10

/**
 * 点击 consumer
 */
class ItemClickConsumer<T>(
    private val view: View,
    private val adapter: MainPageFooterTabAdapter,
    private val position: Int
) : r10<T> {
    /**
     * The emitted value is ignored; only the captured position is reported.
     */
    override fun accept(t: T) {
        adapter.mTabClickListener?.invoke(position)
    }
}
