package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AppColors
import unnamed.alphaClick

/**
 * The small pill action of a bill row (e.g. "还款"): filled with the overdue colour when the bill is
 * suspected overdue, else outlined in the accent colour.
 */
@Composable
fun ActionButton(text: String, highlight: Boolean, onClick: () -> Unit) {
    val color = if (highlight) AppColors.overdue else AppColors.accent
    Box(
        modifier = Modifier
            .size(width = 56.dp, height = 24.dp)
            .background(if (highlight) color else AppColors.cardBackground, CircleShape)
            .border(0.5.dp, color, CircleShape)
            .alphaClick(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            color = if (highlight) AppColors.cardBackground else color
        )
    }
}
