package com.ixterio.ui.forumview

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import unnamed.ItemMoveListener

/**
 * Lets the user drag "my" channels (view type 1) into a new order, never over or away from a fixed
 * position; the adapter, an ItemMoveListener, moves the item. Drags start from the adapter (in edit
 * mode), not from a long press, and nothing is swiped away.
 */
class ItemDragHelperCallback : ItemTouchHelper.Callback() {

    private val fixedPositions = HashSet<Int>()

    fun setFixedPosition(vararg positions: Int) {
        fixedPositions.clear()
        fixedPositions.addAll(positions.toList())
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder.itemViewType != CategoryEditAdapter.TYPE_MY || viewHolder.bindingAdapterPosition in fixedPositions) {
            return makeMovementFlags(0, 0)
        }
        val drag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (target.itemViewType != viewHolder.itemViewType || target.bindingAdapterPosition in fixedPositions) {
            return false
        }
        (recyclerView.adapter as? ItemMoveListener)?.onItemMoved(
            recyclerView, viewHolder, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition
        )
        return true
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
