/*
 * Holds either a bitmap or a drawable resource id as an icon source; both default to null.
 */
package maps

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

class BitmapDescriptor(
    val bitmap: Bitmap? = null,
    @DrawableRes val vectorResId: Int? = null
)
