package unnamed

/**
 * [EXACT] 完全匹配,
 * [INEXACT] 不完全匹配,
 * [AUTOMATIC] 自动选择
 */
enum class MatchMode {
    /**
     * Reordering these constants changes their ordinal values.
     */
    EXACT, INEXACT, AUTOMATIC
}
