/*
 * Renders the free-period screen with Jetpack Compose. FreePeriodScreen reads the view model's
 * uiState, shows no body while isLoading is true, and then chooses between a populated list and an
 * empty-state layout. The populated path builds a LazyColumn with a header for the first top card,
 * one FreePeriodItemCard row per card, and an add-card item. The empty path shows a guide image, a
 * captioned divider and a sample reminder card with fixed text; tapping that card runs
 * ClickTrackAction, and an EventReportEffect logs an event. The view model is passed down so that
 * clicks and header or add-card content can reach it.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.R
import com.cymevik.repayment.compose.ext.noRippleClickable
import com.cymevik.repayment.compose.ext.rippleClickable
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.BillStyle
import unnamed.CardIcon
import unnamed.CommonTopBar
import unnamed.EventReportEffect
import unnamed.ThemeColors
import unnamed.FreePeriodCard

/**
 * Builds the populated list. It is only reached from FreePeriodScreen when at least one of
 * uiState.cards or uiState.topCards is non-empty.
 */
@Composable
private fun FreePeriodContent(vm: FreePeriodVM) {
    // Collects vm.uiState here as well, so this list recomposes from its own state reads and not
    // from values the parent passes in.
    val uiState by vm.uiState.collectAsState()
    val bestCard = uiState.topCards.firstOrNull()
    // The header shows the first top card's freeDays, or 0 when that field is null. A null
    // bestCard means no header is emitted, so the 0 fallback only matters for a card whose
    // freeDays is null.
    val freeDays = bestCard?.freeDays ?: 0
    LazyColumn(
        modifier = Modifier
            .navigationBarsPadding()
            .background(AppTheme.colors.listBackground)
            .fillMaxSize(),
    ) {
        // Item order in the list: the header first (only when topCards has an entry), then one row
        // per entry in uiState.cards, then the add-card item last.
        if (bestCard != null) {
            item {
                // The header gets both the derived values and the whole uiState and vm, so it can
                // read other state or call back into the view model.
                FreePeriodItemContent(freeDays, bestCard, uiState, vm)
            }
        }
        // Each row's click lambda captures its own card, so a tap forwards exactly that card to
        // vm.onCardClick.
        items(uiState.cards) { card ->
            FreePeriodItemCard(
                modifier = Modifier,
                card = card,
                onClick = {
                    vm.onCardClick(card)
                }
            )
        }
        item {
            // AddCardItemContent is created from vm, and its renderItem gets this LazyItemScope,
            // so its content is drawn inside the list item's scope.
            AddCardItemContent(vm).renderItem(this)
        }
    }
}

/**
 * Empty-state layout. verticalScroll lets the fixed-size images and the card scroll when they are
 * taller than the screen.
 */
@Composable
private fun FreePeriodEmptyContent(vm: FreePeriodVM) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Guide image at a fixed 268.8 by 145.6 dp, 61 dp below the top.
        Image(
            painter = painterResource(id = R.drawable.free_card_guid),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 61.dp)
                .size(width = 268.8.dp, height = 145.6.dp),
        )
        Text(
            text = "暂无免息期提醒",
            color = AppTheme.colors.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        Row(
            modifier = Modifier
                .padding(top = 66.dp)
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This Spacer and the one at the end both have weight 1f, so they split the Row's
            // leftover width equally and keep the caption and the two dots centred between two 0.5
            // dp lines at 20% alpha.
            Spacer(
                modifier = Modifier
                    .alpha(0.2f)
                    .weight(1f)
                    .height(0.5.dp)
                    .background(ThemeColors.lineColor())
            )
            // Padding comes before size, so the dot is 5 dp with 3 dp on the left and 5 dp on the
            // right, 13 dp in all. The second dot mirrors it as 5 + 5 + 3.
            Image(
                painter = painterResource(id = R.drawable.oval_empty),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.2f)
                    .padding(
                        start = 3.dp,
                        end = 5.dp
                    )
                    .size(5.dp),
            )
            Text(
                text = "推荐您设置以下卡片获取免息期提醒",
                color = AppTheme.colors.text,
                fontSize = 12.sp
            )
            Image(
                painter = painterResource(id = R.drawable.oval_empty),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.2f)
                    .padding(
                        start = 5.dp,
                        end = 3.dp
                    )
                    .size(5.dp),
            )
            Spacer(
                modifier = Modifier
                    .alpha(0.2f)
                    .weight(1f)
                    .height(0.5.dp)
                    .background(ThemeColors.lineColor())
            )
        }
        // Modifier order matters here. Both paddings come before noRippleClickable, so the 21 dp
        // top gap and the 12 dp side margins are not clickable. The gradient background follows
        // height(112.dp), so it fills the 112 dp rounded block. The last horizontal padding only
        // insets the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 21.dp)
                .padding(horizontal = 12.dp)
                .noRippleClickable {
                    // ClickTrackAction is built with vm, and the result is invoked right away on
                    // each tap.
                    ClickTrackAction(vm)()
                }
                .height(112.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = BillStyle.redStyle.gradientBgColors
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 12.dp)
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        top = 24.dp,
                        bottom = 24.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding 5 dp and 6 dp sit outside a 22 dp circle with a pink fill and a 1 dp
                // white border. The inner 3 dp padding leaves the icon 22 − 2×3 = 16 dp inside the
                // circle.
                Image(
                    painter = painterResource(id = R.drawable.card_icon_default),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = 5.dp,
                            end = 6.dp
                        )
                        .size(22.dp)
                        .background(
                            color = Color(0xFFF7E2E1),
                            shape = CircleShape
                        )
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = CircleShape
                        )
                        .padding(3.dp)
                )
                Text(
                    text = "信用卡提醒",
                    color = AppTheme.colors.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The weighted Spacer pushes the date text and the alarm icon to the right end of
                // the row.
                Spacer(Modifier.weight(1f))
                Text(
                    text = "还款日期：12月5日",
                    color = AppTheme.colors.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Image(
                    painter = painterResource(id = R.drawable.alarm_clock_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(17.dp)
                )

            }
            // Full-width 0.5 dp divider between the header row and the amount row, drawn in the
            // red style's divider colour at 20% alpha.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .alpha(0.2f)
                    .background(BillStyle.redStyle.dividerColor)
            )
            Row(
                modifier = Modifier
                    .padding(
                        start = 4.dp,
                        top = 9.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "账单金额：",
                    color = AppTheme.colors.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = "设置账单金额",
                    color = AppTheme.colors.text,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .padding(start = 1.dp)
                        .alpha(0.3f)
                )
            }
        }

        // The effect is keyed on vm.hashCode(). Its lambda sends one fixed event name to
        // EventTracker.logEvent.
        EventReportEffect(key = vm.hashCode()) {
            EventTracker.logEvent("免息期页_免息期提醒卡片_曝光")
        }
    }

}

