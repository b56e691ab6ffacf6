/*
 * Open adapter base whose binding, draggable and load-more module access, load-more check and
 * item-removal methods each throw NullPointerException and do nothing else. Any subclass or caller
 * that reaches one of them gets that exception.
 */
package unnamed

import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class QuickAdapterBase {

    fun bindViewHolder(helper: BaseViewHolder) {
        throw NullPointerException()
    }

    fun getDraggableModule(): DraggableModule {
        throw NullPointerException()
    }

    fun getLoadMoreModule(): LoadMoreModule {
        throw NullPointerException()
    }

    fun hasLoadMore(): Boolean {
        throw NullPointerException()
    }

    fun onItemRemoved(adapterPosition: Int) {
        throw NullPointerException()
    }

}
