package unnamed

import java.net.URLEncoder

/**
 * The bill-import pages' parameters as they go into statistics.
 */
object ParamEncoder {

    /** A bank name (or any text) URL-encoded as UTF-8, e.g. "招商银行" -> "%E6%8B%9B...". */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
