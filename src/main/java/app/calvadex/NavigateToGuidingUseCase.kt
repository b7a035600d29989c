/*
 * Starts a guiding session for a journey: it stores the journey, sends analytics, and opens either
 * the general guiding screen or a walking guidance screen. For walk-only journeys, or when a walk
 * step is passed in, execute finds that step's outdoor path in the trip shapes. It then builds
 * GuidanceData with polylines, an end marker and indications, and saves it to the walking
 * repository before the walking screen opens on the main dispatcher. The walking screen reports
 * back through a fragment result, which becomes a StopReason for the caller's listener.
 */
package app.calvadex

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import analytics.FeedbackTracker
import analytics.EventTracker
import androidx.compose.ui.graphics.Color
import backstack.NavigationOptions
import app.bottombar.NavigationController
import app.core.result.CoroutinesDispatcherProvider
import features.navigateToFeatureFragment
import app.fare.Indication
import app.guidance.StopListener
import app.guidance.StopReason
import guidancemappers.toStep
import app.guidance2.GuidanceData
import app.guidance2.Marker2
import guidancepolylines.PathBuilder
import guidancerepository.GuidanceWalkingRepository
import app.guidance3.GuidingFragment
import app.guidance3.GuidingJourney
import guidingrepository.GuidingRepository
import journeys.Journey
import app.line3.TransportMode
import app.location.FusedLocationClient
import app.navigation.TripShapes
import mapping.createMarkerBitmap
import app.resources4.ColorIds
import app.trip.steps.WalkStep
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.CalendarUnit
import util.addCalendarField
import util.bundleOf
import util.getColor
import util.getFloatPref
import util.getResourceId
import map.model.Via
import com.calberio.emy.core.model.geo.LatLng
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * Reads the colour, accuracy threshold and icon loader from appContext at construction. The
 * repositories are written during execute, before any screen opens.
 */
