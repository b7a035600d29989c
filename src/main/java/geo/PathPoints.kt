package geo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import maps.LatLng2

/** The points of one drawn path, in order. */
@Parcelize
class PathPoints(
    private val points: ArrayList<LatLng2> = ArrayList(),
) : Parcelable, MutableList<LatLng2> by points
