/*
 * Groups mutable state for scaling with reuse: a reuse counter, a bitmap provider, a bitmap list
 * and a Paint with bitmap filtering on.
 */
package session.replay.render

import android.graphics.Bitmap
import android.graphics.Paint
import java.util.ArrayList

internal class RecyclableBitmapScale {
    var reuseCount: Int = 0

    val reusableBitmapProvider = ReusableBitmapProvider()

    val bitmapPool: ArrayList<Bitmap> = ArrayList()

    val paint = Paint().apply {
        isFilterBitmap = true
    }
}
