/*
 * Each factory fills exactly one of BitmapDescriptor's two sources and leaves the other null.
 * JvmStatic lets Java call them directly on the object.
 */
package maps

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor =
        BitmapDescriptor(bitmap = bitmap)

    @JvmStatic
    fun fromResource(@DrawableRes resId: Int): BitmapDescriptor =
        BitmapDescriptor(vectorResId = resId)
}
