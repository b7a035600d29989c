package app.image.transform

import android.graphics.Bitmap
import coil.size.Size

/**
 * The cache key must change whenever a parameter that changes the output changes.
 */
interface ImageTransformation {
    /** Returns a key that identifies this transformation. */
    fun cacheKey(): String

    /** Transform the passed [input] [Bitmap] into a new [Bitmap]. */
    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
