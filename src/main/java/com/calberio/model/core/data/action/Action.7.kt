package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable

sealed class Action {

    enum class Type { PRIMARY, SECONDARY, TERTIARY }

    sealed class Maas : Action() {

        data class LinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val authUrl: String?,
            val redirectUrl: String?,
            val signupEndUrl: String?,
            val verifierCode: String?,
            val authFlow: String?,
            val authScheme: String?,
            val isExternal: Boolean?,
            val successfulLinkTitleRes: Int? = null,
            val interruptionUrl: String?
        ) : Maas(), Action.WithOperator, Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Fields are written in constructor order, and Creator reads them back in exactly
                // that order. Adding or reordering a field means changing both, or every later
                // value is misread.
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                // Label is written inline with no null marker, so Label.CREATOR must consume
                // exactly what this writes.
                label.writeToParcel(parcel, flags)
                parcel.writeString(brandId)
                parcel.writeString(authUrl)
                parcel.writeString(redirectUrl)
                parcel.writeString(signupEndUrl)
                parcel.writeString(verifierCode)
                parcel.writeString(authFlow)
                parcel.writeString(authScheme)
                // Nullable values are written as a presence flag followed by the value
                if (isExternal == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isExternal) 1 else 0)
                }
                if (successfulLinkTitleRes == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(successfulLinkTitleRes)
                }
                parcel.writeString(interruptionUrl)
            }

            override fun describeContents(): Int = 0

            override val willLeaveApp: Boolean
                get() = false

            class Creator : Parcelable.Creator<LinkProvider> {
                override fun createFromParcel(parcel: Parcel): LinkProvider {
                    // For the two flagged fields the flag is read first, and the value int is read
                    // only when the flag is non-zero, matching the writer. For example, ints 1, 0
                    // restore isExternal = false, while a single 0 restores null.
                    return LinkProvider(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<LinkProvider?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LinkProvider> = Creator()
            }
        }

        data class LockWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val vehicleId: String,
            override val brandId: String,
            var code: String? = null,
        ) : Maas(), Action.WithOperator, Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                parcel.writeInt(if (enabled) 1 else 0)
                label.writeToParcel(parcel, flags)
                parcel.writeString(vehicleId)
                parcel.writeString(brandId)
                parcel.writeString(code)
            }

            override fun describeContents(): Int = 0

            override val willLeaveApp: Boolean
                get() = false

            class Creator : Parcelable.Creator<LockWebservice> {
                override fun createFromParcel(parcel: Parcel): LockWebservice {
                    // Arguments are positional, so the fourth read is vehicleId and the fifth is
                    // brandId, mirroring writeToParcel.
                    return LockWebservice(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<LockWebservice?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LockWebservice> = Creator()
            }
        }

    }
}
