package unnamed

import android.content.Context

/**
 * A handler of links opened in a web page (SchemeProcessor): true when it took the link.
 */
interface RouteInterceptor {

    fun intercept(context: Context, url: String): Boolean
}
