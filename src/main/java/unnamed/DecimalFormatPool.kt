/*
 * Holds four per-thread DecimalFormat slots, created at first load, so each thread starts with
 * null in every slot.
 */
package unnamed

import java.text.DecimalFormat

object DecimalFormatPool {
  const val DEBUG = false
  val decimalFormatLocals = arrayOfNulls<ThreadLocal<DecimalFormat?>>(4)

  init {
    var i = 0
    while (i < decimalFormatLocals.size) {
      decimalFormatLocals[i] = ThreadLocal<DecimalFormat?>()
      i++
    }
  }
}
