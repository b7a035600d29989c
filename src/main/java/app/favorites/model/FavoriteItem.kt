package app.favorites.model

import app.favorites.mapper.LookupType
import app.transit3.DirectionRef
import app.transit3.StopArea
import app.transit3.StopPoint
import app.transit3.TransportLine
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import model.ScheduleData

/**
 * A favourite schedule as the favourites screens and use cases read it: the stored favourite
 * (id, kind, label, order, data of type T) with the line, stops and direction its data holds.
 */
interface FavoriteItem<T> : IFavoriteSchedule<T> {
    val line: TransportLine?
    val stopArea: StopArea?
    val stopPoint: StopPoint?
    val fromStopArea: StopArea?
    val toStopArea: StopArea?
    val direction: DirectionRef?

    /** The kind of schedule favourite: the favourite's own type. */
    val lookupType: LookupType?
        get() = favoriteType

    /** The name of the favourite's stop point, or null without one. */
    val stopPointName: String?
        get() = stopPoint?.name

    /** The destination sign a display favourite follows (its data's destination name). */
    val displayName: String?
        get() = (data as? ScheduleData)?.destinationName

    /** Whether [other] is the same schedule: same kind, line, stops and direction (ids of the favourites aside). */
    fun isSameAs(other: FavoriteItem<*>): Boolean =
        lookupType == other.lookupType && line?.id == other.line?.id && stopArea?.id == other.stopArea?.id &&
            stopPoint?.id == other.stopPoint?.id && fromStopArea?.id == other.fromStopArea?.id &&
            toStopArea?.id == other.toStopArea?.id && direction?.name == other.direction?.name
}
