package app.extra

import app.line3.Selector
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import java.util.Date

/**
 * One journey of a result group: its times, counts and fares, and the sections it is made of, in
 * travel order. Durations are in seconds, prices in hundredths of the currency unit.
 */
data class JourneyOptions(
    val id: String,
    val departure: Date,
    val arrival: Date,
    val changes: Int,
    val walkingTime: Int,
    val waitingTime: Int,
    val duration: Int,
    val bookingUrl: String?,
    val alternative: Boolean,
    val price: Int?,
    val fareInfo: String?,
    val fares: List<Fare>,
    val type: String?,
    val name: String?,
    val excludedModes: List<TransportMode>,
    val sections: List<Section>,
    val summary: Summary? = null,
) {
    data class Fare(
        val name: String?,
        val amount: Int,
    )

    /** State of the journey's lines: a delay in minutes and the disruptions met on the way. */
    data class Summary(
        val delayMinutes: Int,
        val disruptions: List<Disruptions.Disruption>,
    )

    class Disruptions {
        data class Disruption(
            val id: String?,
            val severity: String?,
            val effect: String?,
        )
    }

    /** One part of the journey: a walk, a ride on a line, a shared vehicle, a transfer ... */
    data class Section(
        val selector: Selector,
        val from: Place,
        val to: Place,
        val departure: Date?,
        val arrival: Date?,
        val duration: Int,
        val distance: Double,
        val positiveElevation: Int?,
        val stats: Stats?,
        val origin: Origin?,
        val lineInfo: LineInfo?,
        val stops: List<Place>,
        val route: Route?,
        val fareInfo: String?,
        val bike: Operated? = null,
        val car: Operated? = null,
        val freeFloatingVehicle: Operated? = null,
        val ride: Ride? = null,
        val rideSharing: Operated? = null,
        val vtc: Vtc? = null,
        val taxi: Taxi? = null,
        val scooter: Operated? = null,
    ) {
        /** A place the section starts, ends or stops at; label and cityName are the stop's as shown on board. */
        data class Place(
            val id: String?,
            val name: String?,
            val city: String?,
            val label: String?,
            val cityName: String?,
            val latitude: Double?,
            val longitude: Double?,
        )

        /** Time spent on foot, by bike and by car in the section (seconds), and its elevation (metres). */
        data class Stats(
            val walking: Int?,
            val bike: Int?,
            val car: Int?,
            val elevation: Int?,
        )

        /** Where a ride comes from: its line and vehicle journey. */
        data class Origin(
            val line: Line?,
            val vehicleJourneyId: String?,
            val direction: String?,
        )

        data class LineInfo(
            val line: Line,
        )

        data class Line(
            val lineId: String,
            val shortName: String?,
            val mode: TransportMode,
            val textColor: String?,
            val imageTimestamp: Long?,
            val imageName: String?,
            val color: String?,
        )

        /** A section run by an operator (shared bike, rented car, free-floating vehicle ...). */
        data class Operated(
            val operator: AppNetwork.Operator?,
        )

        data class Ride(
            val operator: AppNetwork.Operator?,
            val mode: TransportMode,
        )

        data class Vtc(
            val operator: AppNetwork.Operator?,
            val serviceName: String,
            val seats: Int,
            val waitingTime: Int,
        )

        data class Taxi(
            val operator: AppNetwork.Operator?,
            val waitingTime: Int?,
        )

        /** The drawn route of the section, point by point. */
        data class Route(
            val duration: Int,
            val elevation: Int?,
            val points: List<Point>,
        ) {
            data class Point(
                val index: Int,
                val place: Position,
                val distance: Double,
            )

            data class Position(
                val latitude: Double,
                val longitude: Double,
                val elevation: Double?,
                val timeStamp: Long?,
            )
        }
    }
}
