/*
 * Lists the card operations a reader screen can perform, and makes each one Parcelable by writing
 * its constant name.
 */
package com.`is`.android.billetique.nfc.ticketing.altetro.cardreader

import android.os.Parcel
import android.os.Parcelable

enum class CardAction : Parcelable {
    READ_CONTENT,
    LOAD_OFFERS,
    ATTEMPT_PENDING,
    REFILL,
    DYS_RCE,
    SAV_OTHER,
    OBBEZA_PURCHASE,
    SAV_REQUEST_INVOICE;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CardAction> {
        /**
         * The name is restored with valueOf, so a name with no matching constant throws, and a
         * null string fails at the !!.
         */
        override fun createFromParcel(source: Parcel): CardAction = CardAction.valueOf(source.readString()!!)
        override fun newArray(size: Int): Array<CardAction?> = arrayOfNulls(size)
    }
}
