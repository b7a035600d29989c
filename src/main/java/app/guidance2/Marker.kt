/*
 * Pairs a geographic position with the bitmap used as its icon.
 */
package app.guidance2

import android.graphics.Bitmap
import com.calberio.emy.core.model.geo.LatLng

data class Marker(
    val position: LatLng,
    val icon: Bitmap,
)
