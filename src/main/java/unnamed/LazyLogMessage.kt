/*
 * Defers building a tagged log line until invoked, calling the message supplier again on each
 * invocation.
 */
package unnamed

class LazyLogMessage(
    private val businessType: String?, private val moduleType: String?,
    private val tag: String, private val messageToLazy: () -> String,
    private val map: Map<String, String>?,
) : () -> String {
    override fun invoke(): String {
        return "businessType:$businessType moduleType:$moduleType tag:$tag message:${messageToLazy()} extraData:$map"
    }

}
