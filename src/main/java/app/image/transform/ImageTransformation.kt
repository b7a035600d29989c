package app.image.transform

import android.graphics.Bitmap
import gb.i_2

/**
 * The cache key must change whenever a parameter that changes the output changes.
 */
interface ImageTransformation {
    /** Returns a key that identifies this transformation. */
    fun cacheKey(): String

    /** Transform the passed [input] [Bitmap] into a new [Bitmap]. */
    suspend fun transform(input: Bitmap, size: i_2): Bitmap
}
