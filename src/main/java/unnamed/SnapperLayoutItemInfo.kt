/*
 * Abstract index, offset and size of one laid-out item, with a readable toString.
 */
package unnamed

abstract class SnapperLayoutItemInfo {
    /**
     * 索引
     */
    abstract val index: Int
    /**
     * 偏移
     */
    abstract val offset: Int
    abstract val size: Int

    override fun toString(): String {
        return "SnapperLayoutItemInfo(index=$index, offset=$offset, size=$size)"
    }
}
