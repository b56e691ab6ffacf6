package unnamed

/**
 * One card of the interest-free-period list as its click actions name it: the CreditVo the list holds.
 */
typealias FreePeriodItem = CreditVo
