/*
 * Contract with a main-thread check of a Coil Size and a worker-thread readiness check.
 */
package unnamed

import coil.size.Size

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

interface ItemValidator {
    @MainThread
    fun validateItem(request: Size): Boolean

    @WorkerThread
    fun checkReady(): Boolean
}
