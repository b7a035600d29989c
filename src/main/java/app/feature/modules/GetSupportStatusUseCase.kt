package app.feature.modules

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maps.LatLng2
import transit.schedule.Place

/**
 * The place search feature, as the home and the trip shortcuts call it: each search opens the
 * place search screen (SearchLauncher) in the matching SearchIntentMode and returns the place the
 * user picks there, or null when they leave without one. A trip search asks for the origin, then
 * for the destination.
 */
object GetSupportStatusUseCase : AppModule {
    const val NAME = "search"

    override val name: String = NAME
    override val prefKey: String? = null
    override val moduleClassName: String? = null

    /** The end of a trip that a place is picked for. */
    enum class Side { ORIGIN, DESTINATION }

    enum class SearchMode { SEARCH_AROUNDME }

    /** A place picked for [side] of a trip whose other end is [toPlace]. */
    suspend fun selectPlace(activity: FragmentActivity, side: Side, toPlace: Place? = null): Place? {
        val mode = when (side) {
            Side.ORIGIN -> SearchIntentMode.ORIGIN
            Side.DESTINATION -> SearchIntentMode.DESTINATION
        }
        return pick(activity, mode, toPlace = toPlace)
    }

    /** A place to show around, picked in the around-me search. */
    suspend fun search(activity: FragmentActivity, mode: SearchMode): Place? =
        pick(activity, SearchIntentMode.valueOf(mode.name))

    /**
     * A trip's (origin, destination): the origin is searched near [location] when one is known,
     * then the destination.
     */
    suspend fun searchAt(activity: FragmentActivity, location: LatLng2?): Pair<Place, Place>? =
        search(activity, location, false, null, null)

    /**
     * A trip's (origin, destination). With [hasDestination] and [toPlace], only the origin is
     * asked for; [query] prefills the first search.
     */
    suspend fun search(
        activity: FragmentActivity,
        location: LatLng2?,
        hasDestination: Boolean,
        toPlace: Place?,
        query: String?,
    ): Pair<Place, Place>? {
        val origin = pick(activity, SearchIntentMode.ORIGIN, location, toPlace, query) ?: return null
        val destination = toPlace.takeIf { hasDestination }
            ?: pick(activity, SearchIntentMode.DESTINATION, location, origin, null)
            ?: return null
        return origin to destination
    }

    private suspend fun pick(
        activity: FragmentActivity,
        mode: SearchIntentMode,
        location: LatLng2? = null,
        toPlace: Place? = null,
        query: String? = null,
    ): Place? = withContext(Dispatchers.Main) {
        // The search screen is opened by a fragment transaction, so from the main thread.
        SearchLauncher.search(
            activity,
            SearchLauncher.Mode.BNA,
            bundleOf(
                "intent-search-mode" to mode.name,
                "intent-search-text" to query,
                "intent-search-position" to location,
                if (mode == SearchIntentMode.ORIGIN) "intent-destination-poi" to toPlace else "intent-origin-poi" to toPlace,
            ),
        )
    }
}
