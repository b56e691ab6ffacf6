package unnamed

/**
 * The methods a JSON request goes out with (OkHttpManager.requestJson).
 */
enum class HttpMethod {
    Get, Post, Put, Patch, Delete
}
