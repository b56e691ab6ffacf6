/*
 * Hosts a drag-to-reorder category editor. It inflates a layout, puts a CategoryEditAdapter into
 * its RecyclerView on a four-column grid and attaches an ItemTouchHelper driven by an
 * ItemDragHelperCallback. Callers set fixed positions and a click listener, and read back the
 * adapter's two item lists. All of these go through mAdapter, which setupViews fills in from both
 * constructors.
 */
package com.ixterio.ui.forumview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import unnamed.LayoutRes3
import unnamed.ViewIds3

class ForumView : FrameLayout {

    internal lateinit var tvBtnEdit: TextView
    private lateinit var mAdapter: CategoryEditAdapter
    private val dragCallback = ItemDragHelperCallback()

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        setupViews()
    }

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        setupViews()
    }

    fun setupViews() {
        addView(
            LayoutInflater.from(context).inflate(LayoutRes3.forumview_edit, this, false)
        )
        // The grid has four spans per row, and the lookup below decides how many spans each item
        // takes.
        val gridLayoutManager = GridLayoutManager(context, 4).apply {
            findViewById<RecyclerView>(ViewIds3.recyclerview).layoutManager = this
        }
        val itemTouchHelper = ItemTouchHelper(this.dragCallback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(ViewIds3.recyclerview))
        this.mAdapter = CategoryEditAdapter(
            context, itemTouchHelper, ArrayList(), ArrayList()
        )
        val spi = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = this@ForumView.mAdapter.getItemViewType(position)
                // View types 1 and 3 take one span, so four of them fit in a row. Any other type
                // takes all 4 spans and fills the full width.
                return if (itemViewType != 1 && itemViewType != 3) {
                    4
                } else {
                    1
                }
            }
        }
        gridLayoutManager.spanSizeLookup = spi
        // The adapter gets an empty callback, so its events are ignored here.
        this.mAdapter.setCallback { }
        findViewById<RecyclerView>(ViewIds3.recyclerview).adapter = this.mAdapter
        tvBtnEdit = findViewById(ViewIds3.tv_btn_edit)
    }

    /**
     * The same positions go to both the adapter and the drag callback, so the items shown as fixed
     * and the items that can be dragged stay in step.
     */
    fun setFixedPosition(vararg fixedPosition: Int) {
        this.mAdapter.setFixedPosition(*fixedPosition)
        this.dragCallback.setFixedPosition(*fixedPosition)
    }

    fun setOnMyChannelItemClickListener(listener: OnItemClickListener) {
        this.mAdapter.setOnMyChannelItemClickListener { v, i -> listener.onItemClick(v, i) }
    }

    fun getContentView(): FrameLayout {
        return this.findViewById(ViewIds3.category_content_fl)
    }

    fun getFirstItems(): List<CategoryItem> {
        return this.mAdapter.firstItems
    }

    fun getSecondItems(): List<CategoryItem> {
        return this.mAdapter.secondItems
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, i: Int)
    }
}
