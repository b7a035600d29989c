/*
 * Holds the journey settings screen state and records each user choice in two places: the
 * displayed option list and a stored TripPlanner. On creation it loads the saved planner from
 * VelvaNix, or uses a default one, and only then collects GetJourneySettingsUseCase, replacing the
 * list on each emission. The click and select handlers change the matching list entry and pass a
 * modified copy of the planner to updateTripPlanner, which saves it through VelvaNix. Sort order
 * is the exception: it is written to SharedPreferences instead. tripPlanner is lateinit, so every
 * handler that copies it needs the init coroutine to have assigned it first.
 */
package operatorsettings

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.extra.TripPlanner
import app.extra.TripPlace as TripProfile
import app.itinerary.SortOrder
import app.line3.TransportMode
import app.listitems.ModeOption
import app.repository.contract.SaveAction
import app.route.domain.GetJourneySettingsUseCase
import app.route.domain.JourneyOption
import app.tracking2.EventNames
import app.tracking2.EventPrefix
import com.calberio.menu.settings.journey.SaveUserPreferencesWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velvaNix.VelvaNix

internal class JourneySettingsViewModel(
    val tagManager: FeedbackTracker,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val prefs: SharedPreferences,
    private val workManager: WorkManager,
    private val resetUserPasses: SaveAction?,
    private val velvaNix: VelvaNix,
    private val getSettings: GetJourneySettingsUseCase
) : ViewModel() {

    /**
     * Starts empty until the use case emits. Handlers replace it with a mapped copy through update
     * and never mutate entries in place.
     */
    private val _items: MutableStateFlow<List<JourneyOption>> = MutableStateFlow(emptyList())

    val items: StateFlow<List<JourneyOption>>
        get() = _items

    private lateinit var tripPlanner: TripPlanner

    init {
        viewModelScope.launch {
            // Takes only the first stored value, and a null planner falls back to a default
            // TripPlanner. Because this finishes before collection starts, no list entries can
            // appear before tripPlanner is set.
            tripPlanner = velvaNix.getTripPlanner().first() ?: TripPlanner()
            // Collected in this coroutine's viewModelScope job. Each emission replaces the whole
            // list, so local toggles made before it are overwritten.
            getSettings()
                .onEach { newItems -> _items.update { newItems } }
                .launchIn(this)
        }
    }

    fun onItemClicked(item: JourneyOption) {
        // Only Mode, WalkMore and Accessible react to a click. BikeLevel, WalkSpeed and Sort are
        // changed through their own select methods, and Header2 does nothing.
        when (item) {
            is JourneyOption.Mode -> {
                saveModePreference(item.mode.mode)
                toggleModeOption(item.mode)
                // Flips enabled only on the entry whose ModeOption equals the clicked one. This
                // flip is independent of whether toggleModeOption added or removed the mode from
                // excludedModes.
                _items.update { list ->
                    list.map { it ->
                        if (it is JourneyOption.Mode && item.mode == it.mode) {
                            it.copy(
                                mode = it.mode.copy(enabled = !it.mode.enabled)
                            )
                        } else {
                            it
                        }
                    }
                }
            }

            is JourneyOption.BikeLevel -> Unit
            is JourneyOption.WalkSpeed -> Unit
            is JourneyOption.Sort -> Unit
            is JourneyOption.WalkMore -> {
                // The planner flag and the row's selected flag are each negated separately, so
                // they stay in step only if they already matched before the click.
                updateTripPlanner(tripPlanner.copy(walkMore = !tripPlanner.walkMore))
                _items.update { list ->
                    list.map { it ->
                        if (it is JourneyOption.WalkMore) {
                            it.copy(
                                selected = !it.selected
                            )
                        } else {
                            it
                        }
                    }
                }
            }

            is JourneyOption.Accessible -> {
                updateTripPlanner(tripPlanner.copy(wheelchairAccessible = !tripPlanner.wheelchairAccessible))
                _items.update { list ->
                    list.map { it ->
                        if (it is JourneyOption.Accessible) {
                            it.copy(
                                selected = !it.selected
                            )
                        } else {
                            it
                        }
                    }
                }
            }

            is JourneyOption.Header2 -> Unit
        }
    }

    fun selectTripOption(selected: TripProfile, index: Int) {
        // The planner takes the profile at index in TripProfile.entries, while the row stores the
        // selected argument. An index outside entries throws IndexOutOfBoundsException.
        updateTripPlanner(tripPlanner.copy(bikeProfile = TripProfile.entries[index]))
        _items.update { list ->
            list.map { it ->
                if (it is JourneyOption.BikeLevel) {
                    it.copy(
                        selected = selected
                    )
                } else {
                    it
                }
            }
        }
    }

    /**
     * Replaces the cached planner and saves it in viewModelScope. Callers pass the current planner
     * copied with one field changed.
     */
    fun updateTripPlanner(plan: TripPlanner) {
        viewModelScope.launch {
            tripPlanner = plan
            velvaNix.setTripPlanner(tripPlanner)
        }
    }

    /**
     * Runs on the IO dispatcher. It calls save on resetUserPasses when that is non-null, removes
     * the stored route preference keys, and then saves a default planner in place of the current
     * one.
     */
    suspend fun resetPreferences() {
        withContext(dispatcherProvider.io) {
            resetUserPasses?.save()
            prefs.edit {
                remove("pref_sort_order")
                remove("pref_excluded_operators")
                remove("pref_walk_distance")
                remove("pref_criterion")
                remove("pref_avoid_tolls")
                remove("pref_use_school_trip")
            }
            tripPlanner = TripPlanner()
            velvaNix.setTripPlanner(tripPlanner) // to clear/reset
        }
    }

    fun setSortOrder(selected: SortOrder) {
        // commit = true writes synchronously, so the value is stored before tracking and the list
        // update run.
        prefs.edit(commit = true) { putString("pref_sort_order", selected.name) }
        // Each sort order maps to its own event name. For example, LESS_WALK sends the value of
        // ROUTE_SETTINGS_SORT_LESS_WALK both as the Matomo click name and as the event.
        val eventValue = when (selected) {
            SortOrder.FASTEST -> EventNames.ROUTE_SETTINGS_SORT_FASTEST.value
            SortOrder.LESS_WALK -> EventNames.ROUTE_SETTINGS_SORT_LESS_WALK.value
            SortOrder.LESS_TRANSFERS -> EventNames.ROUTE_SETTINGS_SORT_LESS_TRANSFERS.value
        }
        tagManager.track {
            configureMatomo { setClickName(eventValue) }
            createSolrarenEvent(eventValue) { }
        }
        _items.update { list ->
            list.map {
                when (it) {
                    is JourneyOption.Sort -> {
                        it.copy(
                            selected = selected
                        )
                    }

                    else -> it
                }
            }
        }
    }

    fun selectSpeedOption(speedId: Int, matchingTripPlannerValue: Int) {
        // The row's selected becomes speed.ordinal, which equals matchingTripPlannerValue; for
        // example, index 2 stores 2. An out-of-range index throws.
        val speed = TripProfile.entries[matchingTripPlannerValue]
        updateTripPlanner(tripPlanner.copy(walkProfile = speed))
        _items.update { list ->
            list.map { it ->
                if (it is JourneyOption.WalkSpeed) {
                    it.copy(
                        selected = speed.ordinal
                    )
                } else {
                    it
                }
            }
        }
    }

    fun enqueueSaveWorker() {
        // Queues one run of SaveUserPreferencesWorker with no input data.
        workManager.enqueue(OneTimeWorkRequest.from(SaveUserPreferencesWorker::class.java))
    }

    fun saveModePreference(mode: TransportMode) {
        // The event name is the travel-options prefix followed by the mode's toString, lowercased.
        tagManager.track(
            "${EventPrefix.RI_TRAVEL_OPTIONS_PREFIX.value}${mode.toString().lowercase()}"
        ) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    // Excludes the mode and its sub-modes, or includes them again if they are already excluded.
    fun toggleModeOption(modeOption: ModeOption): Boolean {
        // Example: mode M with sub-modes S1 and S2 and nothing excluded, so all three are added.
        // On the next call M is present, so all three are removed.
        val excludedModes = tripPlanner.excludedModes.toMutableList()
        // Both the mode and its sub-modes are added only when the mode is absent and not every
        // sub-mode is excluded (a mode without sub-modes counts as taken); otherwise both are
        // removed.
        if (!excludedModes.contains(modeOption.mode) &&
            (modeOption.submodes.isEmpty() || !excludedModes.containsAll(modeOption.submodes))
        ) {
            excludedModes.add(modeOption.mode)
            excludedModes.addAll(modeOption.submodes)
        } else {
            excludedModes.remove(modeOption.mode)
            excludedModes.removeAll(modeOption.submodes)
        }
        // Always returns true. The new exclusion list reaches storage only through
        // updateTripPlanner.
        updateTripPlanner(tripPlanner.copy(excludedModes = excludedModes))
        return true
    }
}
