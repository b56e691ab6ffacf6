package unnamed

import androidx.compose.foundation.pager.PagerState

/**
 * Whether the pager rests on this page: no swipe or scroll is moving and the settled page is it, so
 * a tab keeps its plain style until a swipe onto it has finished.
 */
fun PagerState.isPageSettled(page: Int): Boolean = !isScrollInProgress && settledPage == page
