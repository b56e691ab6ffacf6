package unnamed

/**
 * The drawable ids of the common Compose icons.
 */
object IconResources {
    val add: Int = R.drawable.add
    val back: Int = R.drawable.back
    val checkmark: Int = R.drawable.checkmark
    val checkmark2: Int = R.drawable.checkmark2
    val close: Int = R.drawable.close
    val more: Int = R.drawable.more
    val search: Int = R.drawable.search
    val message: Int = R.drawable.message
    val assist_arrow_right: Int = R.drawable.assist_arrow_right
    val assist_arrow_right2: Int = R.drawable.assist_arrow_right2
    val assist_triangle_down_square: Int = R.drawable.assist_triangle_down_square

    val backIcon: Int get() = back
    val arrowRightIcon: Int get() = assist_arrow_right
    val messageIcon: Int get() = message
    val triangleDownSquareIcon: Int get() = assist_triangle_down_square
}
