/*
 * Immutable pairing of a bill's info with its optional transactions, collapsed by default.
 */
package unnamed

data class BillGroup(val groupId: Long,
                     val expand: Boolean = false,
                     val billInfo: BillInfo,
                     val transList: List<TransactionVo>? = null
)
