/*
 * Owns one 8 by 8 Snapshot that GroupedBitmapRenderer reuses for blending semi-transparent crops.
 */
package session.replay.render

import masking.Snapshot

internal class ReduceBorderState() {
    val reusableViewBitmap = Snapshot(8, 8)
}
