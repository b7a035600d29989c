/*
 * Packs five string fields into an Android Parcel and rebuilds the object through CREATOR, which
 * must read them back in exactly the order writeToParcel writes them.
 */
package ticket.action

import android.os.Parcel
import android.os.Parcelable

data class CreateTicketAction(
    val subNetworkId: String,
    val originId: String,
    val originName: String,
    val destinationId: String,
    val destinationName: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is the wire format: createFromParcel assigns the first string it reads
        // to subNetworkId, so reordering these lines would silently swap fields.
        dest.writeString(subNetworkId)
        dest.writeString(originId)
        dest.writeString(originName)
        dest.writeString(destinationId)
        dest.writeString(destinationName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateTicketAction> = object : Parcelable.Creator<CreateTicketAction> {

            // Each !! throws if the parcel yields null at that position, which this class's own
            // writer never produces.
            override fun createFromParcel(parcel: Parcel) = CreateTicketAction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<CreateTicketAction?> {
                return arrayOfNulls<CreateTicketAction>(size)
            }

        }
    }
}
