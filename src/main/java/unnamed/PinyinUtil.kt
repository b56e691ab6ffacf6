package unnamed

import net.sourceforge.pinyin4j.PinyinHelper

/**
 * The letter a name is sorted and grouped under in the A–Z lists: the first letter of its first
 * character, in pinyin for a Chinese character, as an upper-case letter; "#" for an empty name or
 * one that starts with anything else.
 */
object pinyinUtil {

    fun getSorterLetter(name: String?): String {
        val first = name?.firstOrNull() ?: return "#"
        val letter = PinyinHelper.toHanyuPinyinStringArray(first)?.firstOrNull()?.firstOrNull() ?: first
        return if (letter.uppercaseChar() in 'A'..'Z') letter.uppercaseChar().toString() else "#"
    }
}
