/*
 * Serializes schedule screen arguments to and from a Parcel. writeToParcel and createFromParcel
 * must handle the fields in the same order. Strings are written directly, and Parcelable fields go
 * through writeParcelable and are read back with this class's class loader. The enum and the two
 * lists are preceded by an int flag, 0 for null and 1 for present, and each list then by its size.
 */
package app.dorletia

import android.os.Parcel
import android.os.Parcelable
import app.favorites.mapper.LookupType
import app.line2.NamedLink
import com.calberio.instantbase.model.stop.StopPoint
import app.direction.Direction

internal class ScheduleArgs(
    val lineId:                String?        = null,
    val lineMode:              String?        = null,
    val destdisplay:           String?        = null,
    val stopareaid:            String?        = null,
    val stopPointSelectedName: String?        = null,
    val directToStopAreaId:    String?        = null,
    val favoriteType:          LookupType?    = null,
    val stopPoint:             StopPoint?     = null,
    val scheduleDirectionList: List<Direction>? = null,
    val currentScheduleDirection: Direction?  = null,
    val stopPointDirection:    String?        = null,
    val stopPointId:           String?        = null,
    val scheduleSearchMode:    String?        = null,
    val schedulesFiles:        List<NamedLink>? = null,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change on one side needs
     * the same change on the other, or every later field is read from the wrong position.
     */
    class ScheduleArgsCreator : Parcelable.Creator<ScheduleArgs> {
        /**
         * The takeIf reads the flag int in every case; when it is 0, the field is null and nothing
         * more is read for it. favoriteType is restored by name with valueOf, which throws if the
         * name is not a LookupType constant. The casts turn the lists of nullable readParcelable
         * results into typed lists.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ScheduleArgs = ScheduleArgs(
            lineId            = parcel.readString(),
            lineMode          = parcel.readString(),
            destdisplay       = parcel.readString(),
            stopareaid        = parcel.readString(),
            stopPointSelectedName = parcel.readString(),
            directToStopAreaId = parcel.readString(),
            favoriteType      = parcel.takeIf { it.readInt() != 0 }?.let { LookupType.valueOf(it.readString()!!) },
            stopPoint         = parcel.readParcelable(ScheduleArgs::class.java.classLoader),
            scheduleDirectionList = parcel.takeIf { it.readInt() != 0 }
                ?.let { p ->
                    List(p.readInt()) { p.readParcelable<Direction>(ScheduleArgs::class.java.classLoader) } as List<Direction>
                },
            currentScheduleDirection = parcel.readParcelable(ScheduleArgs::class.java.classLoader),
            stopPointDirection        = parcel.readString(),
            stopPointId               = parcel.readString(),
            scheduleSearchMode        = parcel.readString(),
            schedulesFiles            = parcel.takeIf { it.readInt() != 0 }
                ?.let { p ->
                    List(p.readInt()) { p.readParcelable<NamedLink>(ScheduleArgs::class.java.classLoader) } as List<NamedLink>
                },
        )
        override fun newArray(size: Int): Array<ScheduleArgs?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lineId)
        dest.writeString(lineMode)
        dest.writeString(destdisplay)
        dest.writeString(stopareaid)
        dest.writeString(stopPointSelectedName)
        dest.writeString(directToStopAreaId)
        // Presence flag read back by the takeIf for favoriteType; the enum name follows only when
        // the flag is 1.
        dest.writeInt(if (favoriteType == null) 0 else 1)
        favoriteType?.let { dest.writeString(it.name) }
        // writeParcelable records null by itself, so stopPoint and currentScheduleDirection need
        // no flag.
        dest.writeParcelable(stopPoint, flags)
        // Example: a list of two directions is written as 1, then 2, then two parcelables; a null
        // list is a single 0.
        dest.writeInt(if (scheduleDirectionList == null) 0 else 1)
        scheduleDirectionList
            ?.let {
                dest.writeInt(it.size)
                it.forEach { d -> dest.writeParcelable(d, flags) }
            }
        dest.writeParcelable(currentScheduleDirection, flags)
        dest.writeString(stopPointDirection)
        dest.writeString(stopPointId)
        dest.writeString(scheduleSearchMode)
        // Same layout as the direction list: flag, then size, then the elements.
        dest.writeInt(if (schedulesFiles == null) 0 else 1)
        schedulesFiles
            ?.let {
                dest.writeInt(it.size)
                it.forEach { n -> dest.writeParcelable(n, flags) }
            }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScheduleArgs> = ScheduleArgsCreator()
    }
}
