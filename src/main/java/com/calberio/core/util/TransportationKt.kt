/*
 * Starts route searches from an activity or a NavFragment and passes an origin and a destination
 * to RouteModule.navigateToRoute. The NavFragment goTo collects the activity, navigation
 * controller and Koin-provided client and navigator, then calls the suspending activity goTo on
 * the main thread. With no origin given, that version falls back to getUserLocation, which waits
 * briefly for a fix. Otherwise it lets the user pick an origin through GetSupportStatusUseCase.
 * launchSearch and goFrom have the user choose places first.
 */
package com.calberio.core.util

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import maps.LatLng
import app.location.FusedLocationClient
import app.extra.JourneyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.feature.modules.GetSupportStatusUseCase
import app.feature.modules.RouteModule
import app.feature.modules.isFeatureEnabled
import app.bottombar.NavFragment
import app.bottombar.NavigationController
import org.koin.android.ext.android.get
import transit.schedule.Place
import app.resources6.AppResources
import resources.StringIds
import app.route.navigation.RouteNavigator
import app.line3.TransportMode
import java.util.Date

suspend fun FragmentActivity.getUserLocation(
    to: Place,
    fusedClient: FusedLocationClient
): Place? {
    // Used both as the timeout of the whole request and as the location client's second argument
    val maxWaitingTime = 300L
    // The location is null either when 300 ms pass first or when the client itself returns null,
    // so a slow fix counts as no fix.
    val location = withTimeoutOrNull(maxWaitingTime) {
        fusedClient.getFreshLocation(30000L, maxWaitingTime)
    }
    return if (location == null) {
        if (!isFeatureEnabled(GetSupportStatusUseCase)) {
            Toast.makeText(
                this,
                StringIds.core_user_location_error,
                Toast.LENGTH_SHORT
            ).show()
            null
        } else {
            // The user chooses an origin manually, and that result, possibly null, becomes the
            // return value.
            GetSupportStatusUseCase.selectPlace(this, GetSupportStatusUseCase.Side.ORIGIN, toPlace = to)
        }
    } else {
        Place(
            name = getString(StringIds.meteor_string_user_location_name),
            latLng = LatLng(location.latitude, location.longitude),
            id = "MY_POSITION",
            type = Place.Type.USER_POSITION
        )
    }
}


/**
 * Uses from as the origin and asks the user for a destination. The launched job is not returned,
 * so it can only be cancelled through scope.
 */
fun FragmentActivity.goFrom(
    from: Place,
    scope: CoroutineScope,
    navController: NavigationController,
    navigator: RouteNavigator
) {
    scope.launch {


        if (!isFeatureEnabled(RouteModule)) {
            Toast.makeText(
                this@goFrom,
                "App missing search feature",
                Toast.LENGTH_SHORT
            ).show()
        } else {

            val to = GetSupportStatusUseCase.selectPlace(this@goFrom, GetSupportStatusUseCase.Side.DESTINATION, toPlace = from)
            // A null destination ends the coroutine with no navigation and no message.
            if (to == null) {
                return@launch
            }
            RouteModule.navigateToRoute(
                navigator = navigator,
                navController = navController,
                origin = from,
                destination = to
            )

        }
    }
}

/**
 * Immediately launch a journey from the user's current location to [to].
 * If [fromPlace] is provided, then it is used as origin.
 * If the user location can't be found, users will be able to set their own origin place.
 *
 * @param fromPlace The place where the user wants to go from. If null, user location is used if available.
 * @param to The place where the user wants to go to.
 */
fun NavFragment.goTo(
    fromPlace: Place? = null,
    to: Place,
    date: Date? = null,
    date2: Date? = null,
    arriveBy: Boolean? = null,
    modes: List<TransportMode>? = null,
    evictStops: List<JourneyRequest.EvictStop>? = null,
    evictLines: List<JourneyRequest.EvictLine>? = null,
    ): Job {
    // Runs in the fragment's lifecycle scope, so it is cancelled when that lifecycle is destroyed.
    // The returned Job allows earlier cancellation.
    return lifecycleScope.launch {
        // A fragment without an activity ends the job without doing anything.
        val activity = activity ?: return@launch
        val navController = findNavController()
        val fusedClient: FusedLocationClient = get()
        val routeNavigator: RouteNavigator = get()
        activity.goTo(
            fromPlace = fromPlace,
            to = to,
            date = date,
            date2 = date2,
            arriveBy = arriveBy,
            modes = modes,
            evictStops = evictStops,
            evictLines = evictLines,
            navController = navController,
            fusedClient = fusedClient,
            routeNavigator = routeNavigator,
        )
    }
}

/**
 * Switches to the main dispatcher because it shows toasts and navigates, so callers may be on any
 * dispatcher.
 */
suspend fun FragmentActivity.goTo(
    fromPlace: Place? = null,
    to: Place,
    date: Date? = null,
    date2: Date? = null,
    arriveBy: Boolean? = null,
    modes: List<TransportMode>? = null,
    evictStops: List<JourneyRequest.EvictStop>? = null,
    evictLines: List<JourneyRequest.EvictLine>? = null,
    navController: NavigationController,
    fusedClient: FusedLocationClient,
    routeNavigator: RouteNavigator,
) = withContext(Dispatchers.Main) {
    if (!isFeatureEnabled(RouteModule)) {
        Toast.makeText(
            this@goTo,
            "App missing search feature",
            Toast.LENGTH_SHORT
        ).show()
    } else {
        // An explicit fromPlace wins. If the position lookup and its manual fallback both give
        // null, no navigation happens.
        val from = fromPlace ?: (getUserLocation(to, fusedClient) ?: return@withContext)
        RouteModule.navigateToRoute(
            routeNavigator,
            navController,
            from,
            to,
            date,
            date2,
            arriveBy,
            modes,
            evictStops,
            evictLines,
        )
    }
}


fun NavFragment.launchSearch(
    toPlace: Place? = null,
    query: String? = null,
) = lifecycleScope.launch(Dispatchers.IO) {
    // Without Google APIs no location is requested, which forces the search-screen branch.
    val isPlayServiceAvailable = resources.getBoolean(AppResources.bool_is_google_api_available)
    val location = if (!isPlayServiceAvailable) {
        null
    } else {
        val fusedClient: FusedLocationClient = get()
        fusedClient.requestSingleLocation()
    }

    // With both a location and a destination, goTo gets no origin, so it fetches a fresh position
    // itself instead of reusing this one.
    if (location != null && toPlace != null) {
        goTo(fromPlace = null, to = toPlace)
    } else {
        val activity = activity ?: return@launch
        // A null search result ends the job.
        val places = GetSupportStatusUseCase.search(activity, location, toPlace != null, toPlace, query) ?: return@launch
        val (from, to) = places
        // The searched origin is used only when no location was found. Otherwise null makes goTo
        // look up the device position again, so with a known location the chosen from is dropped.
        goTo(fromPlace = if (location == null) from else null, to = to)
    }
}
