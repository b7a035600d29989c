package cachekey

import app.image.request.Options

/** A mapping that generates a cache key for data of type [T]. */
interface CacheKeyGenerator<T : Any> {

    /** Return a unique string that represents [data]. */
    fun generateKey(data: T, options: Options): String
}
