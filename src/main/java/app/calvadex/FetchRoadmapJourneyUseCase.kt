/*
 * Turns a fetched journey into roadmap content for the trip screen. fetchRoadmapJourney asks the
 * fetcher for a journey and copies the response's uuid, flags, type and trip request into instance
 * fields. Then, on the IO dispatcher, it builds or reuses the request, applies the wheelchair
 * preference, binds steps if needed and builds the roadmap actions. It saves supported journeys as
 * recent and adds an elevator recap when the roadmap has a realtime action. Calls share these
 * fields. A missing journey or empty steps yields a NoDataException failure.
 */
package app.calvadex

import android.content.Context
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.journey3.JourneyFetcher
import app.journey3.JourneyResponse
import app.journey5.Journey
import app.journey5.JourneyRequest
import app.line3.TransportMode
import app.preference.WheelChairBoardingPreference
import app.recent.RecentJourneySaver
import app.trip.state.JourneyState
import app.trip.ui2.bindTripStep
import app.wrapper.ActionKind
import bk0.ElevatorRecap
import bk0.ElevatorStopRequest
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.poi.Poi
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.util.Date
import kb1.PoiLabeler
import kg0.RoadmapItem
import ki1.ActionsFactory
import ki1.ActionsList
import rb0.ElevatorsInfosRepository
import logging.Logger2
import velvaNix.VelvaNix
import y91.RoadmapBuilder

