/*
 * Parcels a filter key together with its list of values, writing the key first and then the list,
 * and CREATOR reads them back in that same order.
 */
package ticket.action

import android.os.Parcel
import android.os.Parcelable

data class FilterTicketAction(
    val filterKey: String,
    val filterValues: List<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filterKey)
        dest.writeStringList(filterValues)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterTicketAction> =
            object : Parcelable.Creator<FilterTicketAction> {

                // createStringArrayList rebuilds the values as a new list, so an empty list comes
                // back empty, and !! throws only if a null list is found there.
                override fun createFromParcel(parcel: Parcel) = FilterTicketAction(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )

                override fun newArray(size: Int): Array<FilterTicketAction?> {
                    return arrayOfNulls<FilterTicketAction>(size)
                }

            }
    }
}
