/*
 * Defines five fixed color themes for bill cards. Each theme bundles a two-color background
 * gradient, the text, edit icon and divider colors, and two drawable resource ids. The instances
 * live as private companion values and are exposed through getters. styleForIndex picks one from
 * an optional integer and falls back to red.
 */
package unnamed

import androidx.compose.ui.graphics.Color

// 卡片背景渐变色
val blueGradientColors: List<Color> = listOf(Color(0xFFEEFAFF), Color(0xFFE2F4FF))
val pinkGradientColors: List<Color> = listOf(Color(0xFFFFF4EE), Color(0xFFFAEAEC))
val greenGradientColors: List<Color> = listOf(Color(0xFFF0FFF3), Color(0xFFE3FAF1))
val orangeGradientColors: List<Color> = listOf(Color(0xFFFFF6EA), Color(0xFFFFECD7))
val yellowGradientColors: List<Color> = listOf(Color(0xFFFFF9E1), Color(0xFFFFF6D6))

/**
 * With this annotation, the generated copy takes the constructor's internal visibility, so code
 * outside the module can neither build nor copy new theme combinations.
 */
@ConsistentCopyVisibility
data class BillStyle internal constructor(
    val gradientBgColors: List<Color>,
    val textColor: Color,
    val detailEditIconColor: Color,
    val dividerColor: Color,
    val addBillTopBg: Int,
    val cardDetailTopBg: Int,
) {
    companion object {
        /**
         * Each theme is created once, when the companion is initialized, and every caller then
         * shares that same instance.
         */
        private val RED =
            BillStyle(
                gradientBgColors = pinkGradientColors,
                textColor = Color(0xFFA14F5F),
                detailEditIconColor = Color(0xFFD8202B),
                dividerColor = Color(0xFFEFADB7),
                addBillTopBg = R.drawable.bg_add_bill_top_red,
                cardDetailTopBg = R.drawable.bg_card_top_red,
            )
        private val BLUE =
            BillStyle(
                gradientBgColors = blueGradientColors,
                textColor = Color(0xFF3A6C85),
                detailEditIconColor = Color(0xFF0074AE),
                dividerColor = Color(0xFF85C1DE),
                addBillTopBg = R.drawable.bg_add_bill_top_blue,
                cardDetailTopBg = R.drawable.bg_card_top_blue,
            )
        private val GREEN =
            BillStyle(
                gradientBgColors = greenGradientColors,
                textColor = Color(0xFF538C76),
                detailEditIconColor = Color(0xFF23966A),
                dividerColor = Color(0xFF96BDAE),
                addBillTopBg = R.drawable.bg_add_bill_top_green,
                cardDetailTopBg = R.drawable.bg_card_top_green,
            )
        private val ORANGE =
            BillStyle(
                gradientBgColors = orangeGradientColors,
                textColor = Color(0xFFA14F3D),
                detailEditIconColor = Color(0xFFD33807),
                dividerColor = Color(0xFFE8AF96),
                addBillTopBg = R.drawable.bg_add_bill_top_orange,
                cardDetailTopBg = R.drawable.bg_card_top_orange,
            )
        private val YELLOW =
            BillStyle(
                gradientBgColors = yellowGradientColors,
                textColor = Color(0xFFA26E3D),
                detailEditIconColor = Color(0xFFB55D1C),
                dividerColor = Color(0xFFDEB585),
                addBillTopBg = R.drawable.bg_add_bill_top_yellow,
                cardDetailTopBg = R.drawable.bg_card_top_yellow,
            )

        /**
         * Only 2 to 5 get their own theme, and any other value, including null, 0, 1 or 6, yields
         * red; for example, styleForIndex(4) gives blueStyle and styleForIndex(null) gives
         * redStyle.
         */
        fun styleForIndex(index: Int?) =
            when (index) {
                2 -> orangeStyle
                3 -> yellowStyle
                4 -> blueStyle
                5 -> greenStyle
                else -> redStyle
            }

        /**
         * These getters return the stored instances rather than new ones, so repeated reads
         * compare equal by reference.
         */
        val blueStyle get() = BLUE
        val greenStyle get() = GREEN
        val orangeStyle get() = ORANGE
        val redStyle get() = RED
        val yellowStyle get() = YELLOW
    }
}
