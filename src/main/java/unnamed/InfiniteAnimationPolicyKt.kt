/*
 * Two extension properties expose InfiniteAnimationPolicy's Key; policyKey forwards to defaultKey,
 * so both return the same key.
 */
package unnamed

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.CoroutineContext

val InfiniteAnimationPolicy.defaultKey: CoroutineContext.Key<*> get() = InfiniteAnimationPolicy.Key
val InfiniteAnimationPolicy.policyKey: CoroutineContext.Key<*> get() = this.defaultKey
