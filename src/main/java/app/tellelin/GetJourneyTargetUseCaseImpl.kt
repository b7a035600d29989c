/*
 * Decides which screen to open for a stored recent or favorite journey and builds that screen's
 * argument bundle. It loads the entry from RecentJourneyRepository and reads the route options
 * from the VelvaNix trip planner, SharedPreferences and the network layout. From these it builds a
 * JourneyRequest and sends it through the repository. The reply decides whether the roadmap screen
 * or the route screen opens. The repository's stored journey request is set before the network
 * call and overwritten afterwards with summary codes cleared, so later readers see the cleared
 * request.
 */
package app.tellelin

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import app.extra.JourneyRequest
import app.extra.TripPlanner
import app.journey.data.RecentJourneyRepository
import app.resources.R as AppR
import app.route.GetJourneyTargetUseCase
import app.trip.toTripModel
import app.util.bundleOf
import app.util.parseIsoZulu
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import java.util.Date
import kotlinx.coroutines.flow.first
import velvaNix.VelvaNix
import transit.schedule.Place

class GetJourneyTargetUseCaseImpl(
    private val repository: RecentJourneyRepository,
    private val prefs: SharedPreferences,
    private val res: Resources,
    private val appNetworkManager: AppNetworkManager,
    private val gson: Gson,
    private val velvaNix: VelvaNix,
) : GetJourneyTargetUseCase {
    /**
     * Returns a pair of destination class name and argument bundle, with an error only when the
     * entry is missing or something inside the runCatching block throws.
     */
    override suspend operator fun invoke(uuid: String, isRecentJourney: Boolean): Result<Pair<String, Bundle>> {
        // Recent entries are read with loadRecentJourney and favorites with findRecentJourney; a
        // missing entry returns an error before any request is built.
        val entry = if (isRecentJourney) {
            repository.loadRecentJourney(uuid)
                ?: return Result.Error(IllegalStateException("No recent journey found"))
        } else {
            repository.findRecentJourney(uuid)
                ?: return Result.Error(IllegalStateException("No favorite journey found"))
        }

        val journeyKey = entry.requestKey
        val origin = entry.origin
        val destination = entry.destination
        // Mode is null for a null or unlisted journey type, and that null is put in the bundle as
        // the itinerary type.
        val mode = journeyTypeToMode(entry.journeyType)
        val departure = entry.departure
        val arrival = entry.arrival

        // The trip planner flow is read once; a null first value falls back to a default
        // TripPlanner.
        val tripPlan = velvaNix.getTripPlanner().first() ?: TripPlanner()

        // Any failure while building or running the request ends in a generic error.
        runCatching {
            // The same uuid is passed under a key that differs by journey kind, so the target
            // screen can tell a recent entry from a favorite.
            val intentParam = if (isRecentJourney) {
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_recent_journey_uuid"
            } else {
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_favorite_journey_uuid"
            }

            val normalizedJourneyKey = repository.normalizeJourneyString(journeyKey)
            val dest = "com.is.android.views.roadmapcompose.RoadMapFragmentV2"
            val fallback = Pair(
                dest,
                bundleOf(
                    intentParam to uuid,
                    "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to mode,
                ),
            )

            // Without both endpoints and a normalized key no request can be built, so the roadmap
            // opens with only the uuid and mode.
            if (origin == null || destination == null || normalizedJourneyKey == null) {
                return Result.Success(fallback)
            }

            // Departure wins when both times are stored; if neither is stored, the request uses
            // the current time.
            val date = if (departure != null) {
                resolveTimeConstraint(departure, isArrivalBy = false)
            } else if (arrival != null) {
                resolveTimeConstraint(arrival, isArrivalBy = true)
            } else {
                JourneyRequest.DateTime.Now
            }

            // Origin and destination are stored as JSON; malformed JSON makes Gson throw, which
            // ends in the generic error below.
            val originPlace = gson.fromJson(origin, Place::class.java)
            val destinationPlace = gson.fromJson(destination, Place::class.java)

            // A walk distance is sent only when the network layout lists the WALKDISTANCE option;
            // otherwise the distance is null.
            val shouldAddWalk = appNetworkManager.network.layouts.itineraryOptions.contains(AppNetwork.Layouts.ItineraryOption.WALKDISTANCE)
            val journeyRequest = JourneyRequest(
                origin = JourneyRequest.From(originPlace),
                destination = JourneyRequest.To(destinationPlace),
                dateTime = date,
                bike = JourneyRequest.Bike(tripPlan.bikeProfile.speed.toString()),
                wheelchairAccessible = tripPlan.wheelchairAccessible,
                criterion = prefs.getString("pref_criterion", res.getString(R.string.default_criterion))!!,
                excludedLines = tripPlan.excludedModes.mapNotNull { it.apiValue },
                excludedOperators = getExcludedOperators(),
                walk = JourneyRequest.Walk(
                    speed = tripPlan.walkProfile.speed.toString(),
                    distance = if (shouldAddWalk) prefs.getInt("pref_walk_distance", res.getInteger(R.integer.default_walk_distance)) else null,
                ),
                car = JourneyRequest.Car(prefs.getBoolean("pref_avoid_tolls", false)),
                schoolTrip = prefs.getBoolean(
                    "pref_use_school_trip",
                    res.getBoolean(AppR.bool.default_use_school_trip),
                ),
                withShape = true,
                summaryCodes = listOf(normalizedJourneyKey),
            )

            repository.setJourneyRequest(journeyRequest)

            val journeyResponse = repository.requestJourneyResponse("TRANSPORT", journeyRequest)
            // On a failed request the roadmap still opens, with prevent_refresh set to true.
            val journeyGroups = when (journeyResponse) {
                is Result.Error -> return Result.Success(
                    Pair(
                        dest,
                        bundleOf(
                            intentParam to uuid,
                            "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to mode,
                            "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_prevent_refresh" to true,
                        ),
                    ),
                )
                is Result.Success -> journeyResponse.data.groups
            }

            // The copy without summary codes becomes the stored request and is the route screen's
            // argument in both fallbacks below.
            val requestWithoutCodes = journeyRequest.copy(summaryCodes = listOf())
            repository.setJourneyRequest(requestWithoutCodes)

            // With no groups returned, the route screen opens instead of the roadmap.
            val firstGroup = journeyGroups.firstOrNull()
            if (firstGroup == null) {
                return Result.Success(
                    Pair(
                        "com.calberio.routev2.ui.RouteV2Fragment",
                        bundleOf("com.calberio.route.ui.RouteFragment.intent-param" to requestWithoutCodes),
                    ),
                )
            }

            val trip = firstGroup.results.toTripModel()
            // A first group with no legs is handled like an empty reply.
            if (trip.legs.isEmpty()) {
                return Result.Success(
                    Pair(
                        "com.calberio.routev2.ui.RouteV2Fragment",
                        bundleOf("com.calberio.route.ui.RouteFragment.intent-param" to requestWithoutCodes),
                    ),
                )
            }

            // Only after a usable trip is found is a recent entry removed or a favorite hidden.
            if (isRecentJourney) {
                repository.removeRecentJourney(uuid)
            } else {
                repository.hideRecentJourney(uuid)
            }

            return Result.Success(
                Pair(
                    dest,
                    bundleOf(
                        intentParam to uuid,
                        "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to mode,
                    ),
                ),
            )
        }
        // Every path inside the block returns, so this line runs only when the block throws.
        return Result.Error(IllegalStateException("No journey found"))
    }

    // Maps the stored journey type code to the itinerary mode name.
    fun journeyTypeToMode(journeyType: Int?): String? {
        // The codes 18, 2, 23 and 3 all give BIKE; any other code, or null, gives null.
        return when (journeyType) {
            1 -> "TRANSPORT"
            18, 2, 23, 3 -> "BIKE"
            12 -> "WALK"
            10 -> "CAR"
            else -> null
        }
    }

    /**
     * Only a future time is kept. A string that fails to parse becomes now, which is not later
     * than now, so it yields Now. A departure stored an hour ago also yields Now.
     */
    fun resolveTimeConstraint(dateString: String, isArrivalBy: Boolean): JourneyRequest.DateTime {
        val now = Date()
        val date = parseIsoZulu(dateString) ?: now
        return if (date.time > now.time) {
            if (isArrivalBy) JourneyRequest.DateTime.Arrival(date) else JourneyRequest.DateTime.Departure(date)
        } else {
            JourneyRequest.DateTime.Now
        }
    }

    /**
     * A missing preference gives an empty list, and the list order follows the set's iteration
     * order.
     */
    fun getExcludedOperators(): List<String> {
        val stringSet = prefs.getStringSet("pref_excluded_operators", null)
        return stringSet?.toList() ?: listOf()
    }
}
