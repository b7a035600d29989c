/*
 * An immutable latitude and longitude pair, stored as given with no range check, that can be
 * written to a Parcel and read back. Equality compares both doubles by value.
 */
package maps

import android.os.Parcel
import android.os.Parcelable

class LatLng2(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLng2) return false

        // Double.compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps
        // equals consistent with hashCode.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "LatLng(latitude=$latitude, longitude=$longitude)"
    }

    /**
     * Writes latitude and then longitude. createFromParcel reads them back in the same order, so
     * the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng2> = LatLngCreator()
    }

    class LatLngCreator : Parcelable.Creator<LatLng2> {
        override fun createFromParcel(source: Parcel): LatLng2 {
            // Kotlin evaluates arguments left to right, so the first double read becomes the
            // latitude.
            return LatLng2(source.readDouble(), source.readDouble())
        }

        override fun newArray(size: Int): Array<LatLng2?> {
            return arrayOfNulls(size)
        }
    }
}
