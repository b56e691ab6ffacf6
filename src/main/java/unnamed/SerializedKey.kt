package unnamed

/**
 * The name a field has in the JSON: Gson's SerializedName under the name the import module uses.
 */
typealias SerializedKey = com.google.gson.annotations.SerializedName
