package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AppColors
import unnamed.AppTheme

/**
 * The left part of a card row: a 20dp badge with the bank's first character and, 6dp after it,
 * the card's title over its number and tail. It takes the row's free width, so what follows it
 * sits at the row's end.
 */
@Composable
fun RowScope.mainLeftItem(bankName: String, cardTitle: String, cardNumber: String?, cardTail: String?) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .background(AppColors.circleBackground(), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(text = bankName.take(1), color = AppColors.accent(), fontSize = 11.sp)
    }
    Column(modifier = Modifier.padding(start = 6.dp).weight(1f)) {
        Text(
            text = cardTitle.ifEmpty { bankName },
            color = AppTheme.colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        val number = listOfNotNull(
            cardNumber?.takeIf { it.isNotEmpty() },
            cardTail?.takeIf { it.isNotEmpty() }?.let { "尾号$it" }
        ).joinToString(" ")
        if (number.isNotEmpty()) {
            Text(
                text = number,
                modifier = Modifier.padding(top = 2.dp),
                color = AppTheme.colors.subText,
                fontSize = 12.sp
            )
        }
    }
}
