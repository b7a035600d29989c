package favorites.schedule

import app.favorites.mapper.LookupType
import app.transit3.DirectionRef
import app.transit3.StopArea
import app.transit3.StopPoint
import app.transit3.TransportLine
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

/**
 * A favourite schedule as it is sent to the favourites server: one flat object with the
 * favourite's own fields and those of its schedule data, as the server returns them.
 */
class ScheduleSyncItem(schedule: FavoriteSchedule) {
    @Expose
    @SerializedName("id")
    val id: String? = schedule.id

    @Expose
    @SerializedName("order")
    val order: Int = schedule.order

    @Expose
    @SerializedName("favoriteType")
    val favoriteType: LookupType? = schedule.favoriteType

    @Expose
    @SerializedName("line")
    val line: TransportLine? = schedule.data?.line

    @Expose
    @SerializedName("stopArea")
    val stopArea: StopArea? = schedule.data?.stopArea

    @Expose
    @SerializedName("stopPoint")
    val stopPoint: StopPoint? = schedule.data?.stopPoint

    @Expose
    @SerializedName("fromStopArea")
    val fromStopArea: StopArea? = schedule.data?.fromStopArea

    @Expose
    @SerializedName("toStopArea")
    val toStopArea: StopArea? = schedule.data?.toStopArea

    @Expose
    @SerializedName("direction")
    val direction: DirectionRef? = schedule.data?.direction

    @Expose
    @SerializedName("destinationName")
    val destinationName: String? = schedule.data?.destinationName
}
