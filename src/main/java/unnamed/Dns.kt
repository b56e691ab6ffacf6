/*
 * Defines hostname-to-address lookup, with a default system implementation backed by
 * InetAddress.getAllByName.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface Dns {
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        // SystemDns wraps InetAddress.getAllByName with null-handling
        @JvmField
        val system: Dns = SystemDns()

        class SystemDns : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                try {
                    return InetAddress.getAllByName(hostname).toList()
                } catch (e: NullPointerException) {
                    // A NullPointerException from the platform lookup is rethrown as
                    // UnknownHostException, with the original as its cause, so callers handle only
                    // the declared exception.
                    val ex = UnknownHostException("Broken system behaviour for dns lookup of ${hostname}")
                    ex.initCause(e)
                    throw ex
                }
            }
        }
    }
}
