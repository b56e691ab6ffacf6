package unnamed

/**
 * Colours of a day of the bill calendar, by what falls due on it: the day number's colour, the
 * selection ring, and the layers of the day circle (a drop shadow, a radial fill, a three-stop
 * vertical fill and a three-stop outline). A null layer is not drawn.
 */
enum class TypedColor(
    val textColor: Int,
    val selectBorderColor: Int,
    val shadowColor: Int? = null,
    val radialGradientColors: List<Int>? = null,
    val linearGradientColors: List<Int>? = null,
    val borderGradientColors: List<Int>? = null,
) {
    // 普通日期：黑色70%文字，无色块
    DEFAULT_COLOR(0xB3000000.toInt(), 0xFF1A1A1A.toInt()),

    // 还款日：浅杏色色块
    REPAY_DAY_COLOR(
        0xFF8C5A46.toInt(),
        0xFFE2BAAA.toInt(),
        0x33C98A70,
        listOf(0xFFFFFBF8.toInt(), 0xFFFCEDE4.toInt()),
        listOf(0x00FFFFFF, 0x33FCE2D4, 0x66F8D6C4),
        listOf(0xFFF3D9CB.toInt(), 0xFFE2BAAA.toInt(), 0xFFD9A995.toInt()),
    ),

    // 逾期：红色色块，白色文字
    OVERDUE_DAY_COLOR(
        0xFFFFFFFF.toInt(),
        0xFFF74942.toInt(),
        0x4DF74942,
        listOf(0xFFFF8F86.toInt(), 0xFFF74942.toInt()),
        listOf(0x00FFFFFF, 0x1AFFFFFF, 0x33D8202B),
        listOf(0xFFFFB3AD.toInt(), 0xFFF74942.toInt(), 0xFFD8202B.toInt()),
    ),
}