/**
 * One card row. The caller's modifier starts the chain, so anything it adds applies outside the
 * clip and the background.
 */
@Composable
internal fun FreePeriodItemCard(
    modifier: Modifier,
    card: FreePeriodCard,
    onClick: () -> Unit
) {
    // clip comes before background and rippleClickable, so both the fill and the ripple follow the
    // 12 dp rounded corners. The padding comes after the click modifier, so the whole 68 dp row
    // stays tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.card)
            .height(68.dp)
            .rippleClickable(onClick = onClick)
            .padding(
                start = 14.dp,
                end = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // CardIcon.painter turns card.icon into the 20 dp leading icon.
        Image(
            painter = CardIcon.painter(card.icon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 7.dp)
                .size(20.dp)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = card.name,
                color = AppTheme.colors.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(bottom = 3.dp)
            )

            Row(
                modifier = Modifier.height(17.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The repay day is appended to the label by string concatenation, so whatever
                // card.repayDay's toString gives is shown as is.
                Text(
                    text = "还款日：" + card.repayDay,
                    fontSize = 12.sp,
                    color = ThemeColors.secondaryTextColor()
                )
            }
        }
        // The weighted Spacer pushes the day count and its badge to the right edge.
        Spacer(Modifier.weight(1f))
        // A null freeDays is shown as "0". For example, freeDays = 23 shows "23" at 40 sp in the
        // DIN medium font.
        Text(
            text = (card.freeDays ?: 0).toString(),
            modifier = Modifier,
            color = AppTheme.colors.text,
            fontSize = 40.sp,
            fontFamily = FontFamily(Font(R.font.din_medium))
        )
        // Padding comes before background, so the 5 dp gap stays unfilled and the badge colour
        // only covers the fixed 34 by 20 dp box around the unit text.
        Box(
            modifier = Modifier
                .padding(start = 5.dp)
                .background(
                    ThemeColors.badgeColor(),
                    RoundedCornerShape(4.dp)
                )
                .size(
                    width = 34.dp,
                    height = 20.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "天",
                color = AppTheme.colors.text,
                fontSize = 12.sp,
            )
        }

    }
}

/**
 * Public entry point of the screen. It collects uiState and places the body inside a Scaffold
 * whose top bar uses the same state.
 */
@Composable
fun FreePeriodScreen(vm: FreePeriodVM) {
    val uiState by vm.uiState.collectAsState()
    // The navigation slot gets uiState and vm, while the actions slot only gets vm.
    Scaffold(
        topBar = {
            CommonTopBar(
                title = "免息期",
                navigationIcon = {
                    FreePeriodTopBarNavigation(uiState, vm)
                },
                actions = {
                    FreePeriodTopBarActions(vm)
                },
                backgroundColor = AppTheme.colors.background,
                dividerHeight = 0.5.dp,
                showDivider = true,
                statusBarPadding = true
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // Nothing is shown while the data is loading
            if (!uiState.isLoading) {
                // The empty layout needs both lists to be empty. If topCards has one entry and
                // cards is empty, FreePeriodContent still shows the header and the add-card item.
                if (uiState.cards.isEmpty() && uiState.topCards.isEmpty()) {
                    FreePeriodEmptyContent(vm)
                } else {
                    FreePeriodContent(vm)
                }
            }
        }
    }
}
