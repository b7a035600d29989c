/*
 * Turns a captured screen into per-view results by cropping each view's area out of one shared
 * screen capture. drawTree splits the root's views into non-text and text groups. It processes all
 * non-text views first, then the text views, and calls finishFrame once after both loops. Each
 * processed view ends with a solid color, a reset state, or a masked bitmap handed to appearance.
 */
package session.replay.render

import app.config.SdkConfiguration
import app.norlavo.MaskedBitmapProvider
import bitmap.ScreenCaptures.ScreenCaptureResult
import masking.ViewLight
import session.replay.hashing.PerceptualHashGenerator
import kotlin.math.roundToInt

/**
 * The same recyclableBitmapScale instance goes to the base class and to every maskBitmap call.
 */
internal class GroupedBitmapRenderer(
    norlaVoConfiguration: SdkConfiguration,
    private val reduceBorderState: ReduceBorderState = ReduceBorderState(),
    private val viewMasker: MaskedBitmapProvider = MaskedBitmapProvider(norlaVoConfiguration),
    private val recyclableBitmapScale: RecyclableBitmapScale = RecyclableBitmapScale(),
    bitmapPixelFactory: BitmapPixel.PixelFactory = BitmapPixel.PixelFactory(),
    bitmapColorAnalyzer: BitmapColorAnalyzer = BitmapColorAnalyzer(),
    bitmapChangeDetector: FrameHashes = FrameHashes(0),
    perceptualHashGenerator: PerceptualHashGenerator = PerceptualHashGenerator(),
    bitmapCompressor: BitmapCompressor = BitmapCompressor(),
    bitmapHashCache: BitmapHashCache = BitmapHashCache()
) : BitmapRenderer(
    norlaVoConfiguration,
    recyclableBitmapScale,
    bitmapPixelFactory,
    bitmapColorAnalyzer,
    bitmapChangeDetector,
    perceptualHashGenerator,
    bitmapCompressor,
    bitmapHashCache
) {

    override fun drawTree(root: ViewLight, screenCaptureResult: ScreenCaptureResult) {
        // Each crop is followed by clearRegion on the screen bitmap, so the order of these two
        // loops decides which view crops an overlapping area before it is cleared.
        val (nonTextViews, textViews) = root.splitViews()

        for (view in nonTextViews) {
            processView(view, screenCaptureResult)
        }

        for (view in textViews) {
            processView(view, screenCaptureResult)
        }
        finishFrame()
    }


    fun processView(
        view: ViewLight,
        screenCaptureResult: ScreenCaptureResult
    ) {
        // Transparent views are reset to color 0 with no bitmap or hash and never read the
        // capture.
        if (view.isTransparent) {
            view.color = 0
            view.bitmap = null
            view.bitmapHash = null
            return
        }

        // Crop the view's area out of the screen capture, mapped to the capture's scale
        var cropped = false
        if (view.width > 0 && view.height > 0) {
            val scale = screenCaptureResult.scale
            // The NaN test is needed because NaN <= 0f is false. With scale 2, view.x 301 maps to
            // left 151, since roundToInt rounds 150.5 up.
            if (!(scale <= 0f) && !scale.isNaN()) {
                val left = (view.x / scale).roundToInt()
                val top = (view.y / scale).roundToInt()
                val width = (view.width / scale).roundToInt()
                val height = (view.height / scale).roundToInt()
                // roundToInt clamps infinite or out-of-range quotients, such as those from a tiny
                // scale, to Int.MAX_VALUE or Int.MIN_VALUE, so those values reject the crop.
                if (left != Int.MAX_VALUE && left != Int.MIN_VALUE && top != Int.MAX_VALUE
                    && top != Int.MIN_VALUE && width != Int.MAX_VALUE && width != Int.MIN_VALUE
                    && height != Int.MAX_VALUE && height != Int.MIN_VALUE
                ) {
                    screenCaptureResult.viewBitmap.crop(screenCaptureResult.screenBitmap.bitmap, left, top, width, height)
                    cropped = true
                    screenCaptureResult.screenBitmap.clearRegion(left, top, width, height)
                }
            }
        }
        if (!cropped) {
            view.color = 0
            view.bitmap = null
            view.bitmapHash = null
            return
        }
        val result = screenCaptureResult.viewBitmap.bitmap

        val bitmapPixel = getPixel(result, view)

        // Semi-transparent content is drawn onto its opaque color
        val alpha = bitmapPixel.argb shr 24 and 0xFF
        // Alpha 0 and 255 skip blending. For argb 0x80FF0000 the crop is drawn onto opaque
        // 0xFFFF0000 in the reduceBorderState snapshot, and that bitmap is used instead.
        val crop = if (alpha != 0 && alpha != 255) {
            reduceBorderState.run {
                reusableViewBitmap.drawOnColor(result, result.width, result.height, bitmapPixel.argb or 0xFF000000.toInt())
                reusableViewBitmap.bitmap
            }
        } else {
            result
        }

        val bitmap = viewMasker.maskBitmap(crop, view, recyclableBitmapScale)

        reduceBorder(view, bitmapPixel)

        // A single distinct color with nonzero alpha becomes a solid opaque color, fully
        // transparent content is reset, and everything else keeps the masked bitmap.
        if (bitmapPixel.distinctColors == 1 && (bitmapPixel.argb ushr 24 and 0xFF) != 0) {
            view.color = bitmapPixel.argb or 0xFF000000.toInt()
            view.bitmap = null
            view.bitmapHash = null
        } else {
            if ((bitmapPixel.argb ushr 24 and 0xFF) == 0) {
                view.color = 0
                view.bitmap = null
                view.bitmapHash = null
            } else {
                appearance(view, bitmap)
            }
        }
    }

    /**
     * Reports false, while IndividualBitmapRenderer reports true.
     */
    override val isIndividualRecycling: Boolean = false
}