class NavigateToGuidingUseCase(
    appContext: Context,
    private val guidingRepository: GuidingRepository,
    private val guidanceWalkingRepository: GuidanceWalkingRepository,
    private val sdkTagManager: FeedbackTracker,
    private val locationClient: FusedLocationClient,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    /**
     * Read once here, so every polyline built by this instance uses this colour.
     */
    private val polylineColor = getColor(appContext, ColorIds.guidancePolyline)
    /**
     * Defaults to 10f when no preference is stored. It is passed to the walking screen as its
     * low-accuracy threshold.
     */
    private val lowAccuracyTreshold = getFloatPref(appContext, "walk_guidance_low_accuracy_threshold", 10f)
    /**
     * Resolves a drawable name to a resource id and turns it into a marker bitmap. It yields null
     * when the name resolves to no id.
     */
    private val loadIcon: (String) -> Bitmap? = { iconName ->
        val id = getResourceId(appContext, iconName, "drawable")
        val iconId = id?.toInt()
        iconId?.let { iconId -> createMarkerBitmap(appContext, iconId) }
    }

    /**
     * Unless the shape is invalid or the coroutine is cancelled, the call ends by navigating to
     * one of the two guiding screens.
     */
    suspend fun execute(
        journey: Journey,
        shape: TripShapes,
        journeyType: String,
        navController: NavigationController,
        step: WalkStep? = null,
        stopCalvaDexListener: StopListener? = null
    ) {
        // An invalid shape ends the call before anything is saved, tracked or opened.
        if (!shape.isValid()) return

        val guidingJourney = GuidingJourney(
            journey,
            journeyType,
            shape,
            journey.id
        )
        // Saved before any branch, so the journey is stored on every path past the shape check,
        // including the error fallback.
        guidingRepository.save(guidingJourney)

        // A journey that is not walk-only and has no explicit walk step skips the walking setup
        // and goes to the general guiding screen.
        if (!guidingJourney.journey.isWalkOnly() && step == null) {
            trackJourneyType(journey.id, journeyType, journey)
            popToFreshDestination(navController)
            return
        }

        // Records whether tracking already ran, so the catch block sends the journey events only
        // when the failure came before that point.
        var tracked = false
        try {
            // An explicit step wins; otherwise the journey's first WalkStep is used. When neither
            // exists, no GuidanceData is saved, but the walking screen is still opened.
            val firstWalkStep = step ?: guidingJourney.journey.steps?.mapNotNull { it as? WalkStep }?.firstOrNull()
            if (firstWalkStep != null) {
                // Null when the step's outdoor path cannot be found. The polylines and end marker
                // are then built from a null path.
                val walkingShapes = getStepPath(journey, firstWalkStep, shape)?.toMutableList()
                val walkingPaths = PathBuilder.buildPolylines(firstWalkStep, walkingShapes, Color(polylineColor))
                // Example: a 300-second step gives an arrivalDate five minutes after now.
                val totalDuration = firstWalkStep.duration.toDuration(DurationUnit.SECONDS)
                guidanceWalkingRepository.save(
                    GuidanceData(
                        journeyId = guidingJourney.journey.id,
                        departureCoordinates = LatLng(
                            firstWalkStep.departure.position.latitude,
                            firstWalkStep.departure.position.longitude
                        ),
                        arrivalCoordinates = LatLng(
                            firstWalkStep.arrival.position.latitude,
                            firstWalkStep.arrival.position.longitude
                        ),
                        endMarker = firstWalkStep.via?.let { createWalkMarker(it, walkingShapes) },
                        stopName = firstWalkStep.arrival.name,
                        durationSeconds = firstWalkStep.duration.toDuration(DurationUnit.SECONDS),
                        distanceMeters = firstWalkStep.distance,
                        arrivalDate = addCalendarField(
                            Date(),
                            CalendarUnit.SECOND,
                            totalDuration.toLong(DurationUnit.SECONDS)
                        ),
                        polylines = walkingPaths,
                        gainAmount = 0,
                        indications = firstWalkStep.indications?.mapNotNull { indication ->
                            try {
                                // A failing indication is logged and dropped, so one bad
                                // indication does not stop the save.
                                toStep(indication)
                            } catch (e: Exception) {
                                (Indication::class.simpleName ?: "Unknown").apply {
                                    // The log tag is Indication's simple class name, or "Unknown"
                                    // when it has none.
                                    Logger2.error(this, indication, Exception(e))
                                }
                                null
                            }
                        }.orEmpty(),
                        isLastWalkInJourney = guidingJourney.journey.steps?.indexOf(firstWalkStep) == guidingJourney.journey.steps?.lastIndex,
                    ))
            }

            // Placed after the save, so a failure while building the guidance data reaches the
            // catch block untracked.
            trackJourneyType(journey.id, journeyType, journey)
            tracked = true

            // Navigation runs on the main dispatcher; the work above runs in the caller's context.
            withContext(dispatcherProvider.main) {
                openWalkGuidingFragment(navController, journey.id, stopCalvaDexListener)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so it still propagates instead of triggering the fallback
            // screen.
            if (e is CancellationException) throw e
            Logger2.error(e)
            // Any other failure is logged, then falls back to the general guiding screen.
            if (!tracked) trackJourneyType(journey.id, journeyType, journey)
            popToFreshDestination(navController)
        }
    }

    // Drops the screens stacked above an existing guiding screen, then opens a new one
    fun popToFreshDestination(navController: NavigationController) {
        // A result of -1 means no guiding screen is in the back stack, so nothing is popped.
        val fragmentToPop = navController.indexOfDestination(GuidingFragment::class.java)
        if (fragmentToPop > -1) {
            navController.popTo(fragmentToPop + 1)
        }
        navController.navigate(GuidingFragment())
    }

    fun trackJourneyType(
        journeyId: String?,
        journeyType: String?,
        journey: Journey
    ) {
        // With a null id or type nothing is sent. An unlisted type such as "TRAIN" maps to null,
        // yet the generic journey event is still sent.
        if (journeyId != null && journeyType != null) {
            val internalJourneyType = when (journeyType) {
                "TRANSPORT" -> AnalyticsEvent.GUIDING_TRANSPORT.value
                "CAR" -> AnalyticsEvent.GUIDING_CAR.value
                "BIKE" -> AnalyticsEvent.GUIDING_BIKE.value
                "WALK" -> AnalyticsEvent.GUIDING_WALK.value
                else -> null
            }

            sdkTagManager.track {
                trackJourney(internalJourneyType, journey, this)
            }
        }
    }

    private fun trackJourney(
        internalJourneyType: String?,
        journey: Journey,
        tracker: EventTracker
    ) {
        // The type-specific event is sent only for a listed type, and it comes before the generic
        // journey event.
        internalJourneyType?.let { tracker.event(internalJourneyType) }
        tracker.event(ValueEvent.GUIDING_JOURNEY.value)

        // Solraren and Matomo events are sent only when a guiding type resolves.
        resolveGuidingType(journey)?.let { guidingType ->
            tracker.solraren(guidingType) {}
            tracker.matomo(guidingType) {}
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so mixed journeys are caught before
     * single-mode ones. Example: CAR plus a public mode gives GUIDING_CAR_AND_TRANSPORT. WALK plus
     * E_BIKE, with no public mode, fails the all-walk check and gives GUIDING_EBIKE. E_BIKE plus a
     * public mode gives GUIDING_BIKE_AND_TRANSPORT.
     */
    fun resolveGuidingType(journey: Journey): String? {
        val isPublicTransport = journey.paths.any { TransportMode.isPublicTransport(it.mode) }

        return when {
            journey.paths.any { it.mode == TransportMode.CAR.key } && isPublicTransport -> ContactUsAltetroRefillEvent.GUIDING_CAR_AND_TRANSPORT.value
            journey.paths.any { it.mode in listOf(TransportMode.PBIKE.key, TransportMode.BIKE.key, TransportMode.E_BIKE.key) } && isPublicTransport -> ContactUsAltetroRefillEvent.GUIDING_BIKE_AND_TRANSPORT.value

            isPublicTransport -> ContactUsAltetroRefillEvent.GUIDING_TC.value
            // all is true on an empty list, so a journey with no paths resolves to GUIDING_WALK.
            journey.paths.all { it.mode == TransportMode.WALK.key } -> ContactUsAltetroRefillEvent.GUIDING_WALK.value
            journey.paths.any { it.mode == TransportMode.E_BIKE.key } -> ContactUsAltetroRefillEvent.GUIDING_EBIKE.value
            journey.paths.any { it.mode == TransportMode.BIKESHARINGSTATION.key } -> ContactUsAltetroRefillEvent.GUIDING_BIKESHARING.value
            journey.paths.any { it.mode == TransportMode.PBIKE.key } -> ContactUsAltetroRefillEvent.GUIDING_PBIKE.value
            journey.paths.any { it.mode == TransportMode.RIDESHARING.key } -> ContactUsAltetroRefillEvent.GUIDING_RIDESHARING.value
            journey.paths.any { it.mode == TransportMode.CAR.key } -> ContactUsAltetroRefillEvent.GUIDING_CAR.value
            else -> null
        }
    }

    /**
     * Opens the walking screen by class name in ADD mode. It passes the journey id, the last
     * cached user position, the accuracy threshold and a vocalisation flag that is always true.
     */
    fun openWalkGuidingFragment(
        navController: NavigationController,
        journeyId: String,
        stopCalvaDexListener: StopListener?
    ) {
        // May be null when no position is cached; the latitude and longitude entries are then
        // null.
        val position = locationClient.getCachedPosition()
        val parameters = bundleOf(
            "intent-journey-id" to journeyId,
            "intent-user-location-latitude" to position?.latitude,
            "intent-user-location-longitude" to position?.longitude,
            "intent-vocalisation-feature-flag" to true,
            "intent-low-accuracy-threshold" to lowAccuracyTreshold,
        )
        navigateToFeatureFragment(
            navController,
            "com.calberio.guiding.WalkGuidingFragment",
            parameters,
            NavigationOptions().apply { setMode(NavigationOptions.Mode.ADD) }
        ) {
            // Registers, on this navigation's result holder, the listener that turns the walking
            // screen's result into a stop reason.
            setupStopReasonResult(stopCalvaDexListener, this)
        }
    }

    private fun setupStopReasonResult(
        stopCalvaDexListener: StopListener?,
        result: NavigationController.FragmentResultHolder
    ) {
        result.setRequestKey("WALK_GUIDING_REQUEST_KEY")
        result.setResultListener {
            onStopReasonResult(stopCalvaDexListener, it)
        }
    }

    private fun onStopReasonResult(
        stopCalvaDexListener: StopListener?,
        bundle: Bundle
    ) {
        // A missing key, or a name that is not a StopReason constant, is ignored: valueOf throws
        // for unknown names, and runCatching turns that into null.
        bundle.getString("WALK_GUIDANCE_STOP_REASON_RESULT")?.let { stopReasonString ->
            runCatching { StopReason.valueOf(stopReasonString) }
                .getOrNull()
                ?.let {
                    // With no listener, the parsed reason is dropped.
                    stopCalvaDexListener?.onStop(it)
                }
        }
    }

    /**
     * Looks up a walk step's shape path by the step's rank among outdoor walk steps. Example:
     * steps [walk A outdoor, bus, walk B indoor, walk C outdoor] give the outdoor list [A, C].
     * Step C has rank 1, so shape.paths[1] is returned.
     */
    fun getStepPath(
        journey: Journey,
        step: WalkStep,
        shape: TripShapes
    ): List<LatLng>? {
        // Null when the journey has no steps.
        val stepPaths = journey.steps?.filterIsInstance<WalkStep>() ?: return null
        // Matched by departure and arrival positions, not by identity; the first outdoor step with
        // both equal is taken.
        val indexOfStep = stepPaths.filter { it.isOutdoor() }
            .indexOfFirst { it.departure.position == step.departure.position && it.arrival.position == step.arrival.position }

        // A step that is not found (-1), or a rank beyond the shape's paths, gives null rather
        // than an index error.
        if (indexOfStep < 0 || indexOfStep >= shape.paths.size) return null

        return shape.paths[indexOfStep]
            .map { LatLng(it.latitude, it.longitude) }
            .toMutableList()
    }

    /**
     * Places the via icon at the end of the path for a non-exit via and at its start for an exit.
     * Returns null when the needed point is missing, as with a null or empty path, or when the
     * icon cannot be loaded.
     */
    fun createWalkMarker(via: Via, outdoorWalkPaths: List<LatLng>?): Marker2? {
        val depPosition = outdoorWalkPaths?.firstOrNull()
        val arrivalPosition = outdoorWalkPaths?.lastOrNull()

        return when {
            !via.isExit && arrivalPosition != null -> loadIcon(via.iconName)
                ?.let { markerBitmap ->
                    Marker2(
                        arrivalPosition,
                        markerBitmap
                    )
                }

            via.isExit && depPosition != null -> loadIcon(via.iconName)
                ?.let { markerBitmap ->
                    Marker2(
                        depPosition,
                        markerBitmap
                    )
                }

            else -> null
        }
    }
}
