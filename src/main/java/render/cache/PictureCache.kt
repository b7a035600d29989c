package render.cache

import android.util.LruCache

/**
 * Caches [RecordedDrawing]s in a LRU cache backed by [LruCache].
 *
 * The cache can be cleared with [clear].
 */
class PictureCache {
    private val cache: LruCache<Long, RecordedDrawing> = PictureLruCache()

    fun clear() = cache.evictAll()

    /** Gets a [RecordedDrawing] that matches [data]. If none exists one will be created. */
    fun getOrCreate(data: CompositionData): RecordedDrawing {
        val hashCode = data.hashCode
        // A hash hit is reused only while size, light mode and node hashes still match; otherwise
        // a fresh recording replaces the entry.
        val cached = cache[hashCode]?.takeIf { !it.isStale(data) }
        if (cached != null) {
            return cached
        }
        val newPic = RecordedDrawing(data)
        cache.put(hashCode, newPic)
        return newPic
    }

    /**
     * Holds at most 250 drawings, counted per entry because sizeOf is not overridden.
     */
    class PictureLruCache : LruCache<Long, RecordedDrawing>(250)

    companion object {}
}
