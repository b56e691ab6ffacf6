/*
 * Draws the loan-project screen from the state that LoanProjectVM exposes, and sends user actions
 * back to it as direct calls or dispatched LoanProjectEvent values. Once loading ends,
 * LoanProjectScreen picks between an empty view and a lazy list: a summary card (LoanSummaryCard)
 * followed by one LoanProjectItem per loan. The summary card and the items share PercentCard for
 * their progress bars, with PercentStyle choosing the colours. Each item works out a status badge,
 * a due-date label through the dueLabel extension and two amounts, then shrinks two font sizes
 * until its amount row fits. In demo mode a tip card covers the bottom of the screen and items
 * report an exposure event.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM
import com.cymevik.repayment.compose.ext.alphaClick
import com.cymevik.repayment.compose.ext.noRippleClickable

/**
 * Root screen: a Box that stacks the page background, a 144dp header image, the title bar with
 * content, and an optional demo tip card, in that drawing order, so later children paint over
 * earlier ones.
 */
@Composable
fun LoanProjectScreen(vm: LoanProjectVM) {
    // Recomposes on every emission of vm.state; the child composables collect the same flow on
    // their own instead of receiving the state as a parameter.
    val uiState by vm.state.collectAsState()
    // A null header image and an empty one are treated alike.
    val background = uiState.config.headerImage ?: ""
    // Typed Any because it holds either a bundled drawable id (the fallback when the configured
    // image is blank) or the configured string, and both go to ImagePainters.rememberPainter.
    val imageResId: Any = if (background.isEmpty()) R.drawable.cover_aue_item else background

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Fills the whole screen with the page colour underneath the header image, which only
        // covers the top 144dp.
        Spacer(modifier = Modifier.fillMaxSize().background(ThemeColors.pageBackground))
        Image(
            painter = ImagePainters.rememberPainter(imageResId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(144.dp),
            contentScale = ContentScale.Crop,
        )

        // Only this Column gets systemBarsPadding, so the background and header image behind it
        // still reach under the status bar while the title and list stay clear of it.
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a back button the title takes the spare width and is centred between the
                // two icons; without one it sits at the start, in a larger font, and a weighted
                // Spacer pushes the add icon to the end.
                if (uiState.showBackButton) {
                    Image(
                        painter = painterResource(IconResources.backIcon),
                        contentDescription = null,
                        modifier = Modifier.alphaClick({
                            // The back icon calls emitLoading on the VM directly instead of
                            // dispatching a LoanProjectEvent.
                            vm.emitLoading()
                        }).size(24.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.text),
                    )
                    Text(
                        text = "我的项目",
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.text,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                } else {
                    Text(
                        text = "我的项目",
                        color = AppTheme.colors.text,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                Image(
                    painter = painterResource(R.drawable.icon_add_dark),
                    contentDescription = null,
                    modifier = Modifier.alphaClick({
                        // Reset is the event behind every add action on this screen: this icon,
                        // the demo tip card, the add-more row and the empty-state button.
                        vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
                    }).size(28.dp),
                )
            }

            // While isLoading is true nothing is drawn below the title bar, neither the empty view
            // nor the list.
            if (!uiState.isLoading) {
                val summary = uiState.summary
                // The empty view needs both an empty summary and no loans; a summary flagged
                // isEmpty with a non-empty loanList still shows the list, and a null summary
                // always shows the empty view.
                if (summary == null || (summary.isEmpty && uiState.loanList.isNullOrEmpty())) {
                    LoanProjectEmptyContent(vm)
                } else {
                    LoanProjectContent(vm)
                }
            }
        }

        // Drawn last in the root Box so it lies over the list; navigationBarsPadding keeps it
        // above the navigation bar, and the 10dp bottom padding lifts it further.
        if (uiState.isDemo) {
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .fillMaxSize()
                    .padding(bottom = 10.dp),
                contentAlignment = Alignment.BottomCenter,
            ) {
                DemoTipCard(from = "贷款项目页") {
                    vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
                }
            }
        }
    }
    // Called outside the root Box, so it is emitted next to the Box in whatever layout hosts
    // LoanProjectScreen.
    ScreenOverlay()
}

/**
 * Lazy list of the summary card, the loan items and, outside demo mode, an add-more row; the 40dp
 * bottom padding leaves room after the last row.
 */
