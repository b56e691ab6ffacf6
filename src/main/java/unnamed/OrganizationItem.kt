package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo

/**
 * One row of the A–Z organization list: the organization, the letter it is grouped under, and
 * whether it opens or closes its letter's group.
 */
data class OrganizationItem(
    val letter: Char,
    val info: OrganizationInfo,
    val isFirstInGroup: Boolean = false,
    val isLastInGroup: Boolean = false,
)
