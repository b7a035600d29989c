/*
 * Draws a row of page dots whose size, colour and ring follow the pager's fractional scroll
 * position. The row gives each dot its distance in pages from that position, and each dot turns it
 * into animated targets. Each dot takes the same fixed square, so the row's width stays constant.
 */
package design.compose.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlin.math.abs

@Composable
fun PagerRevealDotIndicator(
    pagerCount: Int,
    currentPage: Int,
    pageOffset: Float,
    modifier: Modifier = Modifier,
    dotColor: Color = MaterialTheme.colors.primary,
    inactiveDotColor: Color = MaterialTheme.colors.primary.copy(alpha = 0.3f),
    dotSize: Dp = 9.dp,
    activeDotSize: Dp = 13.dp,
    revealDotSize: Dp = 18.dp,
    collapsedDotSize: Dp = 1.dp,
    spacing: Dp = 4.dp
) {
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With currentPage 2 and pageOffset 0.25, dot 2 gets offset -0.25 and dot 3 gets 0.75.
        repeat(pagerCount) { index ->
            val offset = index - (currentPage + pageOffset)
            RevealDotIndicatorView(
                offset = offset,
                dotSize = dotSize,
                activeDotSize = activeDotSize,
                revealDotSize = revealDotSize,
                collapsedDotSize = collapsedDotSize,
                dotColor = dotColor,
                inactiveDotColor = inactiveDotColor,
            )
        }
    }
}

@Composable
fun RevealDotIndicatorView(
    offset: Float,
    dotSize: Dp,
    activeDotSize: Dp,
    revealDotSize: Dp,
    collapsedDotSize: Dp,
    dotColor: Color,
    inactiveDotColor: Color,
    modifier: Modifier = Modifier
) {
    // Clamping makes every dot a page or more away look the same and keeps 1 - magnitude from
    // going negative.
    val magnitude = abs(offset).coerceAtMost(1f)
    // The test is <=, so at exactly halfway between pages both neighbouring dots take the active
    // colour.
    val color by animateColorAsState(
        targetValue = if (magnitude <= 0.5f) dotColor else inactiveDotColor,
        animationSpec = tween(300),
        label = "animateColorAsStateAnimation"
    )
    // With defaults and magnitude 0.25 the target is 9 + 4 × 0.75 = 12 dp; the value is drawn as a
    // diameter, halved below.
    val radius by animateDpAsState(
        targetValue = dotSize + (activeDotSize - dotSize) * (1 - magnitude),
        label = "animateDpAsStateAnimation"
    )

    // Grows from the animated dot size towards the ring size as the page approaches
    val ringDiameter by animateDpAsState(
        targetValue = (1 - magnitude) * (revealDotSize - collapsedDotSize - radius) + radius,
        label = "animateDpAsStateAnimation"
    )

    Canvas(
        modifier = modifier.size(revealDotSize)
    ) {
        drawCircle(
            color = color,
            radius = radius.toPx() / 2f
        )
        // At magnitude 0 with defaults the ring targets 18 - 1 - 13 + 13 = 17 dp across; at
        // magnitude 1 it matches the filled dot.
        drawCircle(
            color = color,
            radius = ringDiameter.toPx() / 2f,
            style = Stroke(
                width = collapsedDotSize.toPx()
            )
        )
    }
}
