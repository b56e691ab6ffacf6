package unnamed

/**
 * The name a field has in the JSON: Gson's SerializedName under the name its callers use.
 */
typealias JsonName = com.google.gson.annotations.SerializedName
