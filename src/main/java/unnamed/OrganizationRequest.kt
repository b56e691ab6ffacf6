package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The body of the organization list call: the kind of organization (1 bank, 2 loan lender,
 * 3 life-bill type, 4 loan-bill type, 5 mailbox).
 */
data class OrganizationRequest(
    @SerializedName("type")
    val type: Int
)
