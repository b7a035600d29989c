/*
 * Carries one congestion value as an Int and moves it through a Parcel as a single int.
 */
package app.transit.report

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the congestion level the user is able to report.
 */
data class CrowdsourcingReport(val congestion: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(congestion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrowdsourcingReport> {
        /**
         * Reads back the one int that writeToParcel wrote, so both must keep the same order.
         */
        override fun createFromParcel(parcel: Parcel) = CrowdsourcingReport(parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<CrowdsourcingReport?>(size)
    }
}
