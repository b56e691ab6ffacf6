package unnamed

open class SuppressAwareStrategy : SuppressStrategy() {
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun addSuppressedSafely(
        cause: Throwable,
        exception: Throwable
    ) {
        // addSuppressed is available from API 19. Older devices fall back to the base strategy.
        if (isSdkAtLeast(19)) {
            (cause as java.lang.Throwable).addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    // An unknown SDK version (not running on Android) counts as new enough.
    fun isSdkAtLeast(version: Int): Boolean {
        val sdkVersion = SdkVersionHolder.sdkVersion
        return sdkVersion == null || sdkVersion >= version
    }

    object SdkVersionHolder {
        // Read by reflection so this also loads where android.os.Build is absent.
        @JvmField
        val sdkVersion: Int? = try {
            // A value that is not an Int, or is zero or less, becomes null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
