/*
 * Builds the add-bill home screen in Compose: a title bar with an icon on each side, a banner row,
 * and a scrolling list of cards, one for each bill group, with records laid out three to a row.
 * AddBillHomeScreen gets the groups from the view model's uiState, flattens them, and passes each
 * group to BillListCard. Tapping a record passes it and the group's billType to
 * vm.navigateToAddBill, then sends a tracking event. The right-hand title-bar content reads
 * adInfo, which starts as null and is filled in by a coroutine launched from SideEffect. BillItem
 * and ItemLabel measure text with an Android Paint and lower the font size step by step so names
 * and tags fit their width.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow.Companion.Ellipsis
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.addbill.vm.AddBillHomeVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.alphaClick
import kotlinx.coroutines.launch

@Composable
fun AddBillHomeScreen(vm: AddBillHomeVM) {

    val scope = rememberCoroutineScope()

    // Holds the fetched config and stays null until the coroutine assigns it; AdIconContent
    // receives the state holder itself rather than its current value.
    val adInfo = remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    Scaffold(
        topBar = {
            BaseAppTitleBar(
                "添加我的账单",
                leftContent = { AddBillIconContent(vm)() },
                rightContent = { AdIconContent(adInfo, vm)() },
                backgroundColor = AppTheme.colors.titleBarBackground,
                centerTitle = true
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.TopStart) {
            AddBillListContent(vm)
        }

    }
    // SideEffect runs after every successful composition of this function, so a new fetch is
    // launched each time and its result is written into adInfo.
    SideEffect {
        scope.launch {
            adInfo.value = fetchCardOnlineServiceConfig()
        }
    }

}

@Composable
private fun AddBillListContent(vm: AddBillHomeVM) {
    // Collecting here recomposes the list whenever uiState emits; the groups of every BillHomeVo
    // are concatenated in order, and a null groups list counts as empty.
    val billVoList = vm.uiState.collectAsState().value.billHomeVoList.flatMap { it.groups.orEmpty() }

    // With no groups the banner row is not drawn either.
    if (billVoList.isEmpty()) return

    var listState = rememberLazyListState()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .background(Color(4294114299))
                .fillMaxWidth()
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.add_bill_ic_auto),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, end = 4.dp)
                    .size(15.dp)
            )
            Text(
                "银行级加密·专业技术保障",
                color = AppColors.hintText,
                fontSize = 14.sp
            )
        }
        // weight(1f) gives the list whatever height the Column has left below the 36dp banner.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .background(AppTheme.colors.pageBackground)
                .padding(horizontal = 12.dp)
                .padding(top = 8.dp),
            state = listState
        ) {
            // isShowTitle is false here, so cards in this list never show a group title or tags.
            items(
                count = billVoList.size,
                itemContent = { index -> BillListCard(vm, billVoList[index], false) }
            )
        }
    }
}


/**
 * Receives the caller's RowScope so that weight(1f) splits the row width equally among this item
 * and its sibling items or spacers.
 */
