package unnamed

/**
 * The name of a reminder's repeat period (remindType), as the add-bill repeat dialog lists them.
 * A missing or unknown type has no name.
 */
object RepayPeriodLabels {

    fun repayPeriodName(remindType: Int?): String = when (remindType) {
        1 -> "无"
        2 -> "每周"
        3 -> "每月"
        4 -> "每季度"
        5 -> "每半年"
        6 -> "每年"
        7 -> "每两周"
        8 -> "每两月"
        else -> ""
    }
}
