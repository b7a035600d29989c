/*
 * Holds two HashList collections of BitmapHash, one for the previous frame and one for the next.
 */
package session.replay.render

import collections.HashList

internal class FrameHashes(size: Int) {
    val previousFrameHashes = HashList<BitmapHash>()
    val nextFrameHashes = HashList<BitmapHash>()
}