@Composable
private fun BillItem(scope: RowScope, billRecord: BillRecord, onClick: (BillRecord) -> Unit) {
    with(scope) {
        Row(
            modifier = Modifier
                .weight(1f)
                .alphaClick { onClick(billRecord) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = ImagePainters.rememberPainter(billRecord.icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 7.dp)
                    .padding(vertical = 17.dp)
                    .size(28.dp)
            )
            BoxWithConstraints(Modifier.weight(1f)) {
                val box = LocalDensity.current
                val width = with(box){maxWidth.toPx()}
                val size2 = with(box){14.sp.toPx()}
                val size3 = with(box){8.sp.toPx()}
                // The fitted size is recomputed only when the name changes, so it starts from the
                // width seen at that moment.
                val textSize = remember(key1 = billRecord.name) {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.textSize = size2
                    val text = billRecord.name ?: ""
                    // Lowers the size one pixel at a time from 14sp until the name fits or the 8sp
                    // floor is reached; at density 3 it starts at 42px and stops at 24px at the
                    // latest, and Ellipsis still trims text that does not fit.
                    while (paint.measureText(text) > width && paint.textSize > size3) {
                        paint.textSize--
                    }
                    mutableStateOf(paint.textSize) // 初始状态
                }
                Text(
                    billRecord.name ?: "",
                    color = AppTheme.colors.itemText,
                    fontSize = with(box){ textSize.value.toSp()},
                    overflow = Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
private fun BillListCard(vm: AddBillHomeVM, billGroup: BillHomeVo.Group, isShowTitle: Boolean = false) {
    val billRecords = billGroup.records.orEmpty()
    // A group with null or empty records draws no card at all.
    if (billRecords.isNullOrEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(AppTheme.colors.cardBackground, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 7.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val bank = billGroup.title
        // The title row needs both a non-empty title and isShowTitle.
        if (!bank.isNullOrEmpty() && isShowTitle) {
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .height(26.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    bank + (billGroup.nameSuffix ?: ""),
                    modifier = Modifier,
                    color = AppTheme.colors.titleText,
                    fontSize = 12.sp,
                    overflow = Ellipsis,
                    maxLines = 1,
                )
                ItemLabel(this, billGroup)
            }
        }
        // Row count is the ceiling of size / 3; 7 records give (6 / 3) + 1 = 3 rows. The early
        // return guarantees size is at least 1.
        val total = (billRecords.size - 1) / 3 + 1
        for (i in 0..< total) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                val index = i * 3
                // Full rows hold 3 records and the last partial row holds the remainder; with 7
                // records, row i = 2 gets 7 % 3 = 1. When size is a multiple of 3, every row
                // satisfies the first test, so page is never 0.
                val page = if (billRecords.size >= 3 * (i + 1)) 3 else billRecords.size % 3
                BillItem(this, billRecords[index]) {
                    vm.navigateToAddBill(it, billGroup.billType)
                    // The title, which may be null, is formatted into the event name, and the
                    // record name becomes its label.
                    EventTracker.event(String.format("添加我的账单页_%s_点击", bank))
                        .label(it.name)
                        .send()
                }
                if (page > 1) {
                    BillItem(this, billRecords[index + 1]) {
                        vm.navigateToAddBill(it, billGroup.billType)
                        EventTracker.event(String.format("添加我的账单页_%s_点击", bank))
                            .label(it.name)
                            .send()
                    }
                } else {
                    // Spacers with the same weight keep a short last row's items at one third of
                    // the width each, aligned with the rows above.
                    Spacer(Modifier.weight(1f))
                }
                if (page > 2) {
                    BillItem(this, billRecords[index + 2]) {
                        vm.navigateToAddBill(it, billGroup.billType)
                        EventTracker.event(String.format("添加我的账单页_%s_点击", bank))
                            .label(it.name)
                            .send()
                    }
                } else {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

}

@Composable
private fun ItemLabel(scope: RowScope, billGroup: BillHomeVo.Group) {
    val label = billGroup.firstTag
    val label2 = billGroup.secondTag
    if (label.isNullOrEmpty() && label2.isNullOrEmpty()) return
    with(scope) {
        BoxWithConstraints(
            modifier = Modifier.weight(1f),
        ) {
            val box = LocalDensity.current
            // The fit width is the available width minus 32dp.
            val width = with(box){(maxWidth - 16.dp * 2).toPx()}
            // Keyed on the two tags only. Both tags are measured as a single joined string, from
            // 10sp down to a 5sp floor, and that one size is used for both TagCards.
            val text = remember(billGroup.firstTag, billGroup.secondTag) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.textSize = with(box){10.sp.toPx()}
                var text = (billGroup.firstTag ?: "") + (billGroup.secondTag ?: "")
                while (paint.measureText(text) > width && paint.textSize > with(box){5.sp.toPx()}) {
                    paint.textSize--
                }
                mutableStateOf(paint.textSize) // 初始状态
            }
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // The !! follows a non-empty check on the same property.
                if (!billGroup.firstTag.isNullOrEmpty()) TagCard(billGroup.firstTag!!, with(box){text.value.toSp()})
                if (!billGroup.secondTag.isNullOrEmpty()) TagCard(billGroup.secondTag!!, with(box){text.value.toSp()})
            }
        }
    }
}

@Composable
private fun TagCard(label: String, fontSize: TextUnit = 10.sp) {
    Box(
        Modifier
            .padding(start = 6.dp)
            .height(20.dp)
            .border(0.5.dp, Color(0x66F96209), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = Color(0x99F96209),
            fontSize = fontSize,
            overflow = Ellipsis,
            maxLines = 1
        )
    }

}
