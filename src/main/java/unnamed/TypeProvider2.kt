package unnamed

/**
 * 类型提供者
 */
interface TypeProvider2 {
    /**
     * @return the type of this item.
     */
    val type: Int
}
