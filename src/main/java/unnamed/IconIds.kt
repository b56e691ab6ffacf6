/*
 * Exposes Int icon ids from IconResources under uniform names; each property is a getter, so
 * IconResources is read on every access rather than cached.
 */
package unnamed

object IconIds {
    val addIcon: Int
        get() = IconResources.add

    val backIcon: Int
        get() = IconResources.back

    val checkmarkIcon: Int
        get() = IconResources.checkmark

    val checkmark2Icon: Int
        get() = IconResources.checkmark2

    val closeIcon: Int
        get() = IconResources.close

    val moreIcon: Int
        get() = IconResources.more

    val searchIcon: Int
        get() = IconResources.search
}
