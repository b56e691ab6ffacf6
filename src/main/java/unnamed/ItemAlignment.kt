/*
 * Three functions that compute an item's offset from the layout's getViewportSize and getItemCount
 * values and the item's size. For example, centering with values 0 and 100 and an item size of 20
 * gives 0 + (100 − 0 − 20) / 2 = 40.
 */
package unnamed

/**
 * item 相对于布局的对齐方式，返回 item 应处的偏移量。
 */
public object ItemAlignment {
    /** 与起始位置对齐 */
    @JvmField
    public val startAlignment: (ListScrollController, SnapperLayoutItemInfo) -> Int = { layout, _ -> layout.getViewportSize() }

    /** 在起止位置之间居中 */
    @JvmField
    public val centerAlignment: (ListScrollController, SnapperLayoutItemInfo) -> Int = { layout, item ->
        layout.getViewportSize() + (layout.getItemCount() - layout.getViewportSize() - item.getSize()) / 2
    }

    /** 与结束位置对齐 */
    @JvmField
    public val endAlignment: (ListScrollController, SnapperLayoutItemInfo) -> Int = { layout, item -> layout.getItemCount() - item.getSize() }

    /**
     * Returns the same function instance as centerAlignment.
     */
    public fun getCenterAlignment() = centerAlignment
}
