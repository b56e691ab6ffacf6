package unnamed

/**
 * JSON field names are Gson's.
 */
typealias SerializedName = com.google.gson.annotations.SerializedName
