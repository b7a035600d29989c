/*
 * Draws a compass button that is hidden while the map bearing is exactly zero and fades in
 * otherwise, with its icon rotated by the bearing. The bearing sets a target alpha, which
 * animateFloatAsState moves there linearly over 200 ms after a 100 ms delay, and the shared
 * circular base button is drawn only while that animated value is above zero.
 */
package design.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.DrawableIds
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.focusable
import androidx.compose.material.Icon
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween

/**
 * Compass button. Hidden (alpha 0) at bearing 0; fades in when rotated.
 */
@Composable
fun drawCompassButton(
    bearing: Float,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Only an exact 0.0 hides the button, so bearings such as 0.5 or 360 keep the target at 1.
    val targetAlpha = if (bearing == 0.0f) 0.0f else 1.0f
    val alpha = animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = 200, delayMillis = 100, easing = LinearEasing),
        label = "roadmap compass",
    )
    // At alpha 0 the button leaves composition and takes no clicks, but while fading out it stays
    // drawn and clickable.
    if (getAlpha(alpha) > 0f) {
        val baseModifier = modifier.alpha(getAlpha(alpha))
        // Focus turns off as soon as the bearing reaches 0, even while the button is still fading
        // out.
        val compassModifier = baseModifier.focusable(!(bearing == 0.0f))
        drawBaseButton(
            content = { drawCompassIcon(bearing) },
            modifier = compassModifier,
            onClick = onClick,
        )
    }
}

private fun getAlpha(alpha: State<Float>) = alpha.value

@Composable
private fun drawCompassIcon(bearing: Float) =
    Icon(painterResource(DrawableIds.compass), null, Modifier.rotate(bearing), Color.Unspecified)
