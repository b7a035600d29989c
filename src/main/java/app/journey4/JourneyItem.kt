package app.journey4

import app.action.Action
import app.color.ColorValue
import app.extra.JourneyOptions
import app.extra.NoticeCategory
import app.line3.ReservationType
import app.line3.Selector
import app.line3.TransportMode
import java.util.Date

/**
 * One row of the itinerary result list. buildJourneyResult produces the rows in display order, and
 * the result screen renders each kind (addJourneyResultItems lists every one of them).
 */
sealed interface JourneyItem {

    /** Counts and ids of the lines and stops the search avoids; shown in transport mode only. */
    data class Avoid(
        val avoidedLinesCount: Int,
        val avoidedStopsCount: Int,
        val avoidedLinesIds: List<String>,
        val avoidedStopsIds: List<String>,
    ) : JourneyItem

    /** Header text of the whole result set. */
    data class Header(val text: String) : JourneyItem

    /** Title of a result group, shown above the group's rows when the group asks for it. */
    data class Section(val title: String?) : JourneyItem

    /** Notice message of a result group. */
    data class Notice(val type: NoticeCategory) : JourneyItem

    /** One entry of a group's information block. */
    data class Information(
        val title: String,
        val description: String,
        val type: String?,
    ) : JourneyItem

    /** Extra content card sent with the results (partner offer, link). */
    data class External(
        val headline: String?,
        val icon: String?,
        val title: String?,
        val text: String?,
        val actions: List<Action>,
    ) : JourneyItem

    /** Last row: the legend button and the need-help button. */
    data class BottomLinks(
        val showLegend: Boolean,
        val showNeedHelp: Boolean,
    ) : JourneyItem

    /** The journeys computed between two places, with their paging dates. */
    data class RouteModel(
        val id: String,
        val startAt: Date?,
        val returnAt: Date?,
        val legs: List<RouteLeg>,
        val externals: List<External>,
    ) : JourneyItem {

        /** An error the server returned for a group or for the whole search. */
        data class SectionError(
            val level: String,
            val code: String,
            val message: String,
            val action: Action?,
        ) : JourneyItem

        /** One proposed journey, as a card of the result list. */
        data class RouteLeg(
            val id: String,
            val departure: Date,
            val arrival: Date,
            val transfersCount: Int,
            val walkDuration: Int,
            val waitingTime: Int,
            val duration: Int,
            val bookingUrl: String?,
            val steps: List<RouteStep>,
            val alternative: Boolean,
            val totalFare: Int?,
            val preference: Preference?,
            val sectionPosition: Int,
            val sectionSize: Int,
            val isConcurrence: Boolean,
            val name: String?,
            val realtime: Date? = null,
            val disruptions: List<JourneyDisruptionItem> = emptyList(),
            val sectionErrors: List<SectionError> = emptyList(),
            val isPrimary: Boolean = false,
            val isHighlighted: Boolean = false,
            val isHidden: Boolean = false,
        ) : JourneyItem {

            /** Names of the places the journey passes, in step order; empty names are left out. */
            val stopNames: List<String>
                get() = steps.flatMap { listOfNotNull(it.startName, it.endName) }.filter { it.isNotEmpty() }

            /** What the server optimised the journey for; its type value names one of these. */
            enum class Preference {
                ASAP,
                LESS_TRANSFERS,
                LESS_FALLBACKS,
                PROPOSAL,
                IDFM,
                WALK_DURATION,
                TRANSFERS_COUNT;

                companion object {
                    /** Exact name match; any other value, or null, gives null. */
                    fun parse(value: String?): Preference? = entries.firstOrNull { it.name == value }
                }
            }

            /** One step of a journey card. */
            sealed interface RouteStep {
                val startName: String?
                val endName: String?

                data class Distances(
                    val elevation: Int?,
                    val walking: Int?,
                    val bike: Int?,
                    val car: Int?,
                )

                /** A walk, bike or car stretch without a line or an operator. */
                data class Segment(
                    val selector: Selector,
                    val distance: Double,
                    val type: Preference?,
                    val duration: Int? = null,
                    val positiveElevation: Int?,
                    val stats: Distances?,
                    override val startName: String?,
                    override val endName: String?,
                ) : RouteStep

                /** A public transport ride on one line. */
                data class TransportLine(
                    val lineId: String,
                    val shortName: String?,
                    val mode: TransportMode,
                    val textColor: String,
                    val imageTimestamp: Long?,
                    val imageName: String?,
                    val color: String?,
                    val boardingStop: String?,
                    val boardingCityName: String?,
                    val alightingStop: String?,
                    val alightingCityName: String?,
                    /** The stops the ride passes, boarding and alighting stops included. */
                    val stops: List<JourneyOptions.Section.Place>,
                    /** The line and vehicle journey the ride is made on. */
                    val origin: JourneyOptions.Section.Origin?,
                    val departure: Date?,
                    val direction: String?,
                    override val startName: String?,
                    override val endName: String?,
                    /** The booking a ride on demand asks for; the search results carry none. */
                    val reservation: Reservation? = null,
                ) : RouteStep {
                    data class Reservation(val reservationType: ReservationType)
                }

                /** A drawn path, for a taxi ride that comes with its route. */
                data class Path(
                    val duration: Int,
                    val elevation: Int?,
                    val points: List<Waypoint>,
                    override val startName: String?,
                    override val endName: String?,
                ) : RouteStep {
                    data class Waypoint(val index: Int, val point: Point, val distance: Double)
                    data class Point(val lat: Double, val lng: Double, val elevation: Double?, val duration: Long?)
                }

                /** A step run by an operator (sharing, rental, ride hailing). */
                sealed interface Operated : RouteStep {
                    val name: String
                    val color: ColorValue
                    val image: String
                    val mode: TransportMode
                    val cost: Int?
                    val distance: Double

                    data class Shared(
                        override val name: String,
                        override val color: ColorValue,
                        override val image: String,
                        override val mode: TransportMode,
                        override val cost: Int?,
                        override val distance: Double,
                        val waitingTime: Int?,
                        val elevation: Int?,
                        val typeName: Int?,
                        val distances: Distances? = null,
                        override val startName: String?,
                        override val endName: String?,
                    ) : Operated

                    data class Vtc(
                        override val name: String,
                        override val color: ColorValue,
                        override val image: String,
                        override val mode: TransportMode,
                        override val cost: Int?,
                        override val distance: Double,
                        val waitingTime: Int,
                        val serviceName: String,
                        val nbSeats: Int,
                        override val startName: String?,
                        override val endName: String?,
                    ) : Operated
                }

                /** A label line of a car journey; its text serves as the card's tag. */
                sealed interface Detail : RouteStep {
                    data class Label(
                        val text: String,
                        override val startName: String? = null,
                        override val endName: String? = null,
                    ) : Detail
                }
            }
        }
    }
}
