/*
 * Gives CompositionGroup key, data and size accessors that return 0, null and 0 for any group, and
 * sends group lookup to CompositionGroupSearch.find.
 */
package unnamed

import androidx.compose.runtime.tooling.CompositionGroup

// 分组未提供对应值时使用的默认结果
fun readKey(group: CompositionGroup): Int = 0

fun readData(group: CompositionGroup): Any? = null

fun readSize(group: CompositionGroup): Int = 0

fun findGroup(group: CompositionGroup, predicate: Any): CompositionGroup? = CompositionGroupSearch.find(group, predicate)

fun CompositionGroup.getKey(): Int = readKey(this)

fun CompositionGroup.getData(): Any? = readData(this)

fun CompositionGroup.getSize(): Int = readSize(this)
