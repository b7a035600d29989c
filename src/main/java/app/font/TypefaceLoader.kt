package app.font

import androidx.compose.runtime.State
import collections.LruCacheWrapper
import app.platform.LockObject

internal class TypefaceLoader {
    private val lock = LockObject()

    /**
     * Keyed by request. Only loaded typefaces are stored.
     */
    private val cache: LruCacheWrapper<TypefaceRequest, Typeface2> = LruCacheWrapper(size = 16)

    /**
     * Called from asynchronous completion. It overwrites any existing entry, and a result that is
     * not loaded removes the entry so that a later call resolves again.
     */
    private fun updateCache(
        request: TypefaceRequest,
        typeface: Typeface2,
    ) {
        synchronized(lock) {
            if (typeface.isLoaded) {
                cache.put(request, typeface)
            } else {
                cache.remove(request)
            }
        }
    }

    /**
     * Returns [Typeface2] for [typefaceRequest].
     *
     * A cached [Typeface2] that is loaded is returned directly. Otherwise the cached entry is
     * dropped and the [Typeface2] is resolved with [resolveTypeface].
     */
    fun loadTypeface(
        typefaceRequest: TypefaceRequest,
        resolveTypeface: (onAsyncCompletion: ((Typeface2) -> Unit)?) -> Typeface2,
    ): State<Any> {
        // The lock is released before resolving, so concurrent callers may resolve the same
        // request at the same time.
        synchronized(lock) {
            val previousResult = cache.get(key = typefaceRequest)
            if (previousResult != null) {
                if (previousResult.isLoaded) {
                    // The [Typeface2] has already been loaded into the cache. Return it
                    return previousResult
                }
                // Entries that are not loaded are resolved again
                cache.remove(typefaceRequest)
            }
        }

        val loadedTypeface =
            try {
                resolveTypeface(
                    {
                        // Invoked when an asynchronous load completes; stores its result
                        updateCache(typefaceRequest, it)
                    },
                )
            } catch (e: Exception) {
                // Any failure is rethrown as IllegalStateException, and nothing is cached for it.
                throw IllegalStateException(
                    "Could not load font",
                    e,
                )
            }

        // Check the cache with the lock again, since it's possible another load finished since the
        // first check
        synchronized(lock) {
            // Only cache a loaded result if no other load has put one in the cache meanwhile
            if (cache.get(key = typefaceRequest) == null && loadedTypeface.isLoaded) {
                // The first loaded result stored wins. The caller still gets its own
                // loadedTypeface, which may differ from the cached one.
                cache.put(typefaceRequest, loadedTypeface)
            }
        }
        // An unloaded typeface is still returned. The caller's result comes from it, while the
        // cache is filled only through the completion callback.
        return loadedTypeface
    }
}
