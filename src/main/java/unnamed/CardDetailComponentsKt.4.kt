package unnamed

import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailUiState
import com.cymevik.repayment.compose.ext.alphaClick

fun readCardDetailState(state: State<CardDetailUiState>): CardDetailUiState {
    return state.value
}

fun readFloatState(liveValue: State<Float>): Float {
    return liveValue.value
}

@Composable
fun cardDetailTitleBar(vm: CardDetailVM) {
    val stateFlow = vm.uiState
    val state = stateFlow.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 34 dp end padding sits outside the click target, so only the 44 dp box is tappable.
        // With it the left side takes 78 dp, matching the two right icons (34 dp + 44 dp), which
        // keeps the title centred in the row.
        Box(
            modifier = Modifier
                .padding(end = 34.dp)
                .alphaClick {
                    vm.handleNavigation()
                }
                .fillMaxHeight()
                .width(44.dp)
                .padding(start = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Image(
                painter = painterResource(IconIds.backIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(
                    AppTheme.colors.titleColor
                )
            )
        }
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // 标题省略策略
            val rawTitle = latestCardState(state).title
            // Titles of 20 or more characters keep their first 9 and last 9 characters around
            // "...". A 25-character title therefore shows as 21 characters.
            val displayTitle = if (rawTitle.length >= 20) {
                rawTitle.substring(0, 9) + "..." + rawTitle.substring(rawTitle.length - 9)
            } else {
                rawTitle
            }

            val density = LocalDensity.current
            val maxWidthPx = with(density) { maxWidth.toPx() }
            val initialFontSize = 16.sp
            val initialFontPx = with(density) { initialFontSize.toPx() }
            // 逐步缩小字号，直到标题能放进可用宽度
            val fontSizePxState = remember(displayTitle) {
                var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = initialFontPx }
                // Shrinks the size 1 px per step from the 16 sp start (48 px at density 3) until
                // the measured width fits maxWidthPx.
                while (paint.measureText(displayTitle) > maxWidthPx) {
                    paint.textSize -= 1
                }
                mutableStateOf(paint.textSize)
            }
            // Converts the fitted pixel size back to sp, because Text takes its font size in sp.
            val fontSizeSp = with(density) { fontSizePxState.value.toSp() }

            Text(
                text = displayTitle,
                color = AppTheme.colors.titleColor,
                fontSize = fontSizeSp,
                fontWeight = FontWeight.Medium,
            )
        }
        Image(
            painter = painterResource(DrawableIds.titleActionIcon),
            contentDescription = null,
            modifier = Modifier
                .alphaClick {
                    vm.onEvent(CardDetailEvent.ShowSampleDialogEvent)
                }
                .padding(5.dp)
                .size(24.dp)
        )

        // The 10 dp end padding is applied before alphaClick, so that margin is not tappable.
        Image(
            painter = painterResource(IconIds.moreIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 10.dp)
                .alphaClick {
                    vm.onEvent(CardDetailEvent.ShowBottomSheetEvent)
                }
                .padding(5.dp)
                .size(24.dp)
        )
    }
}

fun readCardDetailUiState(state: State<CardDetailUiState>): CardDetailUiState {
    return state.value
}
