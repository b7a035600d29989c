package com.calberio.model.core.data.place

import android.os.Parcel
import android.os.Parcelable

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

import kotlin.collections.emptyList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Sealed, so a when over Place can cover every subclass without an else branch.
 */
sealed class Place {

    data class StopArea(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val mode: Modes?,
        val modeImageName: String?,
        val city: String?,
        val lines: List<Line>,
        val stopPointIds: List<String>,
        val stopPoints: ImmutableList<Place.StopPoint> = persistentListOf()
    ) : Place() {

        data class StopAreaAction(
            val id: String,
            val latLng: LatLng,
            val name: String
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<StopAreaAction> {

                    override fun createFromParcel(source: Parcel): StopAreaAction {
                        // Reads id, latLng, then name, the same order writeToParcel writes them,
                        // so changing one side alone misreads the parcel. A null read fails here
                        // with NullPointerException.
                        return StopAreaAction(
                            source.readString()!!,
                            source.readParcelable(StopAreaAction::class.java.classLoader)!!,
                            source.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StopAreaAction?> = arrayOfNulls(size)
                }
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int
            ) = with(dest) {
                // Field order must stay in step with createFromParcel.
                writeString(id)
                writeParcelable(latLng, flags)
                writeString(name)
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            override fun describeContents(): Int = 0
        }
    }

    data class SecureBikePark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val city: String?,
        val secureBikeStands: Int,
        val coveredBikeStands: Int,
        val availableStands: Int,
        val address: String?
    ) : Place()

}
