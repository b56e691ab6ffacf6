/*
 * A no-op callback for places that need a handler.
 */
package unnamed

object EmptyAction : () -> Unit {
  override fun invoke() = Unit
}