@Composable
private fun LoanProjectContent(vm: LoanProjectVM) {
    val uiState by vm.state.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 40.dp),
    ) {
        val summary = uiState.summary
        if (summary != null) {
            // The eye-icon toggle calls toggleCardVisibility on the VM directly, and the card
            // masks its amounts from isAmountHidden.
            item {
                LoanSummaryCard(
                    summary = summary,
                    hideAmount = uiState.isAmountHidden,
                    onClick = {
                        vm.toggleCardVisibility()
                    }
                )
            }
        }

        val list = uiState.loanList
        // The spacer, the items and the add-more row are all inside this check, so an empty or
        // null list shows only the summary card.
        if (list != null && list.isNotEmpty()) {
            item {
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Items carry no key, so each slot is identified by its position in the list;
            // uiState.isDemo doubles as the reportExposure flag, so exposure events are only sent
            // in demo mode.
            items(list.toList()) { card ->
                LoanProjectItem(card, uiState.isDemo) {
                    vm.dispatchEvent(
                        LoanProjectVM.LoanProjectEvent.NavCardDetail(card)
                    )
                }
            }
            // Demo mode hides the add-more row; the demo tip card offers the same Reset action.
            if (!uiState.isDemo) {
                item {
                    Row(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth()
                            .background(color = AppTheme.colors.card, shape = RoundedCornerShape(12.dp))
                            .height(54.dp)
                            .noRippleClickable({
                                vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
                            }),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_add),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 12.dp)
                                .size(18.dp)
                        )
                        Text(
                            text = "添加更多贷款项目",
                            color = AppTheme.colors.text,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shown when there is no loan data: a picture, a hint text and an outlined add button, inside a
 * vertically scrollable column so the content stays reachable on short screens.
 */
@Composable
private fun LoanProjectEmptyContent(vm: LoanProjectVM) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 76.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.empty_data),
            contentDescription = null,
            modifier = Modifier.size(width = 269.dp, height = 146.dp),
            contentScale = ContentScale.FillWidth,
        )
        Text(
            text = "暂无数据",
            modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
            color = AppTheme.colors.hint,
            fontSize = 14.sp,
        )
        Row(
            modifier = Modifier
                .alphaClick({
                    // The button is sized to 134x36dp after alphaClick, so the clickable area is
                    // exactly the outlined pill.
                    vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
                })
                .size(width = 134.dp, height = 36.dp)
                .border(1.dp, color = Color(0x99FF4143), shape = CircleShape),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AddIcon(Modifier.size(18.dp), 10.8.dp, 0.9.dp, ThemeColors.highlight)
            Text(
                text = "添加贷款项目",
                color = ThemeColors.highlight,
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * Fixed 166dp card: a red vertical gradient, a decorative image drawn over it, then a column with
 * the remaining amount, a progress bar with its text and three monthly figures; onClick is only
 * wired to the eye icon.
 */
@Composable
internal fun LoanSummaryCard(summary: LoanProjectListState, hideAmount: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(top = 8.dp)
            .height(166.dp)
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFFF5046),
                        Color(0xFFFF725F),
                    ),
                ),
                RoundedCornerShape(16.dp),
            ),
    ) {
        Image(
            painter = painterResource(R.drawable.bg_loan_project_list_top_card),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "剩余应还金额 (元)",
                    color = Color.White,
                    fontSize = 12.sp,
                )
                // The icon reflects the current hideAmount value and calls onClick, which flips
                // that value upstream and redraws this card.
                Image(
                    painter = painterResource(if (hideAmount) R.drawable.icon_security_loan_project else R.drawable.icon_close_loan_project),
                    contentDescription = null,
                    modifier = Modifier.alphaClick({ onClick() }).padding(horizontal = 4.dp).size(14.dp),
                )
            }

            Box(
                modifier = Modifier.height(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                // When hidden, every amount on the card shows the same "****" mask in place of the
                // formatted number, this one and the three figures below.
                Text(
                    text = if (hideAmount) "****" else DecimalUtils.formatAmount(summary.leftRepay),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.din_medium)),
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().height(18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Null progress becomes 0 and out-of-range values are clamped, so 1.3 draws a full
                // bar and -0.2 an empty one.
                PercentCard(summary.repaidProgress?.coerceIn(0f, 1f) ?: 0f, PercentStyle.summary)
                Text(
                    text = summary.progressText,
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }

            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three equal-width columns separated by 0.5dp translucent white dividers; only
                // the first column has no start margin, so it lines up with the texts above.
                TopCardMoneyItem("已还", if (hideAmount) "****" else DecimalUtils.formatAmount(summary.repaid), 0.dp)
                Spacer(
                    modifier = Modifier.height(20.dp).width(0.5.dp).background(Color.White.copy(alpha = 0.25f)),
                )
                TopCardMoneyItem("本月应还", if (hideAmount) "****" else DecimalUtils.formatAmount(summary.monthRepay), 12.dp)
                Spacer(
                    modifier = Modifier.height(20.dp).width(0.5.dp).background(Color.White.copy(alpha = 0.25f)),
                )
                TopCardMoneyItem("本月剩余应还", if (hideAmount) "****" else DecimalUtils.formatAmount(summary.monthLeftRepay), 12.dp)
            }
        }
    }
}

