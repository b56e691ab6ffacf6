package unnamed

/**
 * The personalised-recommendation switch (设置 › 个性化推荐), kept in the app's preferences. It is
 * on until the user turns it off.
 */
object RecommendSettings {

    private const val KEY_PERSONALIZED_RECOMMEND = "personalized_recommend_enabled"

    fun isEnabled(): Boolean = UserSession.getBooleanPref(KEY_PERSONALIZED_RECOMMEND, true)

    fun setEnabled(enabled: Boolean) {
        UserSession.setBooleanPref(KEY_PERSONALIZED_RECOMMEND, enabled)
    }
}
