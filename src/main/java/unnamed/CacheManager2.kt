package unnamed

/**
 * The icons of messages, kept on the device (CacheStore) by id, so a message stored with an icon id
 * can show its icon later.
 */
class CacheManager2 private constructor() {

    /** Keeps the icon under its id and answers the kept icon. */
    fun put(iconInfo: IconInfo): IconInfo {
        CacheStore.save(key(iconInfo.id), iconInfo)
        return iconInfo
    }

    fun getIconInfoById(id: Long): IconInfo? = CacheStore.cache[key(id), IconInfo::class.java]

    private fun key(id: Long) = CacheStore.buildKey("IconInfo_$id")

    companion object {
        private val instance = CacheManager2()

        @JvmStatic
        fun getInstance(): CacheManager2 = instance
    }
}
