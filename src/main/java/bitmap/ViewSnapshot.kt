/*
 * Captures one view into a Snapshot when constructed, choosing the drawing path from the view's
 * type. In text mode the root canvas is a MaskingCanvas. Its masking type comes from the EditText
 * text variation or its password transformation. Otherwise a plain Canvas is used. View groups and
 * other views are drawn synchronously through the snapshot. TextureView and SurfaceView contents
 * are copied with PixelCopy on a short-lived HandlerThread, so their bitmap is filled after the
 * constructor returns. captureMode and maxAgeMillis record the path taken and how long the result
 * may be reused, which the cache reads to decide on retakes.
 */
package bitmap

import android.graphics.Canvas
import android.os.Handler
import android.os.HandlerThread
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import java.lang.ref.WeakReference
import kotlin.time.TimeSource
import logging.Logger2
import masking.MaskingCanvas
import masking.MaskingType
import masking.Snapshot

@Suppress("NewApi")
internal class ViewSnapshot(
    val viewRef: WeakReference<View>,
    val logger: Logger2,
    val textMode: Boolean
) {
    /**
     * Wall-clock creation time, which the cache compares against maxAgeMillis or a fixed 1000 ms
     * to judge staleness.
     */
    val createdAt = System.currentTimeMillis()
    val scale = 1.0f
    /**
     * Set from outside by the cache's pre-draw listener when the view reports itself dirty;
     * nothing in this class clears it.
     */
    var dirty = false
    /**
     * 1 for a view group, 2 for a TextureView, 3 for a SurfaceView, 4 for any other view, and it
     * stays 0 when the weak reference was already cleared.
     */
    var captureMode = 0
        private set
    /**
     * Changed only on the view group path; every other mode keeps the 1000 ms default.
     */
    var maxAgeMillis = 1000L
        private set
    val snapshot: Snapshot
    init {
        viewRef.get()?.width
        viewRef.get()?.height
        val root: Canvas = if (textMode) {
            val view = viewRef.get()
            val mask = if (view is EditText) {
                // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the input
                // class and flags do not affect the password comparison.
                val inputType = view.inputType and InputType.TYPE_MASK_VARIATION
                if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    inputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ||
                    view.transformationMethod is PasswordTransformationMethod
                ) MaskingType.PASSWORD else MaskingType.DEFAULT
            } else {
                MaskingType.DEFAULT
            }
            MaskingCanvas(Canvas(), mask)
        } else {
            Canvas()
        }
        // Starts at 1x1; the PixelCopy paths resize it to the view's scaled pixel size before
        // copying into its bitmap.
        snapshot = Snapshot(1, 1, canvas = root)
        viewRef.get()?.let {
            if (it is ViewGroup) {
                captureMode = 1
                TimeSource.Monotonic.markNow().let { start ->
                    snapshot.drawGroup(it, 1.0f).also {
                        // Example: a 3 ms draw gives 3000 ms. A 0 ms draw gives 0, which is raised
                        // to the 1000 ms floor. The upper bound is at least elapsed times 1000, so
                        // it never lowers the value.
                        val elapsedMillis = start.elapsedNow().inWholeMilliseconds
                        // Slow group draws are retaken less often
                        maxAgeMillis = (elapsedMillis * 1000).coerceIn(1000L, maxOf(elapsedMillis, 1000L) * 1000)
                    }
                }
            } else if (it is TextureView) {
                captureMode = 2
                captureTextureView(it)
            } else if (it is SurfaceView) {
                captureMode = 3
                captureSurfaceView(it)
            } else {
                captureMode = 4
                snapshot.drawView(it, scale)
            }
        }
    }

    /**
     * Skips views with zero width or height or no SurfaceTexture. The Surface wrapping the texture
     * is released inside the copy callback, after PixelCopy has delivered its result.
     */
    private fun captureTextureView(view: TextureView) {
        (view.width * scale).toInt().let { width ->
            (view.height * scale).toInt().let { height ->
                if (width > 0 && height > 0) {
                    view.surfaceTexture?.let { Surface(it) }?.let { surface ->
                        snapshot.resize(width, height)
                        snapshot.bitmap.let { bitmap ->
                            HandlerThread("CSTextureScreenshot").apply {
                                start()
                                Handler(looper).let { handler ->
                                    PixelCopy.request(
                                        surface,
                                        bitmap,
                                        { result ->
                                            surface.release()
                                            // The outcome is only logged, so on failure the
                                            // resized bitmap keeps whatever it held before.
                                            if (result == PixelCopy.SUCCESS) logger.debug(
                                                "Successfully copied texture view to bitmap"
                                            ) else
                                                logger.error("Failed to copy texture view to bitmap: $result")
                                            quitSafely()
                                        },
                                        handler
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as the TextureView path, but PixelCopy reads the SurfaceView directly,
     * so there is no Surface to release.
     */
    private fun captureSurfaceView(view: SurfaceView) {
        (view.width * scale).toInt().let { width ->
            (view.height * scale).toInt().let { height ->
                if (width > 0 && height > 0) {
                    snapshot.resize(width, height)
                    snapshot.bitmap.let {
                        HandlerThread("CSSurfaceScreenshot").apply {
                            start()
                            Handler(looper).let { handler ->
                                PixelCopy.request(
                                    view,
                                    it,
                                    { result ->
                                        if (result == PixelCopy.SUCCESS) logger.debug(
                                            "Successfully copied surface view to bitmap"
                                        ) else
                                            logger.error("Failed to copy surface view to bitmap: $result")
                                        quitSafely()
                                    },
                                    handler
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
