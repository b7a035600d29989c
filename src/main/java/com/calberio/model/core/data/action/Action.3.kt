package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi

sealed class Action {
    /**
     * Type is parcelled by name, not ordinal. Reordering constants is harmless, but renaming one
     * makes Type.valueOf throw when it reads a name written under the old constant.
     */
    enum class Type {
        PRIMARY, SECONDARY, TERTIARY
    }

    sealed class Core : Action() {
        data class OpenMapNavigation(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val startPoi: Poi?,
            val endPoi: Poi?
        ) : Core(), Parcelable {

            /**
             * This value is fixed for each subclass and is not parcelled, so writeToParcel has no
             * entry for it.
             */
            override val willLeaveApp: Boolean
                get() = true

            /**
             * Returning 0 declares that no file descriptors are written.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Parcel stores no field names, so this write order must match the read order in
             * Creator.createFromParcel exactly.
             */
            override fun writeToParcel(out: android.os.Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                // Each nullable Poi is preceded by an int flag: 1 means a Poi follows, 0 means
                // nothing does. The reader checks this flag before reading a Poi.
                if (startPoi == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    startPoi.writeToParcel(this, flags)
                }
                if (endPoi == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    endPoi.writeToParcel(this, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OpenMapNavigation> = Creator()
            }

            class Creator : Parcelable.Creator<OpenMapNavigation> {
                override fun createFromParcel(parcel: Parcel): OpenMapNavigation {
                    // Kotlin evaluates constructor arguments left to right, so the reads below
                    // take values from the parcel in the same order writeToParcel wrote them.
                    return OpenMapNavigation(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Poi.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<OpenMapNavigation?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class OpenTimeSheets(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val stopArea: Place.StopArea.StopAreaAction
        ) : Core(), Parcelable {

            override val willLeaveApp: Boolean
                get() = false


            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: android.os.Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                // stopArea is non-null, so it is written without a presence flag.
                stopArea.writeToParcel(this, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OpenTimeSheets> = Creator()
            }

            class Creator : Parcelable.Creator<OpenTimeSheets> {
                override fun createFromParcel(parcel: Parcel): OpenTimeSheets {
                    return OpenTimeSheets(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        Place.StopArea.StopAreaAction.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<OpenTimeSheets?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class OpenDialogAction(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val popupLabel: Label
        ) : Core(), Parcelable {

            override val willLeaveApp: Boolean
                get() = true

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: android.os.Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                popupLabel.writeToParcel(this, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OpenDialogAction> = Creator()
            }

            class Creator : Parcelable.Creator<OpenDialogAction> {
                override fun createFromParcel(parcel: Parcel): OpenDialogAction {
                    return OpenDialogAction(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        Label.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<OpenDialogAction?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class TalnoTorStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            override val willLeaveApp: Boolean
                get() = false

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) = out.run {
                writeString(type.name)
                writeInt(if (enabled) 1 else 0)
                label.writeToParcel(this, flags)
                // placeId and brandId are non-null, and the creator asserts this with !! when it
                // reads them back.
                writeString(placeId)
                writeString(brandId)
                // The let block returns Unit, never null, so the elvis writes 0 only when poi is
                // null. Exactly one flag is written per optional field.
                poi?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)
                taggingInfo?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TalnoTorStationDetailedView> = Creator()
            }

            class Creator : Parcelable.Creator<TalnoTorStationDetailedView> {
                override fun createFromParcel(parcel: Parcel): TalnoTorStationDetailedView {
                    // The reads follow declaration order: placeId, then brandId, then the poi flag
                    // and value, then the taggingInfo flag and value.
                    return TalnoTorStationDetailedView(
                        Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        Label.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else Poi.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<TalnoTorStationDetailedView?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
