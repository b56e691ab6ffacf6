/*
 * Both main-thread hooks take a Coil RequestDelegate and leave it untouched.
 */
package unnamed

import androidx.annotation.MainThread

import coil.request.RequestDelegate

object RequestLifecycles {
    @JvmStatic
    @MainThread
    fun startRequest(delegate: RequestDelegate) {

    }

    @JvmStatic
    @MainThread
    fun completeRequest(delegate: RequestDelegate) {

    }
}
