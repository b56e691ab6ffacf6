package unnamed

/**
 * The start-up step before the SDKs are set up once the privacy policy counts as agreed.
 */
object AppBootstrap {

    /**
     * Records the agreement, as the splash screen does when the user agrees (PrivacyManager).
     */
    @JvmStatic
    fun prepare() {
        PrivacyManager.agreePrivacy()
    }
}
