/*
 * Opens the route screen for a trip. It sends a trip event tagged with the destination, builds a
 * JourneyRequest from the places and options, and hands it in a bundle to a fragment created by
 * reflection from its class name. The fragment is pushed onto the navigation stack, or, with
 * replace set, popBackStackDepth first runs when a fragment of the same class is already found,
 * and the new one then replaces the current one.
 */
package app.route.navigation

import androidx.core.os.bundleOf
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.TypedEvent
import app.backstack.TransactionOptions
import app.bottombar.AnimResIds
import app.bottombar.NavFragment
import app.bottombar.NavigationController
import app.extra.JourneyRequest
import app.line3.TransportMode
import app.params.StringParam
import app.tracking2.ValueEvent
import java.util.Date
import transit.schedule.Place

class RouteNavigator(
    private val sdkTagManager: FeedbackTracker,
) {

    fun navigateToRoute(
        navController: NavigationController,
        origin: Place,
        destination: Place,
        parkingPoiId: String? = null,
        replace: Boolean = false,
        departureAt: Date? = null,
        arrivalBy: Date? = null,
        isAccessible: Boolean? = null,
        excludedModes: List<TransportMode>? = null,
        evictStops: List<JourneyRequest.EvictStop>? = null,
        evictLines: List<JourneyRequest.EvictLine>? = null,
    ) {
        // Tracking is issued before the screen class is loaded, so the event is sent even if that
        // lookup or the cast then throws.
        sdkTagManager.track {
            trackTripGo(destination)
        }

        // The route screen is loaded by its class name. newInstance needs a public no-arg
        // constructor on RouteV2Fragment. The cast throws at runtime if the class is not a
        // NavFragment.
        val fragment = Class.forName(ROUTE_FRAGMENT_CLASS_NAME).newInstance() as NavFragment

        val originArg = JourneyRequest.From(origin)
        val destinationArg = JourneyRequest.To(destination)
        val parkParameters =
            if (parkingPoiId != null) JourneyRequest.ParkParameters(parkPoiId = parkingPoiId) else null
        // Arrival takes precedence: with both arrivalBy and departureAt set, departureAt is
        // ignored; with neither, the trip is for now.
        val dateTime = when {
            arrivalBy != null -> {
                JourneyRequest.DateTime.Arrival(
                    arrivalBy,
                )
            }

            departureAt != null -> {
                JourneyRequest.DateTime.Departure(
                    departureAt,
                )
            }

            else -> {
                JourneyRequest.DateTime.Now
            }
        }

        // excludedModes keeps only modes with a non-null apiName, so a mode without one is
        // silently not excluded; a null list stays null rather than becoming empty.
        val tripArgs = JourneyRequest(
            from = originArg,
            to = destinationArg,
            dateTime = dateTime,
            accessible = isAccessible,
            excludedModes = excludedModes?.mapNotNull(TransportMode::apiName),
            park = parkParameters,
            evictLines = evictLines,
            evictStops = evictStops
        )

        // bundleOf throws for a value type it cannot store, so JourneyRequest must stay a type a
        // Bundle accepts.
        val args = bundleOf("com.calberio.route.ui.RouteFragment.intent-param" to tripArgs)

        val backStackOptions = TransactionOptions.Builder()
            .customAnimations(AnimResIds.enterAnim, AnimResIds.exitAnim, AnimResIds.enterAnim, AnimResIds.exitAnim)
            .build()

        // takeIf drops the not-found index -1, so popBackStackDepth runs only for a match, while
        // replaceFragment runs either way.
        if (replace) {
            // Go back to an already open route screen, if any, before replacing it
            navController.findFragmentIndex(fragment.javaClass)
                .takeIf { it > -1 }
                ?.also { fragmentPosition ->
                    navController.popBackStackDepth(fragmentPosition)
                }
            navController.replaceFragment(fragment, args, backStackOptions)
        } else {
            navController.pushFragment(fragment, args, backStackOptions)
        }
    }

    companion object {
        private const val ROUTE_FRAGMENT_CLASS_NAME = "com.calberio.routev2.ui.RouteV2Fragment"

        /**
         * Sends one TRIP_GO batch event whose tags are filled by trackTripDestination.
         */
        private fun EventTracker.trackTripGo(place: Place) {
            trackBatchEvent(
                eventName = ValueEvent.TRIP_GO.value,
            ) {
                trackTripDestination(place)
            }
        }

        /**
         * Replaces the event's tags with one destination tag whose value is the name, else the
         * label, else an empty string; for example, a null name with a set label gives the label.
         */
        private fun TypedEvent.trackTripDestination(place: Place) {
            tags = listOf(
                StringParam(
                    key = ValueEvent.TRIP_DESTINATION.value,
                    value = (place.name ?: place.label).orEmpty(),
                ),
            )
        }
    }
}
