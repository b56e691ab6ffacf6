/*
 * Nested-scroll hooks that take part in no scrolling. Each bridge delegates to a default, and the
 * fling defaults delegate once more to zero helpers, so every call returns Offset.Zero or
 * Velocity.Zero. The connection, consumed, available and source arguments are passed along but
 * never read, so a parent using these consumes nothing and leaves all scroll and fling to the
 * child.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity

fun preScrollBridge(
    connection: NestedScrollConnection,
    available: Long,
    source: Int
): Offset = preScrollDefault(connection, available, source)

fun postScrollBridge(
    connection: NestedScrollConnection,
    consumed: Long,
    available: Long,
    source: Int
): Offset = postScrollDefault(connection, consumed, available, source)

/**
 * Suspending chain preFlingBridge, preFlingDefault, preFlingZero; only the last step decides the
 * result, and postFling follows the same pattern.
 */
suspend fun preFlingBridge(
    connection: NestedScrollConnection,
    available: Long
): Velocity = preFlingDefault(connection, available)

suspend fun postFlingBridge(
    connection: NestedScrollConnection,
    consumed: Long,
    available: Long
): Velocity = postFlingDefault(connection, consumed, available)

fun preScrollDefault(
    connection: NestedScrollConnection,
    available: Long,
    source: Int
): Offset = Offset.Zero

fun postScrollDefault(
    connection: NestedScrollConnection,
    consumed: Long,
    available: Long,
    source: Int
): Offset = Offset.Zero

suspend fun preFlingDefault(
    connection: NestedScrollConnection,
    available: Long
): Velocity = preFlingZero(connection, available)

suspend fun postFlingDefault(
    connection: NestedScrollConnection,
    consumed: Long,
    available: Long
): Velocity = postFlingZero(connection, consumed, available)

suspend fun preFlingZero(
    connection: NestedScrollConnection,
    available: Long
): Velocity = Velocity.Zero

suspend fun postFlingZero(
    connection: NestedScrollConnection,
    consumed: Long,
    available: Long
): Velocity = Velocity.Zero
