package app.distance

import com.`is`.android.R

/** Ids of the distance strings; each takes the formatted number as its one argument. */
object DistanceStrings {
    val KILOMETERS: Int = R.string.distanceInKilometers
    val METERS: Int = R.string.distanceInMeters
}
