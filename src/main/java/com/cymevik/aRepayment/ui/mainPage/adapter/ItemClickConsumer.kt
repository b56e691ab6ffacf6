/*
 * Rx consumer that, on each emitted click, forwards its fixed position to the adapter's tab click
 * listener and does nothing when no listener is set.
 */
package com.cymevik.aRepayment.ui.mainPage.adapter

import android.view.View
import io.reactivex.functions.Consumer

/**
 * 点击 consumer
 */
class ItemClickConsumer<T>(
    private val view: View,
    private val adapter: MainPageFooterTabAdapter,
    private val position: Int
) : Consumer<T> {
    override fun accept(t: T) {
        adapter.mTabClickListener?.invoke(position)
    }
}
