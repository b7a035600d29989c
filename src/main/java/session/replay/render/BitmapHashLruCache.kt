/*
 * Weighs each String-to-Boolean entry as key length times two plus 16 against a 128 * 1024 budget,
 * so a ten-character key costs 36.
 */
package session.replay.render

import collections.LruCacheWrapper

internal class BitmapHashLruCache : LruCacheWrapper<String, Boolean>(128 * 1024) {
    override fun sizeOf(key: String, value:  Boolean): Int {
        return key.length * 2 + 16
    }
}
