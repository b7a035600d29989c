/*
 * Carries a failure as two strings, error and cause, that can pass between Android components as a
 * Parcelable, and picks which of the two to show as the cause.
 */
package com.`is`.android.billetique.nfc.models.errors

import android.os.Parcel
import android.os.Parcelable

data class TicketingError(
        val error: String,
        val cause: String
) : Parcelable {

    /**
     * Writes error before cause; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
        parcel.writeString(cause)
    }

    override fun describeContents(): Int {
        return 0
    }

    // A lost card reports its error code; otherwise the cause, unless the cause is generic.
    fun getErrorCause(): String {
        return if (listOf("CARD_LOST_ERROR").contains(error)) error else {
            // Example: error "TIMEOUT" with cause "UNKNOWN" gives "TIMEOUT"; any other cause
            // string is returned unchanged.
            if (listOf("NO_CAUSE", "UNKNOWN").contains(cause)) error else cause
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketingError> {
            override fun createFromParcel(parcel: Parcel): TicketingError {
                // The non-null assertions throw if either string reads back as null.
                return TicketingError(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TicketingError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
