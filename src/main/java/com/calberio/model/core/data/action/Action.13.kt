package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import com.calberio.model.core.data.place.Poi

sealed class Action {

    sealed class Ticketing : Action() {

        data class BuyTicket(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label
        ) : Ticketing(), Parcelable {

            override val willLeaveApp = false

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The enum is stored by name, so renaming a Type constant makes Type.valueOf throw
                // when reading a parcel written under the old name.
                parcel.writeString(type.name)
                // Parcel has no plain boolean write here, so true is 1 and false is 0. The reader
                // treats any non-zero value as true.
                parcel.writeInt(if (enabled) 1 else 0)
                // The label is written inline with no class header, so the reader must call
                // Label.CREATOR directly rather than readParcelable.
                label.writeToParcel(parcel, flags)
            }

            /**
             * Zero means the parcel carries no file descriptors.
             */
            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BuyTicket> {
                    // Reads must mirror writeToParcel field for field: type name, enabled flag,
                    // label, then subclass fields. Any reorder shifts every later read.
                    override fun createFromParcel(parcel: Parcel) = BuyTicket(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel)
                    )

                    override fun newArray(size: Int) = arrayOfNulls<BuyTicket>(size)
                }
            }
        }
    }

    sealed class RideSharing : Action() {

        data class BookTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,

            val placeFromId: String,
            val placeToId: String,
            val ridesharingAdId: String
        ) : RideSharing(), Parcelable {

            override val willLeaveApp = false

            /**
             * BookTrip and ShowTrip use the same layout. Keep both in step if a field is added.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)

                parcel.writeString(placeFromId)
                parcel.writeString(placeToId)
                parcel.writeString(ridesharingAdId)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BookTrip> {
                    override fun createFromParcel(parcel: Parcel) = BookTrip(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),

                        placeFromId = parcel.readString()!!,
                        placeToId = parcel.readString()!!,
                        ridesharingAdId = parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<BookTrip>(size)
                }
            }
        }

        data class ShowTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,

            val placeFromId: String,
            val placeToId: String,
            val ridesharingAdId: String
        ) : RideSharing(), Parcelable {

            override val willLeaveApp = false

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)

                parcel.writeString(placeFromId)
                parcel.writeString(placeToId)
                parcel.writeString(ridesharingAdId)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ShowTrip> {
                    override fun createFromParcel(parcel: Parcel) = ShowTrip(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),

                        placeFromId = parcel.readString()!!,
                        placeToId = parcel.readString()!!,
                        ridesharingAdId = parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<ShowTrip>(size)
                }
            }
        }

        data class CreateTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val poi: Poi
        ) : RideSharing(), WithLocation, Parcelable {

            override val willLeaveApp = false

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)

                parcel.writeString(placeId)
                // Like the label, the poi is written inline and is read back with Poi.CREATOR in
                // the same position.
                poi.writeToParcel(parcel, flags)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<CreateTrip> {
                    override fun createFromParcel(parcel: Parcel) = CreateTrip(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),
                        placeId = parcel.readString()!!,
                        poi = Poi.CREATOR.createFromParcel(parcel)
                    )

                    override fun newArray(size: Int) = arrayOfNulls<CreateTrip>(size)
                }
            }
        }
    }

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }
}
