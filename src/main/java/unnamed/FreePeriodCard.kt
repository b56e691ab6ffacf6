package unnamed

/**
 * One card of the interest-free-period list: the screen's name for the CreditVo the list holds.
 */
typealias FreePeriodCard = CreditVo
