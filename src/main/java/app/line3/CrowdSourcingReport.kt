/*
 * Carries three optional crowd-sourcing fields, which Gson maps from the named JSON keys and which
 * Android components pass around as a Parcelable. writeToParcel writes each field as a presence
 * flag followed, when non-null, by its value, and Creator.createFromParcel reads them back in the
 * same order, so the two must change together. The Android framework looks up the static CREATOR
 * field to rebuild instances.
 */
package app.line3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CrowdSourcingReport(
    @SerializedName("congestion") val congestion: Int?,
    @SerializedName("realtime") val realtime: Boolean?,
    @SerializedName("crowdSourced") val crowdSourced: Boolean?
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrowdSourcingReport) return false

        if (congestion != other.congestion) return false
        if (realtime != other.realtime) return false
        if (crowdSourced != other.crowdSourced) return false

        return true
    }

    override fun hashCode(): Int {
        var result = congestion?.hashCode() ?: 0
        result = 31 * result + (realtime?.hashCode() ?: 0)
        result = 31 * result + (crowdSourced?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CrowdSourcingReport(congestion=$congestion, realtime=$realtime, crowdSourced=$crowdSourced)"
    }

    override fun describeContents(): Int = 0

    /**
     * Each field takes one or two ints: 0 means null, while 1 is followed by the value, with
     * Booleans stored as 1 or 0. For congestion 5, realtime null and crowdSourced true, the stream
     * is 1, 5, 0, 1, 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (congestion == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(congestion)
        }
        if (realtime == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (realtime) 1 else 0)
        }
        if (crowdSourced == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (crowdSourced) 1 else 0)
        }
    }


    class Creator : Parcelable.Creator<CrowdSourcingReport> {

        /**
         * Arguments are evaluated left to right, so the reads follow the write order; a flag of 0
         * skips the value read.
         */
        override fun createFromParcel(parcel: Parcel): CrowdSourcingReport = CrowdSourcingReport(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<CrowdSourcingReport?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrowdSourcingReport> = Creator()
    }
}
