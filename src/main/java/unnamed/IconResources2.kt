/*
 * Exposes four IconResources entries through getters, so each read looks the value up again.
 */
package unnamed

object IconResources2 {
    val triangleDownSquareIcon get() = IconResources.assist_triangle_down_square

    val arrowRightIcon get() = IconResources.assist_arrow_right

    val arrowRight2Icon get() = IconResources.assist_arrow_right2

    val messageIcon get() = IconResources.message
}