/**
 * Progress bar that takes the leftover width of the enclosing Row: a full-width rounded track,
 * with a row on top that splits the same width into a filled part weighted by progress and an
 * empty part weighted by 1 - progress.
 */
@Composable
private fun RowScope.PercentCard(progress: Float, style: PercentStyle) {
    Box(
        modifier = Modifier.weight(1f),
    ) {
        Spacer(
            modifier = Modifier.fillMaxWidth().height(4.dp).background(style.trackColor, CircleShape),
        )
        Row(
            modifier = Modifier.fillMaxWidth().height(4.dp),
        ) {
            // Compose requires a weight above zero, so each part is emitted only when its share is
            // positive; with progress 0.25 the fill gets 0.25 and the gap 0.75, with 0 only the
            // gap is emitted and with 1 only the fill.
            if (progress > 0f) {
                Spacer(
                    modifier = Modifier.fillMaxHeight().weight(progress).background(
                        Brush.horizontalGradient(style.progressColors), shape = CircleShape),
                )
            }
            // A progress above 1 (LoanProjectItem passes repaidPeriodRate without clamping) skips
            // this gap, so the fill alone spans the full width.
            if (1 - progress > 0f) {
                Spacer(
                    modifier = Modifier.weight(1 - progress),
                )
            }
        }
    }
}

/**
 * One labelled figure on the summary card; weight(1f) gives each such item an equal share of its
 * row, and marginStart shifts it away from the preceding divider.
 */
@Composable
private fun RowScope.TopCardMoneyItem(
    title: String,
    value: String,
    marginStart: Dp,
) {
    Column(
        modifier = Modifier.weight(1f).padding(start = marginStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = ThemeColors.cardLabel,
            fontSize = 11.sp,
            modifier = Modifier.padding(bottom = 3.dp),
        )
        // maxLines = 1 keeps a long amount on one line inside its equal-width column.
        Text(
            text = value,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.din_medium)),
            maxLines = 1,
        )
    }
}

/**
 * Fixed 108dp loan card with an optional status badge, name row, auto-fitted amount row and a
 * period progress bar; clickValue receives the badge text ("" when no badge applies).
 */