class FetchRoadmapJourneyUseCase(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val saveCurrentJourneyAsRecent: RecentJourneySaver,
    private val fetchJourney: JourneyFetcher,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val velvaNix: VelvaNix,
    private val elevatorsInfos: ElevatorsInfosRepository,
    private val featureFlagSource: FeatureFlagService,
) {

    /**
     * Type passed to the last call that got a response; it is placed in the returned content.
     */
    private var journeyType: String? = null

    /**
     * Copied from the response and handed to bindTripStep when the journey has no steps yet.
     */
    private var modeLoadedCache: Boolean = false

    private var preventJourneyRefresh: Boolean = false

    /**
     * Favorite or recent uuid from the response; when null, the journey's searchKey is used as the
     * key for saving it as recent.
     */
    private var journeyUuid: String? = null

    /**
     * Read once at construction, so this instance does not see a later flag change; it is passed
     * to RoadmapBuilder.
     */
    private val featureEnabled: Boolean =
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.renleraFlag)

    /**
     * Set from the response's tripParameter; if that is null, buildRoadmap creates a request and
     * stores it here.
     */
    private var journeyRequest: JourneyRequest? = null

    /**
     * Returns the stored request when there is one. Otherwise it builds a trip request between the
     * journey's start and arrival positions, departing now, sets car and bike options from the
     * network options and stores it. The caller ignores the return value and reads the field
     * instead.
     */
    private fun buildRoadmap(journey: Journey?): JourneyRequest {
        journeyRequest?.let {
            return it
        }
        val from = Poi(journey?.startPosition)
        val to = Poi(journey?.arrivalPosition)
        val type = JourneyRequest.TripType.TRIP
        PoiLabeler().label(from, to, type, context)

        val journeyRequest: JourneyRequest =
            JourneyRequest(context, true, appNetworkManager.network.modes)
        journeyRequest.from = from
        journeyRequest.to = to
        journeyRequest.initialize(context, appNetworkManager.network.modes)
        journeyRequest.type = type
        journeyRequest.clearDepartureTime()
        journeyRequest.clearArrivalTime()
        // Set after both times are cleared, so the request carries only a departure time of now.
        journeyRequest.departureTime = Date()
        // Car stays off only when both park options are present; with just DISABLE_TPJOURNEYPARK
        // present, the second check is still true and car is enabled.
        if (!appNetworkManager.network.hasOption("DISABLE_TPJOURNEYPARK") ||
            !appNetworkManager.network.hasOption("DISABLE_TPJOURNEYPARKNRIDE")
        ) {
            journeyRequest.carActive = true
        }
        // Bike is enabled unless the network has DISABLE_VIEWBIKESTATION.
        journeyRequest.bikeActive =
            !appNetworkManager.network.hasOption("DISABLE_VIEWBIKESTATION")
        this.journeyRequest = journeyRequest

        return journeyRequest
    }

    suspend fun fetchRoadmapJourney(
        favUUID: String?,
        recentUUID: String?,
        journeyId: String?,
        journeyType: String?,
        journeyIndex: Int,
        preventRefresh: Boolean,
    ): Result<JourneyState.JourneyContent> {
        // Null when nothing was fetched; a non-null response may still carry a null journey.
        val journeyResponse: JourneyResponse? = fetchJourney(
            favUUID,
            recentUUID,
            journeyId,
            journeyType,
            journeyIndex,
            preventRefresh
        )
        val journey = journeyResponse?.journey
        // Fields are updated whenever there is a response, even one whose journey is null.
        if (journeyResponse != null) {
            this.journeyUuid = journeyResponse.favoriteOrRecentJourneyUuid
            this.modeLoadedCache = journeyResponse.modeLoadedCache
            this.preventJourneyRefresh = journeyResponse.preventJourneyRefresh

            this.journeyType = journeyType
            // May replace a stored request with null, in which case buildRoadmap creates a new one
            // below.
            this.journeyRequest = journeyResponse.tripParameter
        }
        if (journey == null) {
            return Result.factory.createFailure<JourneyState.JourneyContent>(
                exception = NoDataException()
            )
        } else {
            // Everything below runs on the IO dispatcher, and the Result this block yields is the
            // method's result.
            return withContext(dispatcherProvider.io) {
                // Called only to fill the journeyRequest field, which the following lines read.
                buildRoadmap(journey = journey)
                this@FetchRoadmapJourneyUseCase.journeyRequest?.let { journeyRequest ->
                    val wheelchair = WheelChairBoardingPreference(context).apply {
                        // Takes the first emitted trip planner value; if it is null, the
                        // preference keeps its initial value.
                        velvaNix.getTripPlanner().first()?.let { value = it.wheelchairAccessible }
                    }
                    journeyRequest.wheelchairOption = wheelchair
                }
                // Steps are bound only when missing, using the request and cached-mode flag set
                // above.
                if (journey.steps == null) {
                    bindTripStep(journey, context, this@FetchRoadmapJourneyUseCase.journeyRequest, this@FetchRoadmapJourneyUseCase.modeLoadedCache)
                }
                val steps = journey.steps
                // Both null and empty steps end in a logged NoDataException failure, before any
                // roadmap is built.
                if (steps.isNullOrEmpty()) {
                    Logger2.logException(Exception("steps are null for this journey $journey"))
                    return@withContext Result.factory.createFailure<JourneyState.JourneyContent>(
                        exception = NoDataException()
                    )
                }
                val journeyRoadmap = ActionsFactory.create(
                    RoadmapBuilder().build(
                        journey,
                        this@FetchRoadmapJourneyUseCase.journeyRequest,
                        context,
                        featureEnabled
                    )
                )
                // For example, modes [BUS, METRO] are saved only if both are in supportedModes; an
                // empty or null mode list also counts as supported.
                if (hasSupportedModes(journey)) {
                    val uuid = this@FetchRoadmapJourneyUseCase.journeyUuid ?: journey.searchKey
                    saveCurrentJourneyAsRecent(uuid!!, journey)
                }
                // Null when the roadmap has no realtime action.
                val elevatorRecap = fetchRealtimeStops(journeyRoadmap, journey)
                Result.factory.success(
                    JourneyState.JourneyContent(
                        journey,
                        journeyRoadmap,
                        journey.steps?.size ?: 0,
                        this@FetchRoadmapJourneyUseCase.journeyRequest,
                        this@FetchRoadmapJourneyUseCase.journeyType,
                        elevatorRecap
                    )
                )
            }
        }
    }

    // Requests elevator status for the stops whose elevator information is available in realtime.
    private suspend fun fetchRealtimeStops(
        journeyRoadmap: ActionsList<out RoadmapItem>,
        journey: Journey
    ): ElevatorRecap? {
        // Skips the repository call unless a realtime action is present.
        if (journeyRoadmap.contains(ActionKind.REALTIME).not()) {
            return null
        }

        // Collects both ends of each step and keeps those marked AVAILABLE_REALTIME; no
        // deduplication is done.
        val allStops = (journey.steps ?: emptyList())
            .flatMap { step ->
                listOfNotNull(
                    step.effectiveFrom.takeIf { it.hasElevator == "AVAILABLE_REALTIME" },
                    step.effectiveTo.takeIf { it.hasElevator == "AVAILABLE_REALTIME" },
                )
            }

        val requests = allStops.map { stop ->
            ElevatorStopRequest(
                stop.id,
                stop.name,
                showClosestWorkingExceptions = false,
            )
        }
        // Still called with an empty list when no stop qualifies.
        return elevatorsInfos.fetchElevators(requests)
    }

    private fun hasSupportedModes(journey: Journey): Boolean {
        val modes = journey.modeList.orEmpty()
        return modes.isEmpty() || modes.all { TransportMode.supportedModes.contains(it) }
    }
}
