/*
 * Draws bottom action bars: one wide primary button, or a secondary button beside a primary one.
 * Each button is a rounded box that runs its callback on tap without a ripple, centred in a strip
 * coloured with the theme background.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BottomActionCard(
	modifier: Modifier = Modifier,
	text: String,
	onClick: () -> Unit,
) {
	// Background comes before the bottom padding, so it also fills the 10dp gap. Height applies
	// inside the padding, which makes a 70dp strip whose upper 60dp centres the button.
	Box(
		modifier
			.background(AppTheme.colors.background)
			.padding(bottom = 10.dp)
			.fillMaxWidth()
			.height(60.dp),
		contentAlignment = Alignment.Center
	) {
		// The 40dp side padding comes before clip, background and click handling, so those margins
		// stay uncoloured and do not respond to taps.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(44.dp)
				.padding(horizontal = 40.dp)
				.clip(RoundedCornerShape(10.dp))
				.background(ThemeColors.primary)
				.composed {
					// Wrapped in composed so that remember can give this clickable its own
					// interaction source; indication = null drops the press effect.
					clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = null,
						onClick = onClick
					)
				},
			contentAlignment = Alignment.Center
		) {
			Text(
				text = text,
				color = Color.White,
				fontSize = 16.sp,
			)
		}
	}
}

@Composable
fun BottomActionCard2(
	modifier: Modifier = Modifier,
	text1: String,
	text2: String,
	onClick1: () -> Unit,
	onClick2: () -> Unit,
) {
	Row(
		modifier
			.background(AppTheme.colors.background)
			.padding(bottom = 10.dp)
			.fillMaxWidth()
			.height(60.dp)
			.padding(horizontal = 16.dp),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start,
	) {
		// The weights split the inner width 100:235, so 335dp gives 100dp and 235dp. The second
		// share includes its 8dp start padding, which stays uncoloured and forms the gap between
		// the buttons.
		Box(
			modifier = Modifier
				.weight(100f)
				.height(44.dp)
				.clip(RoundedCornerShape(10.dp))
				.background(ThemeColors.secondary)
				.composed {
					clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = null,
						onClick = onClick1
					)
				},
			contentAlignment = Alignment.Center
		) {
			Text(
				text = text1,
				color = ThemeColors.text,
				fontSize = 16.sp,
			)
		}
		
		Box(
			modifier = Modifier
				.padding(start = 8.dp)
				.weight(235f)
				.height(44.dp)
				.clip(RoundedCornerShape(10.dp))
				.background(ThemeColors.primary)
				.composed {
					clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = null,
						onClick = onClick2
					)
				},
			contentAlignment = Alignment.Center
		) {
			Text(
				text = text2,
				color = Color.White,
				fontSize = 16.sp,
			)
		}
	}
}
