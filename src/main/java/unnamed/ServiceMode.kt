package unnamed

/**
 * The app's service mode. In aging mode (the simplified mode for older users) the screens start
 * signed out; the switch is kept in the app's preferences.
 */
object ServiceMode {

    private const val KEY_AGING_MODEL = "aging_model"

    fun agingModel(): Boolean = UserSession.getBooleanPref(KEY_AGING_MODEL, false)
}
