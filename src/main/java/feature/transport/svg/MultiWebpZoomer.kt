package feature.transport.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * Zoomable, pannable map that switches to a higher resolution image as the zoom level grows.
 */
@Composable
fun MultiWebpZoomer() {
    // Resources (index must match resolution: 0 = smallest)
    val resources = remember {
        listOf(
            "map_zoom_files/1.webp", // base (smallest)
            "map_zoom_files/2.webp",
            "map_zoom_files/3.webp",
            "map_zoom_files/4.webp"
        )
    }

    val context = LocalContext.current

    // Loaded bitmaps indexed by resolution
    val bitmaps = remember { arrayOfNulls<Bitmap?>(resources.size) }
    // Number of bitmaps loaded so far
    val loadedCount = remember { mutableStateOf(0) }
    // Bitmap currently drawn on the canvas
    val currentBitmap = remember { mutableStateOf<Bitmap?>(null) }

    // Load every image in order; the base image is shown as soon as it is available.
    LaunchedEffect(Unit) {
        resources.forEachIndexed { index, path ->
            if (bitmaps[index] == null) {
                val loaded = loadBitmap(context, path)
                if (loaded != null) {
                    bitmaps[index] = loaded
                    loadedCount.value++
                }
                if (index == 0 && loaded != null) {
                    currentBitmap.value = loaded
                }
            }
        }
    }

    // Transform state
    val zoom = remember { mutableFloatStateOf(1f) } // 1.0 == fit
    val offset = remember { mutableStateOf(Offset.Zero) }
    val initialOffset = remember { mutableStateOf(Offset.Zero) }
    val initialDone = remember { mutableStateOf(false) }

    // Pick the resolution index from the current zoom level.
    val z = zoom.floatValue
    val desiredRes = when {
        z < 2f -> 0
        z < 4f -> 1
        z < 6f -> 2
        else -> 3
    }.coerceIn(0, resources.lastIndex)

    // Switch to the desired resolution once it has been loaded.
    LaunchedEffect(desiredRes, loadedCount.value) {
        // If this resolution is not loaded yet, the bitmap already shown stays.
        bitmaps[desiredRes]?.let { currentBitmap.value = it }
    }

    val displayBitmap = currentBitmap.value

    // UI
    displayBitmap?.let { bmp ->
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectTransformGestures { centroid, panDelta, zoomDelta, _ ->
                        val oldZoom = zoom.floatValue
                        val newZoom = (oldZoom * zoomDelta).coerceIn(1f, 8f)

                        if (newZoom > 1f) {
                            val scaleChange = newZoom / oldZoom
                            // Scales the offset about the centroid so the point under the fingers
                            // stays put, then adds the pan. Example: offset 0, centroid 100, scale
                            // change 2 gives (0 - 100) * 2 + 100 = 0 - 100 = -100.
                            val newOffset =
                                (offset.value - centroid) * scaleChange + centroid + panDelta

                            // Near the fit zoom, pull the offset back towards the centered position
                            if (newZoom < 1.5f) {
                                // Pull runs from 0 at zoom 1 to 1 at zoom 1.5. At zoom 1.25 the
                                // blend factor is 0.5, so the offset lands halfway between the
                                // gesture result and the centered position.
                                val pull = ((newZoom - 1f) / 0.5f)
                                val blendFactor = 1f - pull
                                val blendX = newOffset.x + (initialOffset.value.x - newOffset.x) * blendFactor
                                val blendY = newOffset.y + (initialOffset.value.y - newOffset.y) * blendFactor
                                offset.value = Offset(blendX, blendY)
                            } else {
                                offset.value = newOffset
                            }
                        }
                        else {
                            // At the minimum zoom of 1 the image snaps back to the centered fit
                            // position.
                            offset.value = initialOffset.value
                        }
                        zoom.floatValue = newZoom
                    }
                }
        ) {
            // When drawing, compute fit dynamically for THIS bitmap so the image always fits the canvas
            val bw = bmp.width
            val bh = bmp.height
            val canvasW = size.width   // Canvas scope
            val canvasH = size.height

            // The fit is recomputed for each bitmap, so a larger image of the same aspect ratio
            // covers the same screen area. Example: a 2000x1000 bitmap on a 1080x1920 canvas gives
            // min(0.54, 1.92) = 0.54.
            val fit = min(canvasW / bw, canvasH / bh)  // scale factor relative to canvas

            // On the first draw, center the fitted image and remember that position
            if (!initialDone.value) {
                // This runs only on the first draw. Later bitmaps and canvas sizes reuse this
                // offset.
                val centeredOffset = Offset(
                    (canvasW - bw * fit) / 2f,
                    (canvasH - bh * fit) / 2f
                )
                initialOffset.value = centeredOffset
                offset.value = centeredOffset
                initialDone.value = true
            }

            // Apply stored zoom & offset, then fit to canvas
            val canvas = drawContext.canvas.nativeCanvas
            canvas.save()
            // The offset is applied before both scales, so it is in screen pixels. Zoom then
            // scales about the image's top-left corner.
            canvas.translate(offset.value.x, offset.value.y)
            canvas.scale(zoom.floatValue, zoom.floatValue, 0f, 0f)
            canvas.scale(fit, fit)

            canvas.drawBitmap(
                bmp,
                0f,
                0f,
                null
            )
            canvas.restore()
        }
    } ?: Box(Modifier.fillMaxSize()) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

// Decodes an asset image off the main thread; returns null if it can't be read
private suspend fun loadBitmap(context: Context, fileName: String): Bitmap? =
    withContext(Dispatchers.IO) {
        try {
            // A missing or unreadable asset returns null instead of throwing.
            context.assets.open(fileName).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }
