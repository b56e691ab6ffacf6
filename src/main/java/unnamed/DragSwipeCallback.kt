/*
 * Declares drag and swipe hooks for RecyclerView items: attaching to a list, selection and move
 * callbacks taking view holders, a draw callback given a canvas and offsets, and clean-up when a
 * view is cleared or recycled. The open members can be overridden by subclasses, while attachTo,
 * onItemSelected and the two enabled flags are final and cannot be replaced.
 */
package unnamed

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class DragSwipeCallback {
    fun attachTo(view: RecyclerView) {
        throw NullPointerException()
    }
    fun onItemSelected(holder: BaseViewHolder) {
        throw NullPointerException()
    }
    /**
     * Both flags are computed by getters on each read, so the class keeps no field for them.
     */
    val isDragEnabled: Boolean
        get() = throw NullPointerException()
    val isItemViewSwipeEnabled: Boolean
        get() = throw NullPointerException()
    open fun isLongPressDragEnabled(): Boolean {
        throw NullPointerException()
    }
    open fun onMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
    open fun onSelected(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
    open fun onItemDismissed(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
    open fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
    open fun onChildDraw(c: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
        throw NullPointerException()
    }
    open fun clearView(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
    open fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }
}
