/*
 * Shows a document's page bitmaps in a vertical lazy list that can be pinch-zoomed and panned as a
 * whole. A transform gesture detector on the outer box writes shared scale and offset state, and
 * the list's graphics layer reads that state to scale and move every page together. Zoom stays
 * between 1x and 3x, and the pan is clamped to the scaled content's overflow.
 */
package pdf.components

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import app.util.dpToPx
import kotlinx.collections.immutable.ImmutableList

@Composable
fun PdfPagesList(
    pages: ImmutableList<out ImageBitmap>,
    name: String,
    modifier: Modifier = Modifier
) {
    // Remembered per pages instance, so the count is recomputed only when a different list is
    // passed.
    val count = remember(pages) { pages.size }

    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val config = LocalConfiguration.current
    // Screen size in pixels, not the box's measured size, is the viewport that clampTranslation
    // bounds the pan against.
    val screenWidth = remember(config.screenWidthDp) { config.screenWidthDp.dpToPx().toFloat() }
    val screenHeight = remember(config.screenHeightDp) { config.screenHeightDp.dpToPx().toFloat() }

    val listModifier = modifier
        .fillMaxSize()
        .pointerInput(Unit) {
            detectTransformGestures(
                panZoomLock = false
            ) { _, pan, zoom, _ ->
                scale = (scale * zoom).coerceIn(1f, 3f)
                if (scale > 1f) {
                    clampTranslation(
                        newTranslation = offset + pan,
                        screenWidthPx = screenWidth,
                        screenHeightPx = screenHeight,
                        scale = scale,
                        onSetValue = { clamped -> offset = clamped }
                    )
                } else {
                    // At 1x the content has no overflow to pan into, so any leftover offset is
                    // dropped.
                    offset = Offset.Zero
                }
            }
        }

    Box(modifier = listModifier) {
        LazyColumn(
            modifier = Modifier.graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                translationX = offset.x,
                translationY = offset.y
            )
        ) {
            // Item building is delegated to buildPagesItems through this LazyColumn's
            // LazyListScope.
            buildPagesItems(pages, name, count, this)
        }
    }
}

/**
 * Adds one PdfPage item per bitmap to the given scope, labelling each with its 1-based position
 * and the shared count.
 */
fun buildPagesItems(
    pages: ImmutableList<out ImageBitmap>,
    name: String,
    count: Int,
    scope: LazyListScope
) {
    scope.itemsIndexed(pages) { index, page ->
        val pageIndex = remember(index) { index + 1 }
        PdfPage(
            item = page,
            name = name,
            pageIndex = pageIndex,
            pageCount = count
        )
    }
}

// Keeps the translation within the overflow of the scaled content on each axis.
private fun clampTranslation(
    newTranslation: Offset,
    screenWidthPx: Float,
    screenHeightPx: Float,
    scale: Float,
    onSetValue: (Offset) -> Unit
) {
    // At 1x onSetValue is not called, so the current offset is left unchanged.
    if (scale == 1f) return
    // Half of the extra width on each side; with a 1080 px screen at scale 2, maxX = (2160 - 1080)
    // / 2 = 540, so x may range from -540 to 540.
    val maxX = (screenWidthPx * scale - screenWidthPx) / 2f
    val maxY = (screenHeightPx * scale - screenHeightPx) / 2f
    val minX = -maxX
    val minY = -maxY
    val x = newTranslation.x
    val y = newTranslation.y
    // A scale below 1 would make the bounds inverted, and coerceIn throws when its minimum exceeds
    // its maximum.
    if (maxX < minX || maxY < minY) return
    val clampedX = x.coerceIn(minX, maxX)
    val clampedY = y.coerceIn(minY, maxY)
    // The clamped value goes back through the callback, which stores it in the caller's offset
    // state.
    onSetValue(Offset(clampedX, clampedY))
}
