/*
 * Renders each view from its own bitmapWithOffset rather than from the screen capture, which
 * drawTree ignores. The tree is walked depth-first, each parent before its children, and then
 * finishFrame runs once. A view either takes a supplied color, is reset when transparent, or is
 * cropped, scaled and optionally masked. A cropped view then becomes either a solid color or an
 * appearance bitmap.
 */
package session.replay.render

import android.graphics.Bitmap
import app.device.DeviceInfo
import app.config.SdkConfiguration
import app.norlavo.MaskedBitmapProvider
import bitmap.ScreenCaptures.ScreenCaptureResult
import masking.Snapshot
import masking.ViewLight
import log.Logger
import app.logging.logError
import session.replay.hashing.PerceptualHashGenerator

/**
 * reusableCropBitmap is overwritten for every view, so its bitmap is only valid until the next
 * processView call.
 */
internal class IndividualBitmapRenderer(
    private val deviceInfo: DeviceInfo,
    norlaVoConfiguration: SdkConfiguration,
    private val recyclableBitmapScale: RecyclableBitmapScale = RecyclableBitmapScale(),
    bitmapPixelFactory: BitmapPixel.PixelFactory = BitmapPixel.PixelFactory(),
    bitmapColorAnalyzer: BitmapColorAnalyzer = BitmapColorAnalyzer(),
    bitmapChangeDetector: FrameHashes = FrameHashes(0),
    private val viewMasker: MaskedBitmapProvider = MaskedBitmapProvider(norlaVoConfiguration),
    perceptualHashGenerator: PerceptualHashGenerator = PerceptualHashGenerator(),
    bitmapHashCache: BitmapHashCache = BitmapHashCache(),
    private val reusableCropBitmap: Snapshot = Snapshot(1, 1)
) : BitmapRenderer(
    norlaVoConfiguration,
    recyclableBitmapScale,
    bitmapPixelFactory,
    bitmapColorAnalyzer,
    bitmapChangeDetector,
    perceptualHashGenerator,
    BitmapCompressor(),
    bitmapHashCache
) {

    private val logger = Logger("IndividualRecyclableViewAppearance")

    override fun drawTree(root: ViewLight, screenCaptureResult: ScreenCaptureResult) {
        traverseViewTree(root)
        finishFrame()
    }

    fun processView(view: ViewLight) {
        if (view.isTransparent) {
            view.color = 0
            view.bitmap = null
            view.bitmapHash = null
        } else {
            // A supplied color is assigned alone, leaving bitmap and bitmapHash as they were. With
            // no bitmapWithOffset or no bitmap, the view is left unchanged.
            view.bitmapWithOffset?.color?.let { color ->
                view.color = color
            } ?: run {
                val result = view.bitmapWithOffset?.bitmap

                if (result != null) {
                    // The source origin subtracts the bitmap's offset, so view.x 120 with offsetX
                    // 100 crops from column 20, and toInt truncates toward zero.
                    reusableCropBitmap.cropAndScale(
                        result,
                        (view.x - view.offsetX).toInt(),
                        (view.y - view.offsetY).toInt(),
                        view.width,
                        view.height,
                        deviceInfo.toScaledSize(view.width),
                        deviceInfo.toScaledSize(view.height),
                    )

                    val bitmapPixel = getPixel(reusableCropBitmap.bitmap, view)
                    var crop: Bitmap
                    // Masking runs only when the view asks for it. Otherwise the shared snapshot's
                    // bitmap is passed on directly.
                    if (view.needsMasking) {
                        crop = viewMasker.maskBitmap(reusableCropBitmap.bitmap, view, recyclableBitmapScale)
                    } else {
                        crop = reusableCropBitmap.bitmap
                    }
                    reduceBorder(view, bitmapPixel)

                    // Unlike the grouped renderer, there is no alpha test here. argb 0x40112233
                    // becomes solid 0xFF112233 when spread is below 0.1.
                    if (bitmapPixel.distinctColors == 1 && bitmapPixel.spread < 0.1) {
                        view.color = bitmapPixel.argb or 0xFF000000.toInt()
                        view.bitmap = null
                        view.bitmapHash = null
                    } else {
                        appearance(view, crop)
                    }
                }
            }
        }
    }

    fun traverseViewTree(view: ViewLight) {
        // Exceptions are logged per view so a failing view does not stop its children. The
        // children are also visited when the parent is ignored.
        try {
            if (!view.isIgnored) {
                processView(view)
            }
        } catch (e: Exception) {
            logError(logger, "Fatal error processing: ${view}", e)
        }

        for (child in view.children) {
            traverseViewTree(child)
        }
    }

    override val isIndividualRecycling: Boolean = true
}
