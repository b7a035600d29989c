package com.calberio.design.compose.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Shows a loading placeholder in place of the element's content: a block in the theme's muted
 * colour with a light band sweeping across it. While [visible] is false the element shows as is.
 */
fun Modifier.shimmerPlaceHolder(visible: Boolean = true): Modifier = if (!visible) this else composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
        label = "shimmer",
    )
    val base = MaterialTheme.colors.onSurface.copy(alpha = 0.1f)
    val highlight = MaterialTheme.colors.surface.copy(alpha = 0.6f)
    drawWithContent {
        drawRect(base)
        val centre = size.width * (2f * progress - 0.5f)
        drawRect(
            Brush.linearGradient(
                colors = listOf(Color.Transparent, highlight, Color.Transparent),
                start = Offset(centre - size.width / 2f, 0f),
                end = Offset(centre + size.width / 2f, size.height),
            )
        )
    }
}
