package transit.schedule

import app.line3.Code
import app.line3.Line
import app.line3.TransportMode
import maps.LatLng

/**
 * Places a departure can be read from. The stop area and the stop point are held so far: the other
 * kinds named by the mappers (stations, parks...) are added with their callers.
 */
sealed class DepartureResponse {
    abstract fun id(): String

    abstract fun name(): String?

    /**
     * A stop point: one platform or pole of a stop area, with the lines that serve it and what it
     * offers riders with reduced mobility. [type] is the kind of place the server names.
     */
    data class StopPoint(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val description: String? = null,
        val operatorId: String? = null,
        val mode: TransportMode? = null,
        val city: String? = null,
        val address: String? = null,
        val codes: List<Code> = emptyList(),
        val stopArea: StopArea? = null,
        val audioInformation: String? = null,
        val visualInformation: String? = null,
        val haselevator: String? = null,
        val wheelchairBoarding: String? = null,
        val extId: String? = null,
        val type: String? = null,
        val lines: List<Line> = emptyList(),
        val oppositeStopPoint: StopPoint? = null,
        val stopAreaId: String? = null,
        val stopAreaName: String? = null,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /**
     * A stop area: the stop points of one place grouped under one name, with the lines and modes
     * that serve them. [mode] is the main mode, [transportModes] all of them.
     */
    data class StopArea(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val description: String? = null,
        val operatorId: String? = null,
        val mode: TransportMode? = null,
        val transportModes: List<TransportMode> = emptyList(),
        val city: String? = null,
        val lines: List<Line> = emptyList(),
        val stopPointIds: List<String> = emptyList(),
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        /** What an action needs to open the stop area's timetables. */
        data class Info(
            val id: String,
            val latLng: LatLng,
            val name: String,
        )
    }
}
