package unnamed

import coil.size.Size as ItemRequest

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

/**
 * Validation runs on the main thread, and checkReady runs on a worker thread.
 */
interface ItemValidator {
    @MainThread
    fun validateItem(request: ItemRequest): Boolean

    @WorkerThread
    fun checkReady(): Boolean
}
