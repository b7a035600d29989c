package com.calberio.design.compose.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a soft shadow of [color] at [alpha] behind the element, moved down by [offsetY] and
 * blurred over [blurRadius].
 */
fun Modifier.advancedShadow(
    color: Color = Color.Black,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    alpha: Float = 1f,
): Modifier = drawBehind {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = color.copy(alpha = 0f).toArgb()
    frameworkPaint.setShadowLayer(blurRadius.toPx(), 0f, offsetY.toPx(), shadowColor)
    drawIntoCanvas { canvas ->
        canvas.drawRect(0f, 0f, size.width, size.height, paint)
    }
}
