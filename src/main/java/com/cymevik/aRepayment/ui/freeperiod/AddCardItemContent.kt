/*
 * Renders a full-width, 48dp-tall rounded row with a fixed text label at the start and a tinted
 * right-arrow icon pushed to the end. Tapping anywhere on the row only dispatches FreePeriodVM's
 * CloseEvent. The view model given at construction is the only state it uses.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.repayment.compose.ext.rippleClickable
import unnamed.IconResources
import unnamed.AppTheme
import unnamed.primaryTextColor

class AddCardItemContent(private val vm: FreePeriodVM) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // Modifier order matters here: the first two paddings form an outer margin (12dp on each
        // side, 40dp below) that sits outside the background. Clipping before rippleClickable
        // keeps the ripple inside the rounded corners. The last padding insets the content (12dp
        // start, 15dp end) within the 48dp bar.
        val w = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(bottom = 40.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.itemBackground)
            .height(48.dp)
            .rippleClickable(backgroundColor = Color.Unspecified) { vm.dispatchEvent(FreePeriodVM.FreePeriodEvent.CloseEvent) }
            .padding(start = 12.dp, end = 15.dp)
        Row(
            modifier = w,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "添加更多信用卡",
                color = primaryTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            // Weight 1f takes all leftover width in the Row, so the arrow sits at the end edge
            // whatever the label's length.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(IconResources.arrowRightIcon),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(primaryTextColor)
            )
        }
    }
}
