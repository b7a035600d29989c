/*
 * A latitude/longitude box whose longitude range may wrap across ±180, plus a builder that grows
 * the box one point at a time. When the southwest longitude is greater than the northeast
 * longitude, the box is treated as crossing ±180, and contains, getCenter and the builder all
 * handle that case. It is parcelled as two LatLng2 values, southwest first.
 */
package maps

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.max
import kotlin.math.min

class LatLngBounds2(
    val southwest: LatLng2,
    val northeast: LatLng2
) : Parcelable {

    /**
     * A null point is never contained. Latitude must fall within the inclusive range, and latitude
     * never wraps.
     */
    fun contains(point: LatLng2?) = point?.let {
        (southwest.latitude <= it.latitude && it.latitude <= northeast.latitude) && containsLongitude(it.longitude)
    } ?: false

    /**
     * For example, with west 170 and east -170 the range wraps: 175 and -175 are inside, but 0 is
     * not.
     */
    private fun containsLongitude(lng: Double) =
        if (southwest.longitude <= northeast.longitude) {
            southwest.longitude <= lng && lng <= northeast.longitude
        } else {
            southwest.longitude <= lng || lng <= northeast.longitude
        }

    fun getCenter(): LatLng2 {
        val swLat: Double = southwest.latitude
        val neLat: Double = northeast.latitude
        var neLng: Double = northeast.longitude
        var swLng: Double = southwest.longitude
        // For a wrapping box, the east edge is moved up by 360 before averaging. For example, west
        // 170 and east -170 give (170 + 190) / 2 = 180. The result is not brought back into
        // -180..180, so west 170 and east -150 give 190.
        if (swLng > neLng) {
            neLng += 360.0
        }
        return LatLng2(
            (swLat + neLat) / 2,
            (swLng + neLng) / 2
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLngBounds2) return false

        if (southwest != other.southwest) return false
        if (northeast != other.northeast) return false

        return true
    }

    override fun hashCode(): Int {
        var result = southwest.hashCode()
        result = 31 * result + northeast.hashCode()
        return result
    }

    override fun toString(): String {
        return "LatLngBounds(southwest=$southwest, northeast=$northeast)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each corner writes its two doubles in turn; the creator reads southwest and then
        // northeast, matching this order.
        southwest.writeToParcel(dest, flags)
        northeast.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLngBounds2> = LatLngBoundsCreator()
    }

    class LatLngBoundsCreator : Parcelable.Creator<LatLngBounds2> {
        override fun createFromParcel(source: Parcel): LatLngBounds2 {
            return LatLngBounds2(
                LatLng2.CREATOR.createFromParcel(source),
                LatLng2.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<LatLngBounds2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Starts with an inverted latitude range (positive and negative infinity) and NaN longitudes,
     * where NaN means no point has been included yet.
     */
    class Builder {
        private var southLatitude = Double.POSITIVE_INFINITY
        private var northLatitude = Double.NEGATIVE_INFINITY
        private var westLongitude = Double.NaN
        private var eastLongitude = Double.NaN

        public fun build(): LatLngBounds2 {
            // Throws IllegalStateException when include was never called, because westLongitude is
            // still NaN.
            com.google.android.gms.common.internal.Preconditions.checkState(
                !westLongitude.isNaN(),
                "no included points"
            )
            return LatLngBounds2(
                LatLng2(southLatitude, westLongitude),
                LatLng2(northLatitude, eastLongitude)
            )
        }

        /**
         * Latitudes simply widen through min and max. The first point sets both longitude edges. A
         * later point outside the current range moves whichever edge is nearer going around the
         * globe, so the span may come to cross ±180. For example, with west 170 and east 175,
         * adding -178 gives a west distance of 348 and an east distance of 7, so east becomes
         * -178.
         */
        public fun include(point: LatLng2): Builder {
            southLatitude = min(southLatitude, point.latitude)
            northLatitude = max(northLatitude, point.latitude)
            val lng = point.longitude
            if (westLongitude.isNaN()) {
                westLongitude = lng
                eastLongitude = lng
            } else if (!lngIsBetween(lng)) {
                // On a tie, the east edge moves.
                if (distanceFromWest(lng) < distanceFromEast(lng)) {
                    westLongitude = lng
                } else {
                    eastLongitude = lng
                }
            }
            return this
        }

        /** Test for an inclusive value between.  */
        private fun lngIsBetween(lng: Double): Boolean = if (westLongitude <= eastLongitude) {
            westLongitude <= lng && lng <= eastLongitude
        } else {
            westLongitude <= lng || lng <= eastLongitude
        }

        /**
         * How far, in degrees, [lng] lies west of the western bound.
         */
        private fun distanceFromWest(lng: Double): Double = (westLongitude - lng + 360) % 360

        /**
         * How far, in degrees, lng lies east of the eastern bound, measured the same way as
         * distanceFromWest.
         */
        private fun distanceFromEast(lng: Double): Double = (lng - eastLongitude + 360) % 360
    }
}
