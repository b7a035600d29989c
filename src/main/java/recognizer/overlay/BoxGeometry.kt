/*
 * Keeps process-wide box settings with built-in defaults, which loadConfig overwrites from
 * resources. shapeRect and computeScale read whatever values are current, so boxes built before
 * loadConfig use the defaults. shapeRect centres a rectangle or a square in the overlay.
 * computeScale compares a detected barcode's width with a reference share of the box width.
 */
package recognizer.overlay

import android.content.res.Resources
import android.graphics.RectF
import app.scanner.ScannedBarcode
import app.util.getBooleanOrDefault
import app.util.getIntOrDefault
import app.util.getLongOrDefault
import com.calberio.feature.recognizer.RecognizerBool
import com.calberio.feature.recognizer.RecognizerInt
import com.calberio.vision.overlay.GraphicOverlay

// Scan-box geometry and its configuration, loaded from resources.
internal object BoxGeometry {

    private var scaleEnabled = false
    private var active = false
    private var referencePercent = 50
    private var widthPercent = 80
    private var heightPercent = 35
    private var squarePercent = 80
    private var scanDurationMs = 2000L

    val isActive: Boolean
        get() = active

    /**
     * For example, a box 800 wide with referencePercent 50 gives a target of 400. A 200-wide
     * barcode yields 0.5, and a 600-wide one is capped at 1. A missing bounding box yields 0, and
     * a disabled scale always yields 1.
     */
    fun computeScale(overlay: GraphicOverlay, barcode: ScannedBarcode, shape: BoxShape): Float {
        if (!scaleEnabled) return 1f
        val boxWidth = shapeRect(overlay, shape).width()
        val detected = overlay.scale(barcode.boundingBox?.width()?.toFloat() ?: 0f)
        val target = boxWidth * referencePercent / 100f
        return (detected / target).coerceAtMost(1f)
    }

    fun shapeRect(overlay: GraphicOverlay, shape: BoxShape): RectF = when (shape) {
        BoxShape.Rectangle -> rectangleBox(overlay)
        BoxShape.Square -> squareBox(overlay)
    }

    private fun rectangleBox(overlay: GraphicOverlay): RectF {
        // Twice the left offset is added before applying the percentage, but the centre uses only
        // width. For example, width 1000, left 20 and 80% give 832, centred at 500.
        val width = (overlay.width + overlay.left * 2) * widthPercent / 100f
        val height = (overlay.height + overlay.top * 2) * heightPercent / 100f
        val cx = overlay.width / 2f
        val cy = overlay.height / 2f
        return RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2)
    }

    private fun squareBox(overlay: GraphicOverlay): RectF {
        // Uses the smaller dimension. For example, 1080×1920 with left 0 and 80% gives a side of
        // 864.
        val side = (overlay.width.toFloat().coerceAtMost(overlay.height.toFloat()) + overlay.left * 2) *
                squarePercent / 100f
        val cx = overlay.width / 2f
        val cy = overlay.height / 2f
        return RectF(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2)
    }

    /**
     * Each current value is passed as the fallback, so values that are not loaded keep what they
     * held before.
     */
    internal fun loadConfig(resources: Resources) {
        scaleEnabled = resources.getBooleanOrDefault(RecognizerBool.scanBoxScaleEnabled, scaleEnabled)
        referencePercent = resources.getIntOrDefault(RecognizerInt.scanBoxReferencePercent, referencePercent)
        widthPercent = resources.getIntOrDefault(RecognizerInt.scanBoxWidthPercent, widthPercent)
        heightPercent = resources.getIntOrDefault(RecognizerInt.scanBoxHeightPercent, heightPercent)
        active = resources.getBooleanOrDefault(RecognizerBool.scanBoxActive, active)
        scanDurationMs = resources.getLongOrDefault(RecognizerInt.scanDurationMs, scanDurationMs)
    }
}
