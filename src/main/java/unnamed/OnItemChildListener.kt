/*
 * Callback for a click on a child view inside an adapter item.
 */
package unnamed

interface OnItemChildListener {
    fun onItemChildClick(holder: ItemHolder<*>, position: Int)
}
