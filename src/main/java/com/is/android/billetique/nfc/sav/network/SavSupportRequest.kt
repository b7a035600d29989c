/*
 * Carries a support request made of a category, a subscription and an optional message, and makes
 * it Parcelable so it can be passed through an Android Parcel. writeToParcel and createFromParcel
 * must keep the same field order: category, subscription name, then message.
 */
package com.`is`.android.billetique.nfc.sav.network

import android.os.Parcel
import android.os.Parcelable
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory

data class SavSupportRequest(val savCategory: SavItemCategory,
                             val subscription: SubscriptionType,
                             val message: String?) : Parcelable
{
	override fun writeToParcel(parcel : Parcel, flags : Int) = with(parcel) {
		writeParcelable(savCategory , flags)
		// the subscription is written inline as its enum name
		subscription.writeToParcel(this , flags)
		writeString(message)
	}

	override fun describeContents() : Int = 0

	companion object CREATOR : Parcelable.Creator<SavSupportRequest> {
		override fun createFromParcel(parcel : Parcel) : SavSupportRequest {
			// Fields are read in the order they were written. readParcelable returns a nullable
			// value, so the !! throws if no category is found.
			return SavSupportRequest(
				parcel.readParcelable<SavItemCategory>(SavSupportRequest::class
					                                       .java.classLoader) !!,
				SubscriptionType.CREATOR.createFromParcel(parcel),
				parcel.readString()
			)
		}

		override fun newArray(size : Int) : Array<SavSupportRequest?> {
			return arrayOfNulls(size)
		}
	}
}
