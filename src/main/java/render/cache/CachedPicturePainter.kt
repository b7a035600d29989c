/*
 * Adapts a PictureCache-backed recording to CachedPainter: update fetches or records a drawing,
 * and getBitmap replays it.
 */
package render.cache

import android.graphics.Bitmap
import masking.CachedPainter

class CachedPicturePainter(
    val data: CompositionData,
    val nodeCache: PictureCache,
) : CachedPainter {
    override val sortKey: Int?
        get() = null

    override val isDirty: Boolean
        get() = false

    override val isReady: Boolean
        get() = true

    private var cachedPicture: RecordedDrawing? = null

    override fun getBitmap(): Bitmap? = cachedPicture?.render()

    override fun update() {
        // Zero or negative sizes keep the previous drawing, so getBitmap returns null until an
        // update runs with a positive size.
        if (data.width > 0 && data.height > 0) {
            cachedPicture = nodeCache.getOrCreate(data)
        }
    }
}
