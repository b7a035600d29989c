/*
 * Models a stop either as a stop area or as a stop point, both exposing the same id, name,
 * optional city, position and served lines. A stop point may also link to its stop area and to a
 * parent stop point.
 */
package app.stops

import com.calberio.maps.model.LatLng
import transport.Line

/**
 * A stop of the next-departures screens: a stop area, or one of its stop points.
 */
sealed class Stop {
    abstract val id: String
    abstract val name: String
    abstract val city: String?
    abstract val latLng: LatLng
    /**
     * Both subclasses default this to an empty list when no lines are given.
     */
    abstract val lines: List<Line>

    data class StopArea(
        override val id: String,
        override val name: String,
        override val city: String?,
        override val latLng: LatLng,
        override val lines: List<Line> = emptyList(),
    ) : Stop()

    data class StopPoint(
        override val id: String,
        override val name: String,
        override val city: String?,
        override val latLng: LatLng,
        override val lines: List<Line> = emptyList(),
        val code: String?,
        val reference: String?,
        val stopArea: StopArea?,
        val parentStopPoint: StopPoint?,
    ) : Stop()
}
