package com.ixterio.ui.forumview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import unnamed.ItemMoveListener

/**
 * The channel editor's list: a "我的频道" header with an edit button, my channels, a "更多频道"
 * header, then the other channels. Outside edit mode a tap on one of my channels goes to the
 * listener; in edit mode my channels can be dragged into a new order or tapped to move them to the
 * others, and a tap on another channel adds it to mine. Fixed positions stay where they are. The
 * callback hears every change of the two lists.
 */
class CategoryEditAdapter(
    private val context: Context,
    private val itemTouchHelper: ItemTouchHelper,
    val firstItems: ArrayList<CategoryItem>,
    val secondItems: ArrayList<CategoryItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveListener {

    companion object {
        const val TYPE_MY_HEADER = 0
        const val TYPE_MY = 1
        const val TYPE_OTHER_HEADER = 2
        const val TYPE_OTHER = 3
    }

    private var callback: (() -> Unit)? = null
    private var myChannelClickListener: ((View, Int) -> Unit)? = null
    private val fixedPositions = HashSet<Int>()
    var isEditMode = false
        private set

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setOnMyChannelItemClickListener(listener: (View, Int) -> Unit) {
        myChannelClickListener = listener
    }

    fun setFixedPosition(vararg positions: Int) {
        fixedPositions.clear()
        fixedPositions.addAll(positions.toList())
    }

    override fun getItemCount(): Int = firstItems.size + secondItems.size + 2

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_MY_HEADER
        position <= firstItems.size -> TYPE_MY
        position == firstItems.size + 1 -> TYPE_OTHER_HEADER
        else -> TYPE_OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(context).apply {
            gravity = if (viewType == TYPE_MY || viewType == TYPE_OTHER) Gravity.CENTER else Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == TYPE_MY || viewType == TYPE_OTHER) 14f else 16f)
            setTextColor(Color.parseColor("#333333"))
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, context.resources.displayMetrics).toInt()
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        when (getItemViewType(position)) {
            TYPE_MY_HEADER -> {
                view.text = if (isEditMode) "我的频道    完成" else "我的频道    编辑"
                view.setOnClickListener { setEditMode(!isEditMode) }
            }
            TYPE_OTHER_HEADER -> {
                view.text = "更多频道"
                view.setOnClickListener(null)
            }
            TYPE_MY -> {
                view.text = firstItems[position - 1].name
                view.setOnClickListener { v -> onMyChannelClick(v, holder) }
                view.setOnTouchListener { _, event ->
                    if (isEditMode && event.actionMasked == MotionEvent.ACTION_DOWN && holder.bindingAdapterPosition !in fixedPositions) {
                        itemTouchHelper.startDrag(holder)
                    }
                    false
                }
            }
            else -> {
                view.text = secondItems[position - firstItems.size - 2].name
                view.setOnClickListener { addToMine(holder.bindingAdapterPosition) }
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
        notifyDataSetChanged()
    }

    private fun onMyChannelClick(view: View, holder: RecyclerView.ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        if (!isEditMode) {
            myChannelClickListener?.invoke(view, position - 1)
        } else if (position !in fixedPositions) {
            // Back to the others, at their head.
            secondItems.add(0, firstItems.removeAt(position - 1))
            notifyItemMoved(position, firstItems.size + 2)
            callback?.invoke()
        }
    }

    private fun addToMine(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        firstItems.add(secondItems.removeAt(position - firstItems.size - 2))
        notifyItemMoved(position, firstItems.size)
        callback?.invoke()
    }

    override fun onItemMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPosition: Int, toPosition: Int) {
        val item = firstItems.removeAt(fromPosition - 1)
        firstItems.add(toPosition - 1, item)
        notifyItemMoved(fromPosition, toPosition)
        callback?.invoke()
    }
}
