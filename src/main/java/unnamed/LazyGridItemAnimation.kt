/*
 * Gives lazy-grid items a placement-only animation by forwarding to animateItem with fade-in and
 * fade-out turned off. The passed modifier is extended, not a fresh Modifier. The default spec is
 * a medium-low stiffness spring that settles within IntOffset's one-pixel visibility threshold.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

@ExperimentalFoundationApi
fun LazyGridItemScope.animateItemPlacement(
    modifier: Modifier,
    animationSpec: FiniteAnimationSpec<IntOffset> =
        spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset.VisibilityThreshold)
): Modifier = modifier.animateItem(fadeInSpec = null, placementSpec = animationSpec, fadeOutSpec = null)
