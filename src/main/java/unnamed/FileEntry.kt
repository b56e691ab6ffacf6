/*
 * Holds metadata for one path; values left out take their defaults, and callers fill children
 * after construction.
 */
package unnamed

import okio.Path

class FileEntry(
    val canonicalPath: Path,
    val hidden: Boolean = false,
    private val comment: String = "",
    private val length: Long = -1,
    val modifiedTime: Long = -1,
    val accessedTime: Long = -1,
    val depth: Int = -1,
    val parentId: Long? = null,
    val createdTime: Long = -1,
) {
    val children: MutableList<Path> = mutableListOf()
}
