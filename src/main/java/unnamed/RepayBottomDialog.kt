package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.repayment.compose.ext.rippleClickable

/**
 * 还款浮层：全部还清、部分还款，信用卡可延期还款，还款日已过时可刷新账单。
 * Each action hands its own label to its callback, which the callers use for tracking.
 *
 * @param isHaveRepaidHistory the bill is already repaid, so the first action marks it unpaid
 * @param showPartRepay the bill is partly repaid, so partial repayment continues
 */
@Composable
fun RepayBottomDialog(
    isHaveRepaidHistory: Boolean,
    showPartRepay: Boolean,
    showExtendRepay: Boolean,
    showRefresh: Boolean,
    onRepayClick: (String) -> Unit,
    onPartRepayClick: (String) -> Unit,
    onRefreshClick: (String) -> Unit,
    onExtendRepayClick: (String) -> Unit,
    onClose: () -> Unit
) {
    BottomStickyDialogContent(title = "还款", showClose = true, onCloseClick = onClose) {
        Column(modifier = Modifier.padding(bottom = 16.dp)) {
            RepayDialogItem(if (isHaveRepaidHistory) "标记为未还" else "全部还清", onRepayClick)
            RepayDialogItem(if (showPartRepay) "继续部分还款" else "部分还款", onPartRepayClick)
            if (showExtendRepay) {
                RepayDialogItem("延期还款", onExtendRepayClick)
            }
            if (showRefresh) {
                RepayDialogItem("刷新账单", onRefreshClick)
            }
        }
    }
}

@Composable
private fun RepayDialogItem(label: String, onClick: (String) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .rippleClickable { onClick(label) },
        contentAlignment = Alignment.Center
    ) {
        Text(text = label, color = AppTheme.colors.primaryText, fontSize = 16.sp)
    }
}

/**
 * 部分还款浮层：输入框显示 inputValue，数字键盘的每个键（0-9、"."、清空键 "C"）交给 onKeyPress，
 * 保存时调用 onConfirm。
 */
@Composable
fun RepayPartBottomDialog(
    inputValue: String,
    onKeyPress: (String) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    BottomStickyDialogContent(title = "部分还款", showClose = true, onCloseClick = onCancel) {
        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(AppTheme.colors.inputBackground, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = inputValue.ifEmpty { "请输入还款金额" },
                    color = if (inputValue.isEmpty()) AppTheme.colors.hintText else AppTheme.colors.primaryText,
                    fontSize = if (inputValue.isEmpty()) 14.sp else 20.sp
                )
            }
            listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(".", "0", "C"))
                .forEach { keys ->
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        keys.forEach { key ->
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .height(44.dp)
                                    .background(AppTheme.colors.inputBackground, RoundedCornerShape(6.dp))
                                    .rippleClickable(throttle = false) { onKeyPress(key) },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(text = key, color = AppTheme.colors.primaryText, fontSize = 20.sp)
                            }
                        }
                    }
                }
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(ThemeColors.primary, RoundedCornerShape(22.dp))
                    .alphaClick(enabled = inputValue.isNotEmpty(), onClick = onConfirm),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "保存", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
