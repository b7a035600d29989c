package design.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import l2.f6_2
import app.resources4.DrawableIds
import p3.v_2
import app.graphics2.o1_2
import v2.h6_2

/**
 * Compass button. Hidden (alpha 0) at bearing 0; fades in when rotated.
 */
@Composable
fun drawCompassButton(
    bearing: Float,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Only an exact bearing of 0 hides the compass. Any nonzero value, including 360, counts as
    // rotated.
    val targetAlpha = if (bearing == 0.0f) 0.0f else 1.0f
    // The fade starts 100 ms after the bearing changes and ends 300 ms after it.
    val alpha = h1.e_2.e(
        targetValue = targetAlpha,
        animationSpec = h1.l_2.k(durationMillis = 200, delayMillis = 100, easing = h1.l0_2.m()),
        label = "roadmap compass",
    )
    // At alpha 0 the button leaves composition, so it takes no space and no clicks. While fading
    // out it stays clickable.
    if (getAlpha(alpha) > 0f) {
        val baseModifier = p3.a_2.a(modifier, getAlpha(alpha))
        val compassModifier = j1.u0_2.b(baseModifier, !(bearing == 0.0f))
        drawBaseButton(
            content = { drawCompassIcon(bearing) },
            modifier = compassModifier,
            onClick = onClick,
        )
    }
}

private fun getAlpha(alpha: h6_2<Float>) = alpha.value

@Composable
private fun drawCompassIcon(bearing: Float) =
    f6_2.c(r4.d_2.c(DrawableIds.compass), null, v_2.a(Modifier, bearing), o1_2.b.h())
