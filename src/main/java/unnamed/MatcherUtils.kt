package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher

/**
 * Returns the next match starting from [startIndex] within the given [input] string, or null if there is none.
 *
 * @param input the string to look at.
 * @param startIndex index to start search at.
 */
public fun Matcher.findNextMatch(startIndex: Int, input: CharSequence): FilterChain? = findMatch(startIndex, input)

/**
 * Ranges are end-exclusive, since end() is the index after the last matched character.
 */
internal fun MatchResult.matchRange(): IntRange = start()..<end()

internal fun MatchResult.groupRange(groupIndex: Int): IntRange = start(groupIndex)..<end(groupIndex)

private fun Matcher.findMatch(startIndex: Int, input: CharSequence): FilterChain? {
    // find(startIndex) resets the matcher and throws if startIndex is outside the input.
    return if (!find(startIndex)) null else MatcherFilterChain(this, input)
}
