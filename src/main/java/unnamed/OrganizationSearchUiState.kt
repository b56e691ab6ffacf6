package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo

/**
 * The organization picker: its title, whether the list is still loading, the A–Z list, the
 * organization named "其他" (offered apart) and the results of the current search.
 */
data class OrganizationSearchUiState(
    val title: String = "",
    val loading: Boolean = true,
    val items: List<OrganizationItem> = emptyList(),
    val selected: OrganizationInfo? = null,
    val searchResults: List<OrganizationInfo> = emptyList(),
)
