package com.calberio.model.core.data.action

import android.os.Parcel
import android.os.Parcelable
import com.calberio.model.core.data.place.Poi

sealed class Action {

    abstract val type: Type
    abstract val label: Label
    abstract val enabled: Boolean
    abstract val willLeaveApp: Boolean

    companion object {
        const val INFO_ACTION = "INFO_ACTION"
        const val PRIMARY_ACTION = "PRIMARY_ACTION"
        const val SECONDARY_ACTION = "SECONDARY_ACTION"
    }

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    sealed class Core : Action() {

        /**
         * @param type [Type] of the action
         * @param enabled Whether the action is enabled
         * @param label [Label] of the action
         * @param placeId Id of the bike station
         * @param brandId Id of the operator
         * @param poi Associated POI
         */
        data class BikeStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            /**
             * This detailed view stays inside the app, so it never leaves it.
             */
            override val willLeaveApp: Boolean
                get() = false

            override fun describeContents(): Int = 0

            /**
             * Parcels are positional, so this write order must match the read order in
             * CREATOR.createFromParcel exactly; adding, removing or reordering a field means
             * changing both.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    writeString(type.name)
                    writeInt(if (enabled) 1 else 0)
                    label.writeToParcel(this, flags)
                    writeString(placeId)
                    writeString(brandId)

                    // A 1/0 marker comes before each nullable Parcelable so the reader knows
                    // whether a payload follows. Dropping the marker would shift every later read.
                    poi?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)

                    taggingInfo?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BikeStationDetailedView> = object : Parcelable.Creator<BikeStationDetailedView> {
                    // The !! reads hold because placeId and brandId are non-null and always
                    // written. A null here means the read order has drifted from writeToParcel.
                    override fun createFromParcel(parcel: Parcel) = BikeStationDetailedView(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),
                        placeId = parcel.readString()!!,
                        brandId = parcel.readString()!!,
                        poi = if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null,
                        taggingInfo = if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )

                    // Entries start as null, matching the nullable element type.
                    override fun newArray(size: Int): Array<BikeStationDetailedView?> = Array(size) { null }
                }
            }
        }

        /**
         * @param type [Type] of the action
         * @param enabled Whether the action is enabled
         * @param label [Label] of the action
         * @param placeId Id of the station
         * @param brandId Id of the operator
         * @param poi Associated POI
         * @param date Associated date
         * @param taggingInfo For tagging
         */
        data class CarSharingStationMapDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            val date: String? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            override val willLeaveApp: Boolean
                get() = false

            override fun describeContents(): Int = 0

            /**
             * The write order must match CREATOR.createFromParcel below. Here date sits between
             * poi and taggingInfo.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    writeString(type.name)
                    writeInt(if (enabled) 1 else 0)
                    label.writeToParcel(this, flags)
                    writeString(placeId)
                    writeString(brandId)

                    poi?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)

                    // writeString accepts null and readString returns it, so date needs no
                    // presence marker, unlike poi and taggingInfo.
                    writeString(date)

                    taggingInfo?.let {
                        writeInt(1)
                        it.writeToParcel(this, flags)
                    } ?: writeInt(0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CarSharingStationMapDetailedView> = object : Parcelable.Creator<CarSharingStationMapDetailedView> {
                    // Reads mirror writeToParcel field by field. Type.valueOf throws if the
                    // written name matches no Type constant.
                    override fun createFromParcel(parcel: Parcel) = CarSharingStationMapDetailedView(
                        type = Type.valueOf(parcel.readString()!!),
                        enabled = parcel.readInt() != 0,
                        label = Label.CREATOR.createFromParcel(parcel),
                        placeId = parcel.readString()!!,
                        brandId = parcel.readString()!!,
                        poi = if (parcel.readInt() != 0) Poi.CREATOR.createFromParcel(parcel) else null,
                        date = parcel.readString(),
                        taggingInfo = if (parcel.readInt() != 0) TaggingInfo.CREATOR.createFromParcel(parcel) else null
                    )

                    override fun newArray(size: Int): Array<CarSharingStationMapDetailedView?> = Array(size) { null }
                }
            }
        }
    }
}
