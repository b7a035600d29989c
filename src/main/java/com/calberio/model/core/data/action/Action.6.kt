package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.calberio.model.core.data.place.Poi

sealed class Action {

    abstract val type: Type
    abstract val enabled: Boolean
    abstract val label: Label

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY;
    }

    // --- Maas section ---

    @Keep
    sealed class Maas : Action() {

        abstract val willLeaveApp: Boolean

        @Keep
        data class DisplayBookings(
            override val label: Label,
            override val type: Type,
            override val enabled: Boolean
        ) : Maas() {

            /**
             * willLeaveApp is a body property, not a constructor parameter. It is therefore left
             * out of equals, hashCode, copy and the parcel.
             */
            override val willLeaveApp = false
        }

        @Keep
        data class DownloadInvoice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val bookingId: String
        ) : Maas(), Parcelable, WithOperator {

            override val willLeaveApp = false

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<DownloadInvoice> {
                    // Type is parcelled by constant name, so renaming a Type constant makes
                    // valueOf throw IllegalArgumentException for any parcel holding the old name.
                    override fun createFromParcel(parcel: Parcel) = DownloadInvoice(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<DownloadInvoice>(size)
                }
            }

            /**
             * This is 0 because no file descriptors are written.
             */
            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                // Booleans travel as an Int, and the reader treats any nonzero value as true.
                parcel.writeInt(if (enabled) 1 else 0)
                // Label is written inline without a class name, so it must be read back with
                // Label.CREATOR rather than readParcelable.
                label.writeToParcel(parcel, flags)
                parcel.writeString(brandId)
                parcel.writeString(bookingId)
            }
        }

        @Keep
        data class CancelBooking(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val bookingId: String
        ) : Maas(), Parcelable, WithOperator {

            override val willLeaveApp = false

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<CancelBooking> {
                    override fun createFromParcel(parcel: Parcel) = CancelBooking(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<CancelBooking>(size)
                }
            }

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                parcel.writeString(brandId)
                parcel.writeString(bookingId)
            }
        }


        @Keep
        data class CarSharingForm(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val poi: Poi?,
            override val taggingInfo: TaggingInfo? = null
        ) : Maas(), Parcelable, WithLocation, WithTaggingInfo {

            override val willLeaveApp = false

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<CarSharingForm> {
                    override fun createFromParcel(parcel: Parcel) = CarSharingForm(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )

                    override fun newArray(size: Int) = arrayOfNulls<CarSharingForm>(size)
                }
            }

            override fun describeContents() = 0

            /**
             * The write order here is the wire format. The CREATOR above reads the same sequence,
             * so any reordered or inserted field must change on both sides together.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                // Nullable fields are written as a 0/1 presence flag, followed by the payload only
                // when the flag is 1. The reader checks the flag before calling the nested
                // CREATOR.
                poi.run {
                    if (this == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        this.writeToParcel(parcel, flags)
                    }
                }
                taggingInfo.run {
                    if (this == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        this.writeToParcel(parcel, flags)
                    }
                }
            }
        }

    }

}
