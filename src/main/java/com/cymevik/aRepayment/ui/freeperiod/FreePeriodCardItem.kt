package com.cymevik.aRepayment.ui.freeperiod

import unnamed.CreditVo

/**
 * The card the header of the interest-free-period list is drawn for (the first of the top group).
 */
typealias FreePeriodCardItem = CreditVo
