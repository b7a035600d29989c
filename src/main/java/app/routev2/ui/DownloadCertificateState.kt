package app.routev2.ui

import androidx.annotation.ColorRes
import app.actions.ActionsList
import app.journey4.JourneyItem.RouteModel.RouteLeg.RouteStep
import app.journey4.JourneyItem.RouteModel.SectionError
import app.layout2.LineLayout
import java.util.Date

/**
 * One journey card of the route results (JourneyResults names it JourneyRouteCardModel): built from
 * a result leg for the tab it shows in, and drawn by the ui.journey.items parts.
 */
data class DownloadCertificateState(
    val id: String,
    val lineType: LineLayout.LineType,
    val tag: RouteTag?,
    val times: Times,
    val durationInMin: Int,
    val status: RouteStatus?,
    val actions: ActionsList<RouteStep>,
    val tabInfo: RouteTabInfo?,
    val disruptions: List<Disruption>,
    val sectionErrors: List<SectionError>,
    val reservationInfo: ReservationState?,
    val isPrimary: Boolean,
    val isHighlighted: Boolean,
) {
    /** The coloured label of a card, such as its preference or the walk time of a bike journey. */
    data class RouteTag(
        val text: String,
        @ColorRes val colorToken: Int,
        @ColorRes val backgroundToken: Int,
    )

    /** Scheduled and real-time departure, and arrival; the card shows the real-time one when there is one. */
    data class Times(
        val theorical: Date,
        val effective: Date?,
        val arrival: Date,
        val realtimeActive: Boolean,
    ) {
        val departure: Date get() = effective ?: theorical
    }

    data class Disruption(
        val category: String,
        val criticity: String,
        val title: String,
        val message: String,
        val line: RouteStep.TransportLine,
    )

    /** The price line of a card: a known price in cents, or none to show. */
    sealed interface RouteStatus {
        data object Unknown : RouteStatus
        data class Price(val cost: Int) : RouteStatus
    }

    enum class ReservationState { WITH_RESERVATION }

    /** The extra line of a card, by tab: bike distances, car duration or next departures. */
    sealed interface RouteTabInfo

    /** Bike tab: the two distances of the journey, in metres. */
    data class DownloadResult(val firstDistance: Int, val secondDistance: Int) : RouteTabInfo

    /** Car tab: the total duration, in seconds. */
    data class Period(val duration: Int) : RouteTabInfo

    /** Transport tab: the next departures of the card's first line. */
    sealed interface RouteSchedules : RouteTabInfo {
        data class Times(val times: List<Date>, val count: Int) : RouteSchedules
        data class Realtime(val times: List<Date>, val label: String) : RouteSchedules
        data object Placeholder : RouteSchedules
    }
}
