/*
 * A validator whose checks all return the flag fixed at construction.
 */
package unnamed

import coil.size.Size

internal class ConstantFlag(private val value: Boolean) : ItemValidator {
    override fun validateItem(request: Size): Boolean = value

    override fun checkReady(): Boolean = value
}
