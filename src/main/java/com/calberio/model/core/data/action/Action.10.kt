package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import com.calberio.model.core.data.place.Poi

sealed class Action {

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    sealed class Maas : Action() {

        data class UnlinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            override val taggingInfo: TaggingInfo? = null,
            val description: String? = null
        ) : Maas(), WithOperator, Parcelable, WithTaggingInfo {
            override val willLeaveApp = false

            override fun describeContents() = 0

            /**
             * Write order must mirror createFromParcel below, including the flag written before
             * taggingInfo.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type.name)
                dest.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(dest, flags)
                dest.writeString(brandId)

                if (taggingInfo == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    taggingInfo.writeToParcel(dest, flags)
                }

                // No flag is needed because writeString accepts null and readString returns it
                // back.
                dest.writeString(description)

            }

            class Creator : Parcelable.Creator<UnlinkProvider> {
                override fun createFromParcel(source: Parcel): UnlinkProvider {
                    return UnlinkProvider(
                        type = Type.valueOf(source.readString()!!),
                        enabled = source.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(source),
                        brandId = source.readString()!!,
                        taggingInfo = if (source.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(source) else null,
                        description = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<UnlinkProvider?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UnlinkProvider> = Creator()
            }
        }

        data class UsageWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val vehicleId: String,
            override val brandId: String,
            var code: String? = null,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null,
            val sopId: String? = null,
            val paymentMeansFallbackId: Int? = null,
            val askUserForSop: Boolean = true,
            val showQuoteBefore: Boolean = false,
            val isFreeFloatingVehicle: Boolean = true
        ) : Maas(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {
            override val willLeaveApp = false

            override fun describeContents() = 0

            /**
             * Fields are written in the same order that Creator reads them as constructor
             * arguments. A Parcel has no field names, so reordering or inserting a field on only
             * one side shifts every later read.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Written by name because the reader uses Type.valueOf, which throws if the name
                // matches no constant.
                dest.writeString(type.name)
                dest.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(dest, flags)
                dest.writeString(vehicleId)
                dest.writeString(brandId)
                // code is a var, so the copy gets whatever value it holds at write time.
                dest.writeString(code)

                // Nested parcelables use the same presence flag, which tells Creator whether to
                // call Poi.CREATOR or to yield null.
                if (poi == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    poi.writeToParcel(dest, flags)
                }

                if (taggingInfo == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    taggingInfo.writeToParcel(dest, flags)
                }

                dest.writeString(sopId)

                // A nullable Int cannot be written directly, so a 0/1 presence flag goes first.
                // For example, null writes only 0, while 42 writes 1 and then 42.
                if (paymentMeansFallbackId == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(paymentMeansFallbackId)
                }

                dest.writeInt(if (askUserForSop) 1 else 0)
                dest.writeInt(if (showQuoteBefore) 1 else 0)
                dest.writeInt(if (isFreeFloatingVehicle) 1 else 0)
            }

            class Creator : Parcelable.Creator<UsageWebservice> {
                override fun createFromParcel(source: Parcel): UsageWebservice {
                    // vehicleId and brandId are read with !!, so writing null for either makes
                    // reading throw.
                    return UsageWebservice(
                        type = Type.valueOf(source.readString()!!),
                        enabled = source.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(source),
                        vehicleId = source.readString()!!,
                        brandId = source.readString()!!,
                        code = source.readString(),
                        poi = if (source.readInt() != 0) Poi.CREATOR.createFromParcel(source) else null,
                        taggingInfo = if (source.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(source) else null,
                        sopId = source.readString(),
                        paymentMeansFallbackId = if (source.readInt() != 0) source.readInt() else null,
                        askUserForSop = source.readInt() != 0,
                        showQuoteBefore = source.readInt() != 0,
                        isFreeFloatingVehicle = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UsageWebservice?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UsageWebservice> = Creator()
            }
        }
    }

}
