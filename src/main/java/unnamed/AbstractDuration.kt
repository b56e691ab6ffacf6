/*
 * Abstract base exposing one Long duration value that each subclass must supply.
 */
package unnamed

abstract class AbstractDuration {
  abstract val duration: Long
}
