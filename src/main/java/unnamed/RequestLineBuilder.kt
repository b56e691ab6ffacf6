/*
 * Assembles an HTTP/1.1 request line from request.h(), a space, a target and " HTTP/1.1"; the
 * target is request.k() appended as is when shouldUseAbsoluteUrl holds, otherwise formatUrl's path
 * with an optional query.
 */
package unnamed

import java.net.Proxy

object RequestLineBuilder {
    fun build(request: he2, proxyType: Proxy.Type): String {
        val requestTarget = StringBuilder()
            .append(request.h())
            .append(' ')
            .apply {
                if (shouldUseAbsoluteUrl(request, proxyType)) {
                    append(request.k())
                } else {
                    append(formatUrl(request.k()))
                }
            }
            .append(" HTTP/1.1")
        return requestTarget.toString()
    }

    // Requests sent through a plain HTTP proxy carry the full URL in the request line.
    fun shouldUseAbsoluteUrl(request: he2, proxyType: Proxy.Type): Boolean =
        !request.g() && proxyType == Proxy.Type.HTTP

    fun formatUrl(url: lu0): String {
        val path = url.d()
        val query = url.f()
        // A null query gives the bare path: path "/a" with query "x=1" gives "/a?x=1", with null
        // gives "/a", and an empty query gives "/a?".
        return if (query != null) path + "?" + query else path
    }
}
