package app.map

import android.os.Parcelable
import geo.PathPoints
import kotlinx.parcelize.Parcelize

/**
 * Data required to draw a polyline on the map.
 */
@Parcelize
data class PolylineData(
    val color: Int,
    val path: PathPoints,
) : Parcelable
