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
        // info to vm.selectOrganization.
        val info = list[index]
        ShowOrganizationInfoItem(info, name) {
            vm.selectOrganization(info)
        }
    }
}
