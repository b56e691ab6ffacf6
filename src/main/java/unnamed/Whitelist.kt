/*
 * Reports an id as whitelisted only when it is non-null, non-empty and present in the set copied
 * from UserSession.getShowWindowAids().
 */
package unnamed

object Whitelist {

    /**
     * 检查指定的ID是否在白名单中。
     * 该方法通过白名单集合检查提供的ID是否已被允许。
     *
     * @param aid 需要检查的ID，如果为null则方法将返回false。
     * @return 如果指定的ID在白名单中，则返回true；否则返回false。
     */
    fun isWhitelisted(aid: String?): Boolean {
        // 创建白名单集合，以便于后续检查ID是否被允许
        val whitelistAids = HashSet<String>(UserSession.getShowWindowAids())

        // 确保提供的ID不为空
        val isAidEmptyChecked = (aid?.isEmpty() != false) == false

        // 检查ID是否不为空并且是白名单集合的一部分
        return isAidEmptyChecked && ListUtil.isNotEmpty(whitelistAids) && whitelistAids.contains(aid)
    }
}
