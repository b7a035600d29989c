/*
 * Keeps a caching repository alongside a private, mutable map from string keys to values of any
 * type.
 */
package app.usecases

import app.remote2.CachingRepository

class MapCacheHolder(private val repository: CachingRepository) {
    private var map = mutableMapOf<String, Any>()
}
