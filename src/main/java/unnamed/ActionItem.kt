/*
 * Holds an optional key and a title, plus a private click callback that no getter returns.
 */
package unnamed

data class ActionItem (
    private val key: Any? = null,
    private val title: String,
    private val onClick: () -> Unit = {}
){
    fun getKey(): Any? {
        return key
    }

    fun getTitle(): String {
        return title
    }
}
