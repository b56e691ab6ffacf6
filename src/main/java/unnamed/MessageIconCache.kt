package unnamed

/**
 * The icons of messages, kept on the device in t_icon (IconDao), one row a name, so a message stored
 * with an icon's row id can show its icon later.
 */
class MessageIconCache private constructor() {

    /** Keeps the icon (its row of that name, its URL updated, or a new row) and answers it with the row's id. */
    fun put(iconInfo: IconInfo): IconInfo {
        val kept = IconDao.findByName(iconInfo.iconName)
        if (kept == null) {
            iconInfo.id = IconDao.insertIcon(iconInfo)
        } else {
            iconInfo.id = kept.id
            if (kept.iconUrl != iconInfo.iconUrl) {
                IconDao.updateIcon(iconInfo)
            }
        }
        return iconInfo
    }

    fun getIconInfoById(id: Long): IconInfo? = IconDao.findById(id)

    companion object {
        private val instance = MessageIconCache()

        @JvmStatic
        fun getInstance(): MessageIconCache = instance
    }
}
