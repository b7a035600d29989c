/*
 * Paints a screen-filling theme background with a soft, blurred gradient glow behind the caller's
 * content. GradientBackground stacks a Spacer under the content. The Spacer's graphics layer gets
 * 40% alpha and, from API 31, a blur render effect through applyBlur. createGlowDrawing works out
 * the glow geometry once per draw cache and returns drawGlowBehind as the draw step. Below API 31
 * it instead pre-renders the blurred oval into a bitmap, so drawGlowBehind draws either that
 * bitmap or a plain oval filled with backgroundBrush, both rotated about the oval's center.
 */
package design.compose.common

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun GradientBackground(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(
        modifier =
            modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize(),
    ) {
        val gradientWidth = 300.dp
        val gradientHeight = 500.dp
        val blurRadius = 100.dp
        // The glow has its own layer so that its alpha and blur reach only the glow and not the
        // content drawn after it.
        Spacer(
            modifier =
                Modifier.fillMaxSize()
                    .graphicsLayer {
                        applyBlur(
                            blurRadius = blurRadius,
                            graphicsLayer = this,
                        )
                    }
                    .drawWithCache {
                        createGlowDrawing(
                            gradientWidth = gradientWidth,
                            gradientHeight = gradientHeight,
                            blurRadius = blurRadius,
                            drawWithCache = this,
                        )
                    },
        )
        // Emitted after the Spacer, so the content draws on top of the glow.
        content()
    }
}

private fun applyBlur(
    blurRadius: Dp,
    graphicsLayer: GraphicsLayerScope,
) {
    // Set on every API level; below API 31 this is the only layer effect, and the blur comes from
    // the bitmap instead.
    graphicsLayer.alpha = 0.4f
    // RenderEffect is only available from API 31; older versions blur into a bitmap instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val pxRadius = with(graphicsLayer) { blurRadius.toPx() }
        // A zero radius skips the render effect and leaves the oval unblurred.
        if (pxRadius > 0f) {
            graphicsLayer.renderEffect =
                RenderEffect
                    .createBlurEffect(
                        pxRadius,
                        pxRadius,
                        Shader.TileMode.CLAMP,
                    ).asComposeRenderEffect()
        }
    }
}

private fun createGlowDrawing(
    gradientWidth: Dp,
    gradientHeight: Dp,
    blurRadius: Dp,
    drawWithCache: CacheDrawScope,
): DrawResult {
    val pxGradientWidth = with(drawWithCache) { gradientWidth.toPx() }
    val pxGradientHeight = with(drawWithCache) { gradientHeight.toPx() }
    // Puts the oval's left edge 220dp in from the right edge and its top 210dp above the view, so
    // only part of it shows; at density 1 and a 360px width, offsetX is 140 and offsetY is -210.
    val offsetX = drawWithCache.size.width - with(drawWithCache) { 220.dp.toPx() }
    val offsetY = with(drawWithCache) { (-210).dp.toPx() }
    // Center of the oval and pivot of the rotation: with a 300x500px oval and the numbers above,
    // it is (150+140, 250-210) = (290, 40).
    val dstOffset = Offset(x = (pxGradientWidth / 2) + offsetX, y = (pxGradientHeight / 2) + offsetY)
    val blurRadiusPx = with(drawWithCache) { blurRadius.toPx() }
    // Margin on each side of the oval inside the bitmap, twice the blur radius, so the blurred
    // edge is not clipped; a 100px blur gives 200px, and the bitmap becomes 700x900px.
    val boundsOffset = blurRadiusPx * 2
    val newWidth = (pxGradientWidth + 2 * boundsOffset).toInt()
    val newHeight = (pxGradientHeight + 2 * boundsOffset).toInt()
    var blurredBitmap: ImageBitmap? = null
    // Below API 31 the blurred oval is pre-rendered into a bitmap with room for the blur around it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && blurRadiusPx > 0f) {
        // Bitmap.createBitmap throws on a zero or negative size, so such sizes leave the bitmap
        // null.
        if (newWidth > 0 && newHeight > 0) {
            val originalBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            val tempCanvas = Canvas(originalBitmap)
            val gradientPaint =
                Paint().apply {
                    isAntiAlias = true
                    maskFilter = BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL)
                    // Uses the same two colors as backgroundBrush, running diagonally across the
                    // oval's box, which is shifted by the margin.
                    shader =
                        LinearGradient(
                            boundsOffset,
                            boundsOffset,
                            boundsOffset + pxGradientWidth,
                            boundsOffset + pxGradientHeight,
                            intArrayOf(0xFF64B5F6.toInt(), 0xFFBDB2FF.toInt()),
                            null,
                            Shader.TileMode.CLAMP,
                        )
                }
            tempCanvas.drawOval(
                RectF(
                    boundsOffset,
                    boundsOffset,
                    boundsOffset + pxGradientWidth,
                    boundsOffset + pxGradientHeight,
                ),
                gradientPaint,
            )
            blurredBitmap = originalBitmap.asImageBitmap()
        }
    }

    // Copied into a val so the draw lambda captures a fixed value it can smart-cast, not the var.
    val bitmap = blurredBitmap
    // Everything above runs only when the cache is rebuilt, for example on a size change; this
    // lambda runs on every draw.
    return drawWithCache.onDrawBehind {
        drawGlowBehind(
            bitmap = bitmap,
            boundsOffset = boundsOffset,
            offsetX = offsetX,
            offsetY = offsetY,
            pxGradientHeight = pxGradientHeight,
            pxGradientWidth = pxGradientWidth,
            dstOffset = dstOffset,
            drawScope = this,
        )
    }
}

private fun drawGlowBehind(
    bitmap: ImageBitmap?,
    boundsOffset: Float,
    offsetX: Float,
    offsetY: Float,
    pxGradientHeight: Float,
    pxGradientWidth: Float,
    dstOffset: Offset,
    drawScope: DrawScope,
) {
    // Rotates the glow around its own center.
    drawScope.rotate(degrees = 70.39f, pivot = dstOffset) {
        if (bitmap != null) {
            // Moving topLeft back by the margin puts the oval inside the bitmap at (offsetX,
            // offsetY), the same place as the fallback oval.
            drawImage(
                image = bitmap,
                topLeft = Offset(offsetX - boundsOffset, offsetY - boundsOffset),
            )
        } else {
            // Taken on API 31 and above, where the layer's render effect blurs it, and below 31
            // when the blur radius is zero.
            drawOval(
                brush = backgroundBrush,
                topLeft = Offset(offsetX, offsetY),
                size = Size(pxGradientWidth, pxGradientHeight),
            )
        }
    }
}

@Preview
@Composable
private fun GradientBackgroundPreview() {
    GradientBackground(modifier = Modifier.size(360.dp, 640.dp))
}

/**
 * Visible across the module; its colors match the LinearGradient used in the bitmap path.
 */
internal val backgroundBrush =
    Brush.linearGradient(
        colors = listOf(Color(0xFF64B5F6), Color(0xFFBDB2FF)),
    )
