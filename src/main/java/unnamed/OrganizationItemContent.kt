/*
 * Draws one row of the organization list: a 46dp clickable row with the organization's name on the
 * left and a tinted arrow pushed to the right edge, followed by a separator. Tapping the row
 * passes item.info to vm.selectOrganization. The separator depends on position: none after the
 * final entry of lenderState's items, a 12dp section-colored band when the item ends its group,
 * and a thin 0.5dp divider otherwise.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM

/**
 * index must be this item's position in lenderState.value.items, because it is compared with that
 * list's last index to decide the separator.
 */
internal class OrganizationItemContent(
    private val index: Int,
    private val item: OrganizationItem,
    private val vm: OrganizationSearchVM,
    private val lenderState: State<OrganizationSearchUiState>
) {
    @Composable
    fun LazyItemScope.ItemContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(46.dp)
                    .fillMaxWidth()
                    .clickable {
                        vm.selectOrganization(item.info)
                    }
                    .padding(start = 24.dp, end = 45.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null name is shown as empty text.
                Text(
                    text = item.info.name ?: "",
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // This weighted spacer takes all leftover width, so the arrow sits at the row's
                // end, inside the end padding.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    modifier = Modifier.size(12.dp),
                    painter = painterResource(IconResources.arrowRightIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = AppTheme.colors.iconTint)
                )
            }
            // No separator after the last item
            if (index != lenderState.value.items.size - 1) {
                // Example: with 5 items, index 4 gets no separator, while index 2 with
                // isLastInGroup set gets the 12dp band.
                if (item.isLastInGroup) {
                    Spacer(
                        modifier = Modifier
                            .height(12.dp)
                            .fillMaxWidth()
                            .background(AppTheme.colors.sectionBackground)
                    )
                } else {
                    // Padding comes before background, so the divider color is drawn only inside
                    // the 24dp and 45dp insets, lining up with the row's text padding.
                    Spacer(
                        modifier = Modifier
                            .height(0.5.dp)
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 45.dp)
                            .background(AppTheme.colors.divider)
                    )
                }
            }
        }
    }
}
