package unnamed

import androidx.compose.foundation.lazy.LazyListScope

/**
 * The rows an expanded bill group shows in place of its transactions: while they are not loaded,
 * and when there are none (CardDetailScreenSingletons' lambda-1 and lambda-2).
 */
fun LazyListScope.placeholder() = item(content = CardDetailScreenSingletons.`lambda-1`)

fun LazyListScope.emptyTransaction() = item(content = CardDetailScreenSingletons.`lambda-2`)
