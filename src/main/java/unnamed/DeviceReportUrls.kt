package unnamed

/**
 * The addresses of the login-device report and query of the account server.
 */
object DeviceReportUrls {

    val reportUrl: String
        get() = UrlConfig.userApiUrl + "v1/devices/report"

    val queryUrl: String
        get() = UrlConfig.userApiUrl + "v1/devices/query"
}
