package unnamed

/**
 * WeChat launches: WeChatHelper under the name the mini-program routes use.
 */
object WechatShare {

    /**
     * Opens the mini program userName at path; false when WeChat is missing or did not take it.
     */
    @JvmStatic
    fun sendMiniProgram(userName: String?, path: String?, miniProgramType: String?): Boolean =
        WeChatHelper.sendMiniProgram(userName, path, miniProgramType)
}
