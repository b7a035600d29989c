/*
 * Draws a 1dp outline inside the DrawScope's bounds, with corner radii and the presence of the top
 * and bottom sides under separate control. Each ratio scales a 6dp base radius, so animating a
 * ratio morphs that pair of corners between square and rounded. The code draws in a fixed
 * sequence: left edge, top corners and edge, right edge, bottom corners and edge. The vertical
 * edges end where the arcs start, so the pieces join.
 */
package app.ui.design

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * A ratio of 0.5 at density 2 gives 12px * 0.5 = 6px of radius. A false flag skips that side,
 * including its arcs, and lets both vertical edges run straight to that bound.
 */
fun DrawScope.drawAnimatedBorder(
    borderColor: Color,
    topRadiusRatio: Float,
    bottomRadiusRatio: Float,
    drawTopBorder: Boolean,
    drawBottomBorder: Boolean
) {
    val borderWidth = 1.dp.toPx()
    val cornerRadius = 6.dp.toPx()
    val animatedTopRadius = cornerRadius * topRadiusRatio
    val animatedBottomRadius = cornerRadius * bottomRadiusRatio

    // The stroke is centred on its path, so insetting by half the stroke width keeps it inside
    // size. A 1dp stroke at density 2 gives a 1px inset.
    val left = borderWidth / 2
    val top = borderWidth / 2
    val right = size.width - borderWidth / 2
    val bottom = size.height - borderWidth / 2

    // Left edge
    val topY = if (drawTopBorder) top + animatedTopRadius else top
    val bottomY = if (drawBottomBorder) bottom - animatedBottomRadius else bottom
    drawLine(borderColor, Offset(left, topY), Offset(left, bottomY), borderWidth)

    // Top edge with its two rounded corners
    if (drawTopBorder) {
        if (animatedTopRadius > 0f) {
            // Each arc sits in a 2r square touching its corner. Sweeping from 180 degrees (left)
            // to 270 (top) meets the left edge at top + r and the top edge at left + r.
            drawArc(
                color = borderColor,
                startAngle = 180f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(left, top),
                size = Size(2 * animatedTopRadius, 2 * animatedTopRadius),
                style = Stroke(width = borderWidth)
            )
        } else {
            drawLine(borderColor, Offset(left, top), Offset(left, top), borderWidth)
        }
        drawLine(
            borderColor,
            Offset(left + animatedTopRadius, top),
            Offset(right - animatedTopRadius, top),
            borderWidth
        )

        // The top-right arc runs from 270 (top) to 360 (right) in a 2r square ending at right.
        // Unlike the left corner, it has no zero-radius fallback.
        if (animatedTopRadius > 0f) {
            drawArc(
                color = borderColor,
                startAngle = 270f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(right - 2 * animatedTopRadius, top),
                size = Size(2 * animatedTopRadius, 2 * animatedTopRadius),
                style = Stroke(width = borderWidth)
            )
        }
    }

    // Right edge
    val rightTopY = if (drawTopBorder) top + animatedTopRadius else top
    val rightBottomY = if (drawBottomBorder) bottom - animatedBottomRadius else bottom
    drawLine(borderColor, Offset(right, rightTopY), Offset(right, rightBottomY), borderWidth)

    // Bottom edge with its two rounded corners
    if (drawBottomBorder) {
        if (animatedBottomRadius > 0f) {
            // The bottom arcs go clockwise: 0 to 90 in the bottom-right square, then 90 to 180 in
            // the bottom-left one. Each square is 2r wide and touches its corner.
            drawArc(
                color = borderColor,
                startAngle = 0f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(right - 2 * animatedBottomRadius, bottom - 2 * animatedBottomRadius),
                size = Size(2 * animatedBottomRadius, 2 * animatedBottomRadius),
                style = Stroke(width = borderWidth)
            )
        }
        drawLine(
            borderColor,
            Offset(right - animatedBottomRadius, bottom),
            Offset(left + animatedBottomRadius, bottom),
            borderWidth
        )
        if (animatedBottomRadius > 0f) {
            drawArc(
                color = borderColor,
                startAngle = 90f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(left, bottom - 2 * animatedBottomRadius),
                size = Size(2 * animatedBottomRadius, 2 * animatedBottomRadius),
                style = Stroke(width = borderWidth)
            )
        }
    }
}
