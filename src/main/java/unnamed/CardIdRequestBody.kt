/*
 * Gson request body that serializes one Long under the JSON key cardId.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CardIdRequestBody(
    @SerializedName("cardId")
    val cardId: Long
)
