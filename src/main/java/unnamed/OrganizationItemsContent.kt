package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM

private class OrganizationItemsContent(
    private val list: List<OrganizationInfo>,
    private val name: String,
    private val vm: OrganizationSearchVM
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within list, or this throws. The click handler passes this row's own
        // info to vm.v.
        val info = list[index]
        showOrganizationInfoItem(
            organizationInfo = info,
            name = name
        ) {
            vm.v(info)
        }
    }
}
