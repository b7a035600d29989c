/*
 * Renders one page of an opened PDF descriptor into a bitmap scaled for the request and returns it
 * to Coil as a drawable. The renderer and the page are closed by use once rendering ends.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import coil.decode.DataSource
import coil.decode.DecodeUtils
import coil.fetch.Fetcher
import coil.fetch.DrawableResult
import coil.request.Options
import coil.ImageLoader
import coil.size.Dimension
import coil.size.Size
import kotlin.math.roundToInt

class PdfRenderDecoder(
    private val context: Context,
    private val data: ParcelFileDescriptor,
    private val options: Options,
    private val imageLoader: ImageLoader,
) : Fetcher {

    /**
     * If the renderer cannot be built, the descriptor is closed here before the error is rethrown;
     * the page index defaults to the first page.
     */
    override suspend fun fetch() = (try { PdfRenderer(data) } catch (e: Throwable) { data.close(); throw e }).use { parser ->
        parser.openPage(options.parameters.pdfPageIndex() ?: 0).use { page ->
            val width = page.width
            val height = page.height

            // A page without a positive size is not scaled and falls back to its own size below.
            val size = if (width > 0 && height > 0) {
                // Unset target sides default to the page's own. Example with Scale.FIT: a 600x800
                // page and a 300-pixel-wide target give a multiplier of 0.5, so the bitmap is
                // 300x400.
                var multiplier = DecodeUtils.computeSizeMultiplier(
                    srcWidth = width,
                    srcHeight = height,
                    dstWidth = (options.size.width as? Dimension.Pixels)?.px ?: width,
                    dstHeight = (options.size.height as? Dimension.Pixels)?.px ?: height,
                    scale = options.scale,
                )
                // With an inexact size allowed, the page may shrink but is never enlarged.
                if (options.allowInexactSize) multiplier = multiplier.coerceAtMost(1.0)

                Size(
                    width = (width * multiplier).roundToInt(),
                    height = (height * multiplier).roundToInt(),
                )
            } else {
                Size.ORIGINAL
            }

            val destWidth = (size.width as? Dimension.Pixels)?.px ?: width
            val destHeight = (size.height as? Dimension.Pixels)?.px ?: height

            val bitmap = Bitmap.createBitmap(
                destWidth,
                destHeight,
                Bitmap.Config.ARGB_8888,
            )
            // Filling first makes transparent parts of the page show this colour, white by
            // default.
            bitmap.eraseColor(options.parameters.pdfBackgroundColor() ?: Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            // Reported as sampled when drawn smaller than the page, and as read from disk.
            DrawableResult(
                drawable = BitmapDrawable(context.resources, bitmap),
                isSampled = destWidth < width || destHeight < height,
                dataSource = DataSource.DISK,
            )
        }
    }
}
