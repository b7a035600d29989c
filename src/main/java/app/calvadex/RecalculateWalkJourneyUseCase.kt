/*
 * Recomputes the walking leg of an active guidance session from a new start position. recalculate
 * builds a request from that position to the guidance destination, using trip planner preferences
 * from velvaNix, and asks the repository for WALK journey options. It converts the walking
 * sections into WalkStep objects and takes the first one. From that step it rebuilds the path
 * shape, duration, distance, arrival time and step list on a copy of the guidance data, or fails
 * with NoDataException when no section converts. Sections or indications that throw while being
 * converted are logged and dropped rather than failing the whole call.
 */
package app.calvadex

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.domain.RecalculateWalkUseCase
import app.extra.JourneyOptions
import app.extra.JourneyRequest
import app.extra.TripPlanner
import app.fare.Indication
import app.geo.Coordinates
import app.guidance2.GuidanceData
import app.journey.data.JourneyRepository
import logging.Logger2 as Logger
import app.mappers.toStep
import app.navigation.TripShapes
import app.navigation.addWalkPath
import app.resources4.ColorIds
import app.shapes.buildWalkShapes
import app.line3.Selector
import app.line3.TransportMode
import app.trip.steps.WalkStep
import app.util.CalendarUnit
import app.util.addCalendarField
import app.util.resolveColor
import app.walking.GuidanceWalkingRepository
import com.google.android.gms.maps.model.LatLng
import com.calberio.core.utilities.result.getOrNull
import com.calberio.emy.core.model.geo.LatLng as GeoLatLng
import com.calberio.instantbase.model.stop.Stop
import com.calberio.sdk.data.commons.NoDataException
import kotlinx.coroutines.flow.firstOrNull
import transit.schedule.Place
import velvaNix.VelvaNix
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RecalculateWalkJourneyUseCase(
    private val appContext: Context,
    private val repository: JourneyRepository,
    private val velvaNix: VelvaNix,
    private val guidanceWalkingRepository: GuidanceWalkingRepository,
) : RecalculateWalkUseCase {

    /**
     * Resolved once at construction, so every shape this instance builds uses the same colour
     * value.
     */
    private val shapeColorCode = appContext.resolveColor(ColorIds.walkPath)

    override suspend fun recalculate(
        guidanceData: GuidanceData,
        from: LatLng,
    ): Result<GuidanceData> {
        val to = Coordinates(guidanceData.to.latitude, guidanceData.to.longitude)
        val journeyRequest = getJourneyRequest(
            to = to,
            from = Coordinates(from.latitude, from.longitude)
        )
        // getOrNull turns a failed repository result into null, which lands in the NoDataException
        // branch instead of passing on the original error.
        val journeyOptions = repository.requestJourneyOptions(
            type = "WALK",
            journeyRequest = journeyRequest
        ).getOrNull()
        val walkSteps = journeyOptions?.extractWalkSections()
        return if (walkSteps != null && walkSteps.isNotEmpty()) {
            // Only the first converted walk section is used; any later ones are ignored.
            val walkStep = walkSteps.first()

            val shapes = TripShapes()

            shapes.addWalkPath(
                context = appContext,
                walkSteps = listOf(walkStep),
                isLocationEnable = true,
                isFromUserPosition = true
            )

            // The segments collected in walkPaths are flattened into one polyline and converted to
            // the geo LatLng type that buildWalkShapes takes.
            val polyline = shapes.walkPaths.flatten()
                .map { GeoLatLng(it.latitude, it.longitude) }
            val shape = buildWalkShapes(
                walkStep,
                polyline,
                Color(shapeColorCode)
            )
            Result.success(
                guidanceData.copy(
                    totalDuration = walkStep.duration.toDuration(DurationUnit.SECONDS),
                    totalDistance = walkStep.distance,
                    arrivalDateTime = Date().addCalendarField(
                        calendarUnit = CalendarUnit.SECOND,
                        amount = walkStep.duration
                    ),
                    steps = walkStep.indications.orEmpty().mapNotNull { indication ->
                        try {
                            indication.toStep()
                        } catch (exception: Exception) {
                            // An indication whose toStep throws is logged and mapped to null, so
                            // mapNotNull drops it and the step list gets shorter instead of the
                            // recalculation failing.
                            Logger.error(
                                Indication::class.simpleName ?: "Unknown",
                                indication,
                                Exception(exception)
                            )
                            null
                        }
                    },
                    shape = shape,
                    showRefreshJourneyMessage = false,
                )
            )
        } else {
            Result.failure(NoDataException())
        }
    }

    private fun JourneyOptions.extractWalkSections(): List<WalkStep> {
        // Only walking sections that carry indications are converted.
        val seed = sections.filter { section ->
            section.transport == Selector.Mode(TransportMode.WALK) &&
                    section.points.isNotEmpty()
        }
        return seed.mapNotNull { section ->
            try {
                // An exception anywhere while filling this step is caught below, and the whole
                // section is dropped.
                WalkStep().apply {
                    setFrom(Stop().apply {
                        latitude = section.from.position.latitude
                        longitude = section.from.position.longitude
                    })
                    setTo(Stop().apply {
                        latitude = section.to.position.latitude
                        longitude = section.to.position.longitude
                    })
                    setTransport(section.transport)
                    setRealtime(section.realtime)
                    // Each section point becomes one Indication, in the same order, with its start
                    // position taken from the point itself.
                    indications = section.points.map { point ->
                        Indication().apply {
                            distance = point.distance.toLong()
                            duration = point.duration
                            latStart = point.position.latitude
                            lonStart = point.position.longitude
                            instruction = point.instruction
                            icon = point.icon
                        }
                    }.toCollection(ArrayList())
                    // Coordinates are assigned only when the section has some, so an empty list
                    // leaves the WalkStep's own default in place.
                    if (section.coordinates.isNotEmpty()) {
                        coordinates = section.coordinates.toTypedArray()
                    }
                    distance = section.distance.toInt()
                    // Sections whose type is "INFO" are marked as flagged; all others are not.
                    flagged = section.type == "INFO"
                }
            } catch (exception: Exception) {
                Logger.error(
                    JourneyOptions.Section::class.simpleName ?: "Unknown",
                    section,
                    Exception(exception)
                )
                null
            }
        }
    }

    private suspend fun getJourneyRequest(to: Coordinates, from: Coordinates): JourneyRequest {
        // Uses the first emitted preferences, and falls back to a default TripPlanner when the
        // flow completes without emitting.
        val preferences = velvaNix.getTripPlanner().firstOrNull() ?: TripPlanner()
        // The origin is typed as the user position, and both places get empty ids. The walk speed
        // is sent as its string form. Every recalculation asks to avoid disruptions and turns
        // estimated results off.
        return JourneyRequest(
            from = JourneyRequest.From(
                place = Place(
                    id = "",
                    type = Place.Type.USER_POSITION,
                    address = "MY_POSITION",
                    latLng = from,
                )
            ),
            to = JourneyRequest.To(
                place = Place(
                    id = "",
                    address = "ADDRESS",
                    latLng = to,
                )
            ),
            accessible = preferences.wheelchairAccessible,
            walk = JourneyRequest.Walk(
                speed = "${preferences.walkProfile.speed}",
                filter = preferences.walkMore
            ),
            avoidDisruption = true,
            estimatedResults = false,
        )
    }
}
