/*
 * Holds one purchase-history entry, extending PurchaseItem with ticket details, and lets Android
 * pass it between components through a Parcel. writeToParcel writes the fields in constructor
 * order, the nested Creator reads them back in that same order, and the CREATOR field hands that
 * Creator to the platform.
 */
package com.`is`.android.billetique.nfc.models.purchase

import android.os.Parcel
import android.os.Parcelable
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import java.util.Date

data class PurchaseHistory(
    override val purchaseDate: Date,
    override val orderId: String,
    override val status: OperationStatus,
    val calypsoId: String,
    val qty: Int,
    val productId: Int?,
    val productName: String,
    val startDate: Date?,
    val endDate: Date?,
    val hasQuantity: Boolean,
    val price: Int,
    val support: String?,
    val zoneMin: Int?,
    val zoneMax: Int?,
    val icon: String,
    var isLast: Boolean = false,
) : PurchaseItem(orderId, purchaseDate, status), Parcelable {

    /**
     * A Parcel carries no field names, so this write order must match createFromParcel exactly; a
     * new field has to go at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(purchaseDate)
        parcel.writeString(orderId)
        parcel.writeString(status.name)
        parcel.writeString(calypsoId)
        parcel.writeInt(qty)
        // Nullable Ints are written as a presence flag followed by the value, so a null productId
        // takes one int (0) and 42 takes two (1, 42).
        if (productId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productId)
        }
        parcel.writeString(productName)
        // writeSerializable also accepts null, so the optional dates need no separate flag.
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeInt(if (hasQuantity) 1 else 0)
        parcel.writeInt(price)
        // support is nullable and goes through writeString as is, which is why the reader does not
        // apply !! to it.
        parcel.writeString(support)
        if (zoneMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(zoneMin)
        }
        if (zoneMax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(zoneMax)
        }
        parcel.writeString(icon)
        // isLast is written last even though it is a var with a default, so its current value
        // survives the round trip.
        parcel.writeInt(if (isLast) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PurchaseHistory> {

        /**
         * Each read consumes the next value in write order; the !! throws if a required string
         * comes back null, and valueOf throws if the status name matches no OperationStatus
         * constant.
         */
        override fun createFromParcel(parcel: Parcel): PurchaseHistory {
            return PurchaseHistory(
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                OperationStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PurchaseHistory?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseHistory> = Creator()
    }

}
