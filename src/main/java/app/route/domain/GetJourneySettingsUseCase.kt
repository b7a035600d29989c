/*
 * Builds the journey settings rows by merging two streams: one built from the cached layout,
 * giving sort and per-option rows seeded from the stored trip planner and a saved sort preference,
 * and one giving transport modes grouped by key. The trip planner is read once before either
 * stream starts, so every row reflects its state at the time of the call. Each stream is seeded
 * with an empty list so the merge can emit before both sides have data, and repeated equal lists
 * are dropped.
 */
package app.route.domain

import android.content.SharedPreferences
import analytics.FeedbackTracker
import app.extra.TripPlace
import app.extra.TripPlanner
import app.itinerary.SortOrder
import app.layouts.LayoutsDataSource
import app.layout2.LayoutItems
import app.resources6.StringIds2
import app.util.keepOnlyData
import app.util.onlyEmitData
import com.calberio.model.core.data.network.AppNetwork.Layouts.ItineraryOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import org.mobilenativefoundation.store.store5.StoreReadRequest
import velvaNix.VelvaNix

class GetJourneySettingsUseCase(
    private val fetchOptions: FetchJourneyOptionsUseCase,
    private val tagManager: FeedbackTracker,
    private val layoutsRepository: LayoutsDataSource?,
    private val velvaNix: VelvaNix,
    private val prefs: SharedPreferences
) {
    suspend operator fun invoke(): Flow<List<JourneyOption>> {
        // Only the first planner value is used, so later planner changes do not reach the returned
        // flow; a default TripPlanner stands in when none is emitted.
        val tripPlanner = velvaNix.getTripPlanner().firstOrNull() ?: TripPlanner()

        // combine emits only after both sides have emitted; without this seed, an absent layouts
        // repository (an empty flow) would keep the merged flow from ever emitting.
        val defaultSettingsEvent = listenForDefaultSettings(tripPlanner = tripPlanner)
            .onStart { emit(emptyList()) }

        val journeyModesEvent = listenForJourneyModes(tripPlanner = tripPlanner)
            .onStart { emit(emptyList()) }

        // Settings rows always come before mode rows, e.g. [Header2, Sort] + [Header2, Mode] keeps
        // that order.
        return defaultSettingsEvent.combine(journeyModesEvent) { settings, modes ->
            settings + modes
        }.distinctUntilChanged()
    }

    private fun listenForDefaultSettings(tripPlanner: TripPlanner): Flow<List<JourneyOption>> {
        // With no layouts repository this falls through to flowOf(), which completes without
        // emitting.
        return layoutsRepository
            ?.getLayoutStore()
            ?.stream(StoreReadRequest.cached(Unit, false))
            ?.onlyEmitData<LayoutItems?>(default = null)
            ?.distinctUntilChanged()
            ?.mapNotNull { layout ->
                layout?.let {
                    buildList {
                        // The sort section appears only when the layout lists SORT; otherwise the
                        // list starts with the options header.
                        if (it.itineraryOptions.contains(ItineraryOption.SORT)) {
                            add(JourneyOption.Header2(StringIds2.journey_settings_sort))
                            // Falls back to FASTEST when no sort name is stored.
                            val sortOrder = prefs.getString("pref_sort_order", null)
                                ?.let { name -> SortOrder.fromName(name) }
                                ?: SortOrder.FASTEST
                            add(JourneyOption.Sort(selected = sortOrder))
                        }

                        // This header is added for every non-null layout, even when no option
                        // below yields a row.
                        add(JourneyOption.Header2(StringIds2.journey_settings_options))
                        addAll(
                            it.itineraryOptions.mapNotNull { option ->
                                when (option) {
                                    // The bike row gathers levels from the whole option list, not
                                    // just this entry: for options [BIKELEVEL, VTT] the levels are
                                    // [SLOW, NORMAL, FAST, VTT]. VAE and VTT produce no rows of
                                    // their own. The list always holds the three BIKELEVEL levels,
                                    // so first() has an element.
                                    ItineraryOption.BIKELEVEL -> {
                                        val options = it.itineraryOptions
                                            .flatMap { option ->
                                                when (option) {
                                                    ItineraryOption.BIKELEVEL -> listOf(
                                                        TripPlace.SLOW,
                                                        TripPlace.NORMAL,
                                                        TripPlace.FAST
                                                    )

                                                    ItineraryOption.VAE -> listOf(TripPlace.VAE)
                                                    ItineraryOption.VTT -> listOf(TripPlace.VTT)
                                                    else -> emptyList()
                                                }
                                            }
                                        // The saved bike profile is selected when the list offers
                                        // it; otherwise the first level is.
                                        JourneyOption.BikeLevel(
                                            levels = options,
                                            selected = tripPlanner.bikeProfile.takeIf { level -> level in options }
                                                ?: options.first()
                                        )
                                    }

                                    // Walk speed is passed as the position of the walk profile in
                                    // its enum.
                                    ItineraryOption.WALKSPEED -> JourneyOption.WalkSpeed(
                                        tripPlanner.walkProfile.ordinal
                                    )
                                    ItineraryOption.WALKMORE -> JourneyOption.WalkMore(
                                        tripPlanner.walkMore
                                    )
                                    ItineraryOption.ACCESSIBILITY -> JourneyOption.Accessible(
                                        tripPlanner.wheelchairAccessible
                                    )
                                    else -> null
                                }
                            }
                        )
                    }
                }
            }
            ?: flowOf()
    }

    private fun listenForJourneyModes(tripPlanner: TripPlanner): Flow<List<JourneyOption>> {
        // Each map entry becomes a header and then one Mode row per value, in the map's iteration
        // order.
        return fetchOptions(tripPlanner.excludedModes)
            .keepOnlyData(emptyMap())
            .map {
                buildList {
                    it.forEach { entry ->
                        // The "OTHERMODES" group gets its own section title
                        add(
                            JourneyOption.Header2(
                                if (entry.key == "OTHERMODES")
                                    StringIds2.journey_settings_other_modes
                                else
                                    StringIds2.journey_settings_modes
                            )
                        )
                        addAll(entry.value.map(JourneyOption::Mode))
                    }
                }
            }
    }
}
