/*
 * Shrinks a bitmap whose full-quality JPEG encoding is larger than a byte limit, and returns a
 * scaled copy. It returns the same bitmap when it already fits, has a zero dimension, or would
 * scale to zero size.
 */
package app.bitmap2

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlin.math.min
import kotlin.math.sqrt

fun Bitmap.scaleToFitBytes(
    maxSizeInBytes: Long,
    outWidth: Int,
    outHeight: Int
): Bitmap {
    if (width == 0 || height == 0) return this
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 100, out)
    val size = out.size()

    if (size > maxSizeInBytes) {
        // A square root is used because the pixel count falls with the square of the side scale.
        // For example, a 400000-byte encoding with a 100000 limit gives 0.5. The result is floored
        // at 0.1 and also capped by the output box ratio.
        val scale = min(
            sqrt(maxSizeInBytes.toFloat() / size).coerceIn(0.1f, 1f),
            min(outWidth.toFloat() / width, outHeight.toFloat() / height)
        )
        val scaled = Bitmap.createScaledBitmap(
            this,
            min((width * scale).toInt(), outWidth),
            min((height * scale).toInt(), outHeight),
            true
        )

        if (scaled.width == 0 || scaled.height == 0) return this
        var quality = 100

        // Lower the JPEG quality in steps of 5 while the output is too large, down to 50
        do {
            out.reset()
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)
            val currentSize = out.size()
            if (currentSize == 0) break
            quality -= 5
        } while (currentSize > maxSizeInBytes && quality > 50)

        return scaled
    }
    return this
}
