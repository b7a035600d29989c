/*
 * Lists two subscription kinds, each with a display label in sav_name, and parcels them by
 * constant name.
 */
package com.`is`.android.billetique.nfc.sav.network

import android.os.Parcel
import android.os.Parcelable

enum class SubscriptionType(val sav_name : String) :Parcelable{
    WEEK("Altetro Semaine"),
    MONTH("Altetro mois");

    override fun writeToParcel(parcel : Parcel , flags : Int) {
        // Writes the constant name, not sav_name, so that createFromParcel can rebuild the
        // constant with valueOf.
        parcel.writeString(name)
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionType> {
        override fun createFromParcel(parcel : Parcel) : SubscriptionType {
            // The !! throws on a null string, and valueOf throws if the string matches no
            // constant.
            return  valueOf(parcel.readString()!!)
        }

        override fun newArray(size : Int) : Array<SubscriptionType?> {
            return arrayOfNulls(size)
        }
    }
}
