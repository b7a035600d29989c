/*
 * Bundles a favorite schedule's stop, destination, transport mode, line and legacy favorite with
 * an optional next departure and disruption; as a data class it gets value equality and copy().
 */
package app.favorites3

import com.`is`.android.domain.disruptions.BoardLineDisruption
import app.departures2.PellaBexItem
import app.line3.Line
import app.line3.TransportMode
import app.favorites.model.FavoriteItem
import app.stops.Stop.StopArea
import app.stops.Stop.StopPoint

data class FavoriteScheduleItem(
    val id: String,
    val stopPoint: StopPoint?,
    val stopArea: StopArea?,
    val toStopAreaId: String?,
    val toStopAreaName: String?,
    val mode: TransportMode,
    val line: Line,
    val favScheduleLegacy: FavoriteItem<*>,
    val nextDeparture: PellaBexItem? = null,
    val disruption: BoardLineDisruption?,
)
