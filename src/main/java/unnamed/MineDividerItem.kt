package unnamed

/**
 * The gap between two groups of the mine page's list (view type 0, a spacer row).
 */
class MineDividerItem : TypeProvider2 {
    override val type: Int
        get() = 0
}
