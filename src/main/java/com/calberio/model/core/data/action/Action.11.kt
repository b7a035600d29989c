package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Direction

sealed class Action {
    abstract val type: Type
    abstract val enabled: Boolean
    abstract val label: Label?
    abstract val willLeaveApp: Boolean

    enum class Type {
        PRIMARY, SECONDARY, TERTIARY;
    }

    sealed class Maas : Action() {

        data class UsageWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val askUserForSop: Boolean = false,
            val vehicleName: String? = null,
        ) : Maas(), WithOperator, Parcelable {
            override val willLeaveApp = false

            override fun describeContents(): Int = 0

            /**
             * Fields are written in constructor order, and createFromParcel reads them back in
             * that same order. Reordering or adding a field on one side only shifts every later
             * read. Type goes by name, so renaming a constant makes valueOf throw on read.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(type.name)
                // Booleans travel as ints, 1 or 0, and are read back as != 0.
                writeInt(if (enabled) 1 else 0)
                // Label is written inline with no presence int before it, so it must be non-null
                // here.
                label.writeToParcel(this, flags)
                writeString(brandId)
                writeInt(if (askUserForSop) 1 else 0)
                // writeString carries null itself, so vehicleName needs no presence int.
                writeString(vehicleName)
            }

            /**
             * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
             * relies on.
             */
            companion object CREATOR : Parcelable.Creator<UsageWithCodeWebservice> {
                override fun createFromParcel(parcel: Parcel): UsageWithCodeWebservice {
                    with(parcel) {
                        // brandId is read with !!, so a null string at that position throws
                        // NullPointerException.
                        return UsageWithCodeWebservice(
                            Type.valueOf(readString()!!),
                            readInt() != 0,
                            Label.CREATOR.createFromParcel(this),
                            readString()!!,
                            readInt() != 0,
                            readString(),
                        )
                    }
                }

                override fun newArray(size: Int): Array<UsageWithCodeWebservice?> = arrayOfNulls(size)
            }
        }

        data class UsageWithQrCode(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null,
        ) : Maas(), WithTaggingInfo, WithLocation, Parcelable {
            override val willLeaveApp = false

            override fun describeContents(): Int = 0

            // Each nullable value is preceded by an int: 0 when absent, 1 when it follows.
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                if (poi == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    poi.writeToParcel(this, flags)
                }
                if (taggingInfo == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    taggingInfo.writeToParcel(this, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<UsageWithQrCode> {
                override fun createFromParcel(parcel: Parcel): UsageWithQrCode {
                    with(parcel) {
                        // Each presence check matches the 0/1 int written before Poi and
                        // TaggingInfo; "== 0 then null" and "!= 0 then read" mean the same.
                        return UsageWithQrCode(
                            Type.valueOf(readString()!!),
                            readInt() != 0,
                            Label.CREATOR.createFromParcel(this),
                            if (readInt() == 0) null else Poi.CREATOR.createFromParcel(this),
                            if (readInt() != 0) TaggingInfo.CREATOR.createFromParcel(this) else null,
                        )
                    }
                }

                override fun newArray(size: Int): Array<UsageWithQrCode?> = arrayOfNulls(size)
            }
        }

        data class VirtualTodSearch(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val lineId: String?,
            val lineDirection: Direction.DirectionType?,
            val date: String?,
            val from: Poi?,
            val to: Poi?,
        ) : Maas(), Parcelable {
            override val willLeaveApp = false

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                // lineId and date go through writeString, which carries null itself. lineDirection
                // is an enum, so it takes a presence int before its name.
                writeString(lineId)
                if (lineDirection == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(lineDirection.name)
                }
                writeString(date)
                if (from == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    from.writeToParcel(this, flags)
                }
                if (to == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    to.writeToParcel(this, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<VirtualTodSearch> {
                /**
                 * The presence int before lineDirection must be read before its name string, which
                 * is then turned back by valueOf.
                 */
                override fun createFromParcel(parcel: Parcel): VirtualTodSearch = with(parcel) {
                    VirtualTodSearch(
                        Type.valueOf(readString()!!),
                        readInt() != 0,
                        Label.CREATOR.createFromParcel(this),
                        readString(),
                        if (readInt() == 0) null else Direction.DirectionType.valueOf(readString()!!),
                        readString(),
                        if (readInt() == 0) null else Poi.CREATOR.createFromParcel(this),
                        if (readInt() != 0) Poi.CREATOR.createFromParcel(this) else null,
                    )
                }

                override fun newArray(size: Int): Array<VirtualTodSearch?> = arrayOfNulls(size)
            }
        }
    }
}