@Composable
internal fun LoanProjectItem(vo: NewCardVo, reportExposure: Boolean = false, clickValue: (String) -> Unit) {
    // Holds the status text that the badge branch below writes during composition; keyed on the
    // bill, so a new bill starts again at "". The click handler and the exposure event both read
    // it.
    val textValue = remember(vo.myCardBillRespVo) { mutableStateOf("") }
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(108.dp)
            .background(AppTheme.colors.card, RoundedCornerShape(12.dp))
            .noRippleClickable {
                clickValue(textValue.value)
            },
        contentAlignment = Alignment.TopEnd,
    ) {
        // The overdue check (billDataType 1) runs first and returns from the let, so a bill that
        // is both overdue and repaid shows only the overdue badge and label; a null bill shows no
        // badge.
        vo.myCardBillRespVo?.let {
            if (it.billDataType == 1) {
                "疑似逾期".also { textValue.value = it }
                Image(
                    painter = painterResource(R.drawable.icon_suspected_overdue_loan_project),
                    contentDescription = null,
                    modifier = Modifier.size(width = 74.dp, height = 36.dp),
                )
                return@let
            }

            if (it.isRepaid) {
                "已结清".also { textValue.value = it }
                Image(
                    painter = painterResource(R.drawable.icon_paidoff_loan_project),
                    contentDescription = null,
                    modifier = Modifier.size(width = 74.dp, height = 36.dp),
                )
                return@let
            }
        }
        // Drawn after the badge in the same Box, so where the column's content overlaps the
        // top-end badge it paints over it.
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 12.dp, top = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            var billName = vo.showBillName
            var showSubName = vo.showSubName
            // For cardType 2 with loanType 1 the names are rearranged. With name "A", showBillName
            // "B" and showSubName "C", the title becomes "C" and the sub-name "A"; with
            // showSubName empty, the title becomes "A", or "B" when name is empty or null.
            if (vo.cardType == 2 && vo.loanType == 1) {
                val name = vo.name ?: ""
                billName = if (name.isEmpty()) vo.showBillName else name
                if (showSubName.isNotEmpty()) {
                    billName = showSubName
                    showSubName = vo.name ?: ""
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = ImagePainters.rememberPainter(vo.showLogo),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Text(
                    text = billName,
                    modifier = Modifier.padding(start = 4.dp),
                    color = AppTheme.colors.text,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                )
                // The divider and sub-name are omitted when the sub-name is empty.
                if (showSubName.isNotEmpty()) {
                    Spacer(
                        modifier = Modifier.padding(horizontal = 4.dp).width(0.5.dp).height(12.dp)
                            .background(ThemeColors.divider)
                    )
                    Text(text = showSubName, color = ThemeColors.secondaryText, fontSize = 12.sp)
                }
            }

            // Left-hand figure of the amount row, formatted from the remaining loan amount.
            val displayLoanAmount = DecimalUtils.formatAmount(vo.leftLoanAmount)
            // Right-hand label, rebuilt only when myCardBillRespVo changes; precedence is overdue,
            // then partly repaid, then repaid, then due. Every branch appends a fixed suffix to
            // dueLabel, so the result is empty only when the bill is null.
            val displayItemValue = remember(vo.myCardBillRespVo) {
                derivedStateOf {
                    vo.myCardBillRespVo?.let {
                        return@derivedStateOf when {
                            it.billDataType == 1 -> it.dueLabel + "逾期未还"
                            it.isRepayPart -> it.dueLabel + "剩余应还"
                            it.isRepaid -> it.dueLabel + "已还"
                            else -> it.dueLabel + "应还"
                        }
                    }
                    ""
                }
            }

            // Overdue and partly repaid bills show what is still owed (leftRepayMoney); every
            // other bill shows the full billMoney; no bill gives "".
            val displayItemAmountValue = remember(vo.myCardBillRespVo) {
                derivedStateOf {
                    vo.myCardBillRespVo?.let {
                        if (it.billDataType == 1 || it.isRepayPart) {
                            return@derivedStateOf DecimalUtils.formatAmount(it.leftRepayMoney)
                        }
                        return@derivedStateOf DecimalUtils.formatAmount(it.billMoney)
                    }
                    ""
                }
            }

            // The overdue style affects both the progress bar colours and, further down, the
            // colour of the right-hand amount.
            val percentStyle = remember(vo.myCardBillRespVo) {
                derivedStateOf {
                    val bill = vo.myCardBillRespVo
                    if (bill != null && bill.billDataType == 1) PercentStyle.overdue else PercentStyle.normal
                }
            }

            val context = LocalContext.current
            // BoxWithConstraints provides maxWidth, the width the auto-fit below measures against.
            BoxWithConstraints {
                val maxWidthPx = with(LocalDensity.current) { maxWidth.toPx() }
                val labelPx = with(LocalDensity.current) { 11.sp.toPx() }
                val amountPx = with(LocalDensity.current) { 16.sp.toPx() }
                // Both Paint objects are rebuilt at 11sp and 16sp on every composition, so every
                // refit starts again from the full sizes.
                val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                labelPaint.textSize = labelPx
                val amountPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                amountPaint.textSize = amountPx
                amountPaint.typeface = ResourcesCompat.getFont(context, R.font.din_medium)
                // 20dp of the width is held back, so the four texts must fit within maxWidth minus
                // this amount.
                val reservedPx = dpToPx(20.dp)
                // Uses the same keys as the block below and is declared before it, so when the
                // texts or width change it is first reset to the full 11sp, then overwritten with
                // the shrunk size that block computes.
                var labelTextSize by remember(displayLoanAmount, maxWidthPx, "剩余贷款" + displayItemAmountValue.value + displayItemValue.value) {
                    mutableStateOf(labelPx)
                }
                // Shrink the two text sizes step by step until the row fits the available width.
                val amountTextSize by remember(displayLoanAmount, maxWidthPx, "剩余贷款" + displayItemAmountValue.value + displayItemValue.value) {
                    // Adds up the measured widths of both amounts at the amount size and both
                    // labels at the label size, and keeps looping while the total exceeds the
                    // space left.
                    while (amountPaint.measureText(displayLoanAmount) + amountPaint.measureText(displayItemAmountValue.value)
                        + labelPaint.measureText("剩余贷款") + labelPaint.measureText(displayItemValue.value)
                        > maxWidthPx - reservedPx
                    ) {
                        // Shrinks whichever size is larger by 1px; with 11sp = 33px and 16sp =
                        // 48px, the amount goes 48 to 33, then 32, then the label 32, the amount
                        // 31, and so on, alternating.
                        if (amountPaint.textSize < labelPaint.textSize) {
                            labelPaint.textSize = labelPaint.textSize - 1
                        } else {
                            amountPaint.textSize = amountPaint.textSize - 1
                        }
                    }
                    // The label size leaves the calculation through the state declared above,
                    // while the amount size is the value this remember returns.
                    labelTextSize = labelPaint.textSize
                    mutableStateOf(amountPaint.textSize)
                }

                Row(
                    modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The fitted pixel sizes are converted back to sp with the current density;
                    // both labels share labelTextSize and both amounts share amountTextSize.
                    Text(
                        text = "剩余贷款",
                        color = ThemeColors.secondaryText,
                        fontSize = with(LocalDensity.current) { labelTextSize.toSp() },
                        maxLines = 1,
                    )
                    Text(
                        text = displayLoanAmount,
                        modifier = Modifier.padding(start = 4.dp),
                        color = AppTheme.colors.text,
                        fontSize = with(LocalDensity.current) { amountTextSize.toSp() },
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.din_medium)),
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Because displayItemValue is empty only when there is no bill, the right-hand
                    // label and amount appear exactly when a bill exists.
                    if (displayItemValue.value.isNotEmpty()) {
                        Text(
                            text = displayItemValue.value,
                            color = ThemeColors.secondaryText,
                            fontSize = with(LocalDensity.current) { labelTextSize.toSp() },
                            maxLines = 1,
                        )
                        // Overdue bills show this amount in the highlight colour, otherwise it
                        // uses the normal text colour.
                        Text(
                            text = displayItemAmountValue.value,
                            modifier = Modifier.padding(start = 4.dp),
                            color = if (percentStyle.value == PercentStyle.overdue) ThemeColors.highlight else AppTheme.colors.text,
                            fontSize = with(LocalDensity.current) { amountTextSize.toSp() },
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.din_medium)),
                            maxLines = 1,
                        )
                    }
                }
            }

            // weight(1f) lets this row fill the card height left below the amount row, centring
            // the bar and period text vertically in it.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // repaidPeriodRate is passed without clamping; PercentCard's positive-weight
                // checks decide which parts are drawn.
                PercentCard(vo.repaidPeriodRate, percentStyle.value)
                Row(
                    modifier = Modifier.width(44.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With repayPeriod 3 and exceed 12 this shows "3/12", with "3" in the text
                    // colour and "/12" in the secondary colour, right-aligned in a 44dp column; if
                    // either value is null it shows "--".
                    if (vo.exceed != null && vo.repayPeriod != null) {
                        val periodText = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = AppTheme.colors.text,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily(Font(R.font.din_medium)),
                                )
                            ) {
                                append(vo.repayPeriod.toString())
                            }
                            withStyle(
                                SpanStyle(
                                    color = ThemeColors.secondaryText,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily(Font(R.font.din_medium)),
                                )
                            ) {
                                append("/" + vo.exceed)
                            }
                        }
                        Text(
                            text = periodText,
                            color = AppTheme.colors.text,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.din_medium)),
                            maxLines = 1,
                        )
                    } else {
                        Text(
                            text = "--",
                            color = ThemeColors.secondaryText,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }

    // Keyed on vo.hashCode(), so it runs when the item enters composition and again whenever that
    // hash changes; by then the badge branch has already set textValue, which becomes the event
    // label.
    LaunchedEffect(vo.hashCode()) {
        if (reportExposure) {
            // The %s in the event name is filled with the bill type name from
            // getBillTypeNameCompatDemoCard(true).
            val event = "贷款项目页_%s_曝光".format(vo.getBillTypeNameCompatDemoCard(true))
            EventTracker.event(event).label(textValue.value).send()
        }
    }
}

// Due date as MM/dd within the current year, otherwise yyyy/MM/dd; "--" when missing or not parsable.
private val MyCardBillVo.dueLabel: String
    get() {
        val dueDate = paymentDueDate
        if (dueDate != null) {
            val label = runCatching {
                // toLong throws for text that is not a whole number, such as "12.5" or a blank
                // string; runCatching turns that into null, which leads to the "--" return.
                val time = dueDate.toLong()
                if (DateUtil.getYear(time) == DateUtil.getCurrentYear()) {
                    DateUtil.formatMillis(time, "MM/dd")
                } else {
                    DateUtil.formatMillis(time, "yyyy/MM/dd")
                }
            }.getOrNull()
            if (label != null) {
                return label
            }
        }
        return "--"
    }
