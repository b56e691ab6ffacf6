/*
 * Uses rememberSaveable to keep the last key and a ran flag, and LaunchedEffect checks them
 * whenever the key changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Runs block once for each new key; the saved state survives recreation
@Composable
fun EventReportEffect(key: Any, block: suspend CoroutineScope.() -> Unit) {
    val keyState = rememberSaveable { mutableStateOf<Any>(key) }

    val executed = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(key) {
        if (!executed.value || keyState.value != key) {
            // Both flags are set before the block starts, so a block that is cancelled or fails
            // still counts as run for this key.
            executed.value = true
            keyState.value = key
            withContext(AppDispatchers.defaultContext) {
                block()
            }
        }
    }
}
