package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementUiState
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM.DialogType.NoDialog
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM.DialogType.SetBillDialog
import java.math.BigDecimal

@Composable
internal fun CardManagementContent(vm: CardManagementVM) {
    val uiState = vm.stateFlow.collectAsState()
    LazyColumn(
        modifier = Modifier.navigationBarsPadding(),
        contentPadding = PaddingValues(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 40.dp)
    ) {
        items(getUiState(uiState).cardVoList) { cardVo ->
            CardItem(vm = vm, cardVo = cardVo)
        }
        // The add-card entry is always the last row, even when the list is empty.
        item {
            AddCardItem(vm = vm)
        }
    }
    val dialogType = getUiState(uiState).dialogType
    // The smart cast here is what makes newCardVo readable below.
    if (dialogType is SetBillDialog) {
        Dialog(
            onDismissRequest = { vm.showDialog(NoDialog) },
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
        ) {
            val cardVo = dialogType.newCardVo
            // While the last bill's repay day is still ahead, that bill stands in for the current one
            val billVo = cardVo.myCardBillRespVo!!.let {
                if (it.lastBillRespVo?.repayDayIsFuture == true) {
                    it.lastBillCompatCurrentBillVo
                } else {
                    it
                }
            }
            val billMoney = billVo.getBillMoney()
            // Not keyed, so the value is set once when the dialog enters composition and user
            // edits survive recomposition. The pair holds the shown text and the parsed amount; an
            // unknown bill starts as empty text with zero.
            var amountState by remember {
                mutableStateOf(
                    if (billVo.isKnownBillMoney()) {
                        // A known bill with a null amount still submits zero unless the user edits
                        // it.
                        formatWithPlaceholder(billMoney) to (billMoney ?: BigDecimal.ZERO)
                    } else {
                        "" to BigDecimal.ZERO
                    }
                )
            }
            val billMonth = billVo.getBillMonth()
            val inputTitle = "请输入${billMonth}月账单金额"
            SetBillAmountDialog(
                title = if (billVo.isKnownBillMoney()) "修改账单金额" else "设置账单金额",
                amountText = amountState.first,
                showLogo = cardVo.showLogo,
                showBillName = cardVo.getNameWithNum().ifEmpty { cardVo.showBillName },
                inputTitle = inputTitle,
                isCreditCard = cardVo.isCreditCard(),
                onAmountChange = { input: String ->
                    amountState = buildAmountInputFilterDecimal(input)
                },
                onConfirm = {
                    vm.setBillMoney(cardVo, billMoney = amountState.second, frompage = "卡片管理页", dimension = billMonth)
                    vm.showDialog(NoDialog)
                },
                onInputClick = {},
                onDismiss = {
                    vm.showDialog(NoDialog)
                    vm.trackSetBillAmountCancel(frompage = "卡片管理页")
                }
            )
            CardSetBillAmountDialogAppear(vm.hashCode()) {
                SetBillTrackParams(frompage = "卡片管理页", type1 = "")
            }
        }
    }
}

fun getUiState(uiState: State<CardManagementUiState>) = uiState.value

@Composable
internal fun CardManagementEmptyContent(vm: CardManagementVM) {
    Column(
        modifier = Modifier
            .background(color = Theme.colors.pageBackground())
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.pic_manage_empty),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 61.dp)
                .size(width = 268.8.dp, height = 145.6.dp)
        )
        Text(text = "暂无账单卡片", color = Theme.colors.primaryText(), fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Text(text = "试试我们的账单管理功能吧", modifier = Modifier.padding(top = 8.dp), color = ThemeColors.secondaryText(), fontSize = 12.sp)
        Text(text = "智能管理多种类账单，及时提醒，拒绝逾期", color = ThemeColors.secondaryText(), fontSize = 12.sp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(40.dp)
                .height(44.dp)
                .background(
                    brush = Brush.horizontalGradient(colors = listOf(ThemeColors.gradientStart(), ThemeColors.gradientEnd())),
                    shape = RoundedCornerShape(6.dp)
                )
                // Throttled click (300 ms) whose alpha follows the press state
                .composed {
                    // Remembered outside the inner composed so that clickable and pressAlpha share
                    // one source; the alpha reacts to presses only through it.
                    val interactionSource = remember { MutableInteractionSource() }
                    composed {
                        var lastClickTime by remember { mutableStateOf(0L) }
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true
                        ) {
                            val now = System.currentTimeMillis()
                            // Clicks within 300 ms of the last accepted one are dropped.
                            // lastClickTime starts at 0, so the first click always passes. With a
                            // click accepted at t, one at t+200 is ignored and one at t+300 opens
                            // the add-card flow.
                            if (now - lastClickTime >= 300L) {
                                lastClickTime = now
                                vm.openAddCard(pageFrom = "卡片管理", flow = "")
                            }
                        }
                    }.then(Modifier.alpha(pressAlpha(interactionSource)))
                },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "立即添加", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}
