/*
 * Wraps one BitmapHashLruCache instance, created with the holder and exposed as cache.
 */
package session.replay.render

internal class BitmapHashCache {
    val cache = BitmapHashLruCache()
}
