/*
 * Descriptor for the route module, with fixed name, preference key and class name. It also
 * forwards route navigation requests. It returns a constant fragment class name and hands every
 * navigateToRoute argument unchanged to the given RouteNavigator. The optional time, accessibility
 * and exclusion filters default to null.
 */
package app.feature.modules

import app.extra.JourneyRequest
import app.line3.TransportMode
import app.route.navigation.RouteNavigator
import java.util.Date
import transit.schedule.Place
import app.bottombar.NavigationController

object RouteModule : AppModule {
    const val NAME = "route"
    const val PREF_KEY = "pref_new_route"
    const val MODULE_CLASS_NAME = "com.calberio.route.koin.RouteModule"

    override val name: String = NAME
    override val prefKey = PREF_KEY
    override val moduleClassName = MODULE_CLASS_NAME

    /**
     * Returns a fixed name regardless of state or flags.
     */
    fun getFragmentClassName(): String {
        return "com.calberio.routev2.ui.RouteV2Fragment"
    }

    /**
     * A pure pass-through: the arguments and their null defaults go straight to the navigator, and
     * its return value is returned here.
     */
    fun navigateToRoute(
        navigator: RouteNavigator,
        navController: NavigationController,
        origin: Place,
        destination: Place,
        departureAt: Date? = null,
        arrivalBy: Date? = null,
        isAccessible: Boolean? = null,
        excludedModes: List<TransportMode>? = null,
        evictStops: List<JourneyRequest.EvictStop>? = null,
        evictLines: List<JourneyRequest.EvictLine>? = null
    ) = navigator.navigateToRoute(
        navController = navController,
        origin = origin,
        destination = destination,
        departureAt = departureAt,
        arrivalBy = arrivalBy,
        isAccessible = isAccessible,
        excludedModes = excludedModes,
        evictStops = evictStops,
        evictLines = evictLines
    )
}
