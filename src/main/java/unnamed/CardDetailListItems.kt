package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.R

/**
 * The rows an expanded bill group shows in place of its transactions, as CardDetailScreenSingletons'
 * lambda-1 and lambda-2 draw them (that file stays out: its previews name composables no file holds).
 */

/** While the group's transactions are not loaded: a 64dp band with a divider centred in it. */
fun LazyListScope.placeholder() {
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.listBackground())
                .height(64.dp), contentAlignment = Alignment.Center
        ) {
            Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(AppColors.divider()))
        }
    }
}

/** A group without transactions: the empty icon and "暂无流水" centred in a 64dp band. */
fun LazyListScope.emptyTransaction() {
    item {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.listBackground())
                .height(64.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_empty),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
            )
            Text(text = "暂无流水", color = AppTheme.colors.hintText, fontSize = 14.sp)
        }
    }
}
