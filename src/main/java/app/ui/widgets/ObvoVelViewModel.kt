/*
 * Builds the ordered list of home-screen widgets and exposes it, with loading, selected stop area
 * and edit-sheet flags, as StateFlows. fetchData reads the home settings, matches each live or
 * eligible default widget type to its FeatureKey providers, and subscribes to their data flows.
 * After every emission it rebuilds the sorted list of header entries and items from one EnumMap,
 * which is always accessed inside synchronized. Titles, placeholder icons and header buttons come
 * from three exhaustive when tables keyed by WidgetType, and the button lambdas route to the
 * tracking and navigation helpers at the end. init calls fetchData once; each later call cancels
 * the previous job and its collections.
 */
package app.ui.widgets

import analytics.FeedbackTracker
import app.resources6.StringIds2 as RoadmapStringIds
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bottombar.NavFragment
import app.bottombar.NavigationController
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.FavoriteRepository
import app.feature.modules.FeatureNavigation
import app.feature.modules.HomeFeature
import app.home.settings.GetHomeSettingsCardsUseCase
import app.journey2.BooleanFlowSupplier
import app.layout2.WidgetType
import logging.Logger2 as Logger
import app.resources6.StringIds2
import app.text.TextValue
import app.tracking2.AnalyticsEvent
import app.tracking2.ValueEvent
import app.util.getBooleanPref
import app.widgets.FeatureKey
import app.widgets.Refreshable
import app.widgets.WidgetEntry
import app.widgets.WidgetItem
import app.widgets.WidgetPlaceholder
import app.widgets.res.WidgetDrawableIds
import app.widgets.res.WidgetStringIds
import com.calberio.core.util.openSavedRoadmaps
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.views.favorites.albevex.AlbeVexFragment
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.EnumMap

/**
 * The context is read for the beta preferences and is also captured by the lazy Light Home check
 * until that check is first read.
 */
internal class ObvoVelViewModel(
    context: Context,
    private val sdkTagManager: FeedbackTracker,
    private val handle: SavedStateHandle,
    private val getHomeCard: GetHomeSettingsCardsUseCase,
    private val widgetDataProviders: List<FeatureKey>,
    private val favoriteRepository: FavoriteRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getIaPelneDexFeatureUseCase: BooleanFlowSupplier,
    prefs: SharedPreferences
) : ViewModel() {

    // Job reference to cancel previous fetch
    private var fetchJob: Job? = null

    // State for intent-required widgets filter
    // Derived from saved state - if true, only show widgets marked as required
    private val intentRequiredWidgetsOnly: Boolean = handle.get<Boolean>("intent_required_widgets_only") ?: false

    /**
     * Each pair is an optional header, null when the type has no title, and the items shown under
     * it; every provider emission replaces the whole list rather than editing it.
     */
    private val widgetsStateFlow: MutableStateFlow<ImmutableList<Pair<WidgetEntry?, List<WidgetItem>>>> = MutableStateFlow(persistentListOf())

    val data: StateFlow<ImmutableList<Pair<WidgetEntry?, List<WidgetItem>>>>
        get() = widgetsStateFlow

    // Widgets resolved so far, by type
    private val resolvedWidgets: EnumMap<WidgetType, List<WidgetItem>> = EnumMap(WidgetType::class.java)

    /**
     * Both beta preferences must be true; when they are, Light Home counts as off even if its
     * feature flag is on.
     */
    private val isBetaFeatures: Boolean = getBooleanPref(context, "pref_beta_features") && getBooleanPref(context, "pref_beta_feature_home_light")
    /**
     * Its only read is inside the fetchData coroutine, so the feature check first runs on the
     * computation dispatcher.
     */
    private val isLightHomeEnabled: Boolean by lazy {
        FeatureNavigation.isFeatureEnabled(context, HomeFeature.Light.ENABLED) && !isBetaFeatures
    }

    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loadingFlow

    private val selectedStopAreaFlow: MutableStateFlow<Int?> = MutableStateFlow(null)
    val selectedStopArea: StateFlow<Int?> = selectedStopAreaFlow

    private val isEditModeBottomSheetVisibleFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isEditModeBottomSheetVisible: StateFlow<Boolean>
        get() = isEditModeBottomSheetVisibleFlow

    /**
     * The flag collector lives in viewModelScope, not in fetchJob, so cancelling or restarting a
     * fetch never stops the edit-sheet visibility updates.
     */
    init {
        getIaPelneDexFeatureUseCase()
            .onEach { enabled -> isEditModeBottomSheetVisibleFlow.value = enabled }
            .flowOn(dispatcherProvider.io)
            .launchIn(viewModelScope)
        fetchData()
    }

    fun hideLoading() {
        loadingFlow.value = false
    }

    /**
     * Initiates the widget fetching process.
     * Cancels any ongoing fetch job.
     * Subscribes to providers based on user settings and presence of data providers.
     * Updates [widgetsStateFlow] as data flows in.
     */
    fun fetchData() {
        // Cancelling the old job also cancels every provider collection it started, because they
        // are launched into its scope through launchIn(this) and getWidgetData(this@launch).
        fetchJob?.cancel()

        // Each widget flow below is launched as a child of this coroutine with its own catch, so
        // an error is logged and stops only that widget's updates, leaving its last items in the
        // map while the other widgets keep updating.
        fetchJob = viewModelScope.launch(dispatcherProvider.computation) {
            // The map is cleared under the collectors' lock, so a refetch starts empty, while the
            // UI keeps its previous list until the first new emission arrives.
            synchronized(resolvedWidgets) { resolvedWidgets.clear() }
            // With live [ONGOING_TRIPS] and defaults [NEWS_FEED, ONGOING_TRIPS], displayOrder is
            // [ONGOING_TRIPS, NEWS_FEED, ONGOING_TRIPS]; indexOf returns the first match, so
            // ONGOING_TRIPS ranks 0 and NEWS_FEED ranks 1.
            val homeSettingsFlow = getHomeCard()

            // Display order: live widgets first, then defaults
            val displayOrder = homeSettingsFlow.live.map { it.type } + homeSettingsFlow.defaults.map { it.type }

            // Prepare available providers map
            val dataProvidersMap = widgetDataProviders.groupBy { feature ->
                Logger.log("[${feature.type}] Widget provider : $feature")
                // groupBy keeps every provider registered for a type in list order, and
                // buildWidgetFlow merges them when there is more than one.
                feature.type
            }

            // Build active widget flows
            val activeWidgetFlows = mutableListOf<Pair<WidgetType, Flow<List<WidgetItem>>>>().apply {
                // Add live widgets (priority)
                addAll(
                    homeSettingsFlow.live.mapNotNull { widget ->
                        buildWidgetFlow(widget.type, dataProvidersMap, this@launch)
                    }
                )
                // Add default widgets: only required ones for intent flows, otherwise only visible ones
                addAll(
                    homeSettingsFlow.defaults
                        .filter { setting ->
                            if (intentRequiredWidgetsOnly) setting.required else setting.showed
                        }
                        .mapNotNull { widget ->
                        buildWidgetFlow(widget.type, dataProvidersMap, this@launch)
                    }
                )
                // Special case for Light Home
                if (isLightHomeEnabled) {
                    // Light Home uses only the first CONFIGURATION provider, even when several are
                    // registered. It has no title, so it is shown without a header.
                    val configProviders = dataProvidersMap[WidgetType.CONFIGURATION]
                    if (configProviders != null) {
                        configProviders.firstOrNull()?.let { lightHomeDataProvider ->
                            add(WidgetType.CONFIGURATION to lightHomeDataProvider.getWidgetData(this@launch).map { listOf(it) })
                        } ?: Logger.log("Should have configuration Panel but it's not found in data providers")
                    } else Logger.log("Should have configuration Panel but it's not found in data providers")
                }
            }

            // Clean up resolvedWidgets
            synchronized(resolvedWidgets) {
                // Drops any entry whose type has no flow in this fetch, so only the types
                // subscribed now can reach the UI list.
                resolvedWidgets.keys.removeAll { type -> activeWidgetFlows.none { it.first == type } }
            }

            // Subscribe to flows
            activeWidgetFlows.forEach { (widgetType, flow) ->
                flow
                    .onEach { items ->
                        synchronized(resolvedWidgets) {
                        // Null items are dropped, so an empty list or one holding only nulls is
                        // treated as no data.
                        val nonNullItems = items.filterNotNull()
                        if (nonNullItems.isNotEmpty()) {
                            // A non-empty result replaces whatever this type showed before.
                            resolvedWidgets[widgetType] = nonNullItems
                        } else {
                            // Handle empty results (placeholders or removal)
                            val isPlaceHolderNeeded = homeSettingsFlow.defaults
                                .find { it.type == widgetType }
                                ?.withPlaceHolder == true

                            // A placeholder is shown only for types listed in defaults with
                            // withPlaceHolder set; live-only types are removed when they have no
                            // data.
                            if (isPlaceHolderNeeded) {
                                // The pair gives the drawable first and the label second.
                                // FAVOURITE_STOPS gets the bus icon with the favorite placeholder
                                // text, while a type such as NEWS_FEED has no icon and is removed
                                // even if its setting asks for a placeholder.
                                resolveWidgetIcon(widgetType)?.run {
                                    resolvedWidgets[widgetType] = listOf(WidgetPlaceholder(drawable = first, label = second))
                                } ?: resolvedWidgets.remove(widgetType)
                            } else {
                                resolvedWidgets.remove(widgetType)
                            }
                        }

                        // Update UI State
                        val sortedWidgets = resolvedWidgets.toSortedMap(
                            compareBy<WidgetType> { type -> 
                                val index = displayOrder.indexOf(type)
                                // Unknown types rank 999 and sort last. toSortedMap treats
                                // comparator ties as the same key, so each displayed type needs
                                // its own rank; only CONFIGURATION, added by Light Home, can lack
                                // a settings entry.
                                if (index == -1) 999 else index
                            }
                        )
                        
                        // The whole list is rebuilt from the map on every emission from any
                        // provider, so the order stays correct whichever provider answers first.
                        widgetsStateFlow.value = sortedWidgets.map { (type, items) ->
                            val widgetTitle = resolveWidgetTitle(type)
                            // Types without a title, TOD_TRIPS and CONFIGURATION, get a null entry
                            // and are shown without a header.
                            val widgetEntry = if (widgetTitle == null) {
                                null
                            } else {
                                // The button setting is looked up in defaults only, so a type that
                                // appears only in live never gets a button.
                                val widgetSetting = homeSettingsFlow.defaults.firstOrNull { it.type == type }
                                // Even with withButton set, types that have no action, such as
                                // FAVOURITE_SCHEDULES, end up without a button.
                                val action = if (widgetSetting?.withButton == true) createNavigationAction(type) else null
                                WidgetEntry(
                                    null,
                                    widgetTitle,
                                    action?.let { WidgetEntry.Button(label = it.first, onClick = it.second) },
                                    type
                                )
                            }

                            // Null entries rank 999 in this second sort, so an untitled widget
                            // such as TOD_TRIPS moves behind all titled widgets even if
                            // displayOrder put it first. sortedWith is stable, so titled widgets
                            // keep the order the map gave them.
                            widgetEntry to items
                        }.sortedWith(
                            compareBy<Pair<WidgetEntry?, List<WidgetItem>>> { (entry, _) ->
                                // Entries without a type go last; a lower index means a higher priority
                                runCatching { displayOrder.indexOf(entry!!.type) }.getOrNull() ?: 999
                            }
                        ).toImmutableList()
                        }
                    }
                    .catch { error ->
                        Logger.logError(error)
                    }
                    .flowOn(Dispatchers.IO)
                    .launchIn(this)
            }
        }
    
    }

    /**
     * Returns null when no provider is registered for the type. One provider's single item is
     * wrapped in a one-element list, and several providers are merged by combineProviders.
     */
    private fun buildWidgetFlow(
        widgetType: WidgetType,
        dataProvidersMap: Map<WidgetType, List<FeatureKey>>,
        scope: CoroutineScope
    ): Pair<WidgetType, Flow<List<WidgetItem>>>? {
        val providers = dataProvidersMap[widgetType]
        return when {
            providers == null -> {
                Logger.log("Widget : $widgetType not found in data providers")
                null
            }
            providers.size > 1 -> {
                // Every provider receives the fetch coroutine as its scope, so its work ends when
                // fetchJob is cancelled.
                val flows = providers.map { it.getWidgetData(scope) }
                widgetType to combineProviders(flows)
            }
            providers.size == 1 -> {
                widgetType to providers.single().getWidgetData(scope).map { listOf(it) }
            }
            else -> null
        }
    }

    // Collects the flows concurrently and sends every value received so far
    private fun combineProviders(flows: List<Flow<WidgetItem>>): Flow<List<WidgetItem>> = channelFlow {
        // Each provider owns one slot by index, so a sent list follows provider order, not arrival
        // order, and skips providers that have not emitted yet. For example, if P2 emits x and
        // then P0 emits y, the lists sent are [x] and then [y, x].
        val values = arrayOfNulls<WidgetItem>(flows.size)
        // Every provider is collected at the same time, so each one's items appear as soon as
        // they are emitted. The lock keeps the lists sent in the order the values were stored.
        val lock = Mutex()
        flows.forEachIndexed { index, flow ->
            launch {
                flow.collect {
                    // Storing the value and sending the snapshot happen as one step under the
                    // mutex. Because send can suspend while the lock is held, a slow collector
                    // holds back every provider.
                    lock.withLock {
                        values[index] = it
                        send(values.filterNotNull())
                    }
                }
            }
        }
    }

    /**
     * Only providers that implement Refreshable are asked to refresh. fetchData is not restarted,
     * so any new data must arrive through the flows it already collects.
     */
    fun refresh() =
        widgetDataProviders.filterIsInstance<Refreshable>().forEach { it.refresh() }

    /**
     * Supplies the placeholder icon and label for empty widgets; a null result means the widget is
     * removed instead. The when is exhaustive, so a new WidgetType must be added here, in
     * resolveWidgetTitle and in createNavigationAction.
     */
    fun resolveWidgetIcon(type: WidgetType): Pair<Int, TextValue>? {
        return when (type) {
            WidgetType.FAVOURITE_BIKESHARINGSTATION -> {
                Pair(WidgetDrawableIds.ic_velo_24, TextValue(WidgetStringIds.str_icbike_preference_title))
            }

            WidgetType.FAVOURITE_SCHEDULES -> {
                Pair(WidgetDrawableIds.ic_bus_24dp, TextValue(WidgetStringIds.str_favorite_placeholder))
            }
            WidgetType.SAVED_ROADMAPS,
            WidgetType.SAVED_ROADMAPS_V2 -> {
                Pair(WidgetDrawableIds.ic_trip_order_24dp, TextValue(WidgetStringIds.str_saved_roadmaps_title))
            }

            WidgetType.FAVOURITE_STOPS -> {
                Pair(WidgetDrawableIds.ic_bus_24dp, TextValue(WidgetStringIds.str_favorite_placeholder))
            }

            WidgetType.ONGOING_TRIPS,
            WidgetType.INCOMING_TRIPS,
            WidgetType.FAVOURITE_PLACES,
            WidgetType.RECENT_ROADMAP,
            WidgetType.TOD_TRIPS,
            WidgetType.ETICKET_IN_USE,
            WidgetType.NETWORK_MAPS,
            WidgetType.CONFIGURATION,
            WidgetType.NEWS_FEED,
            WidgetType.DISPLAY_TICKETING_CONTRACTS,
            WidgetType.NLP_CONSUMPTION -> null
        }
    }

    /**
     * A null result means the widget is shown without a header, and therefore also without a
     * button.
     */
    fun resolveWidgetTitle(type: WidgetType): TextValue? {
        return when (type) {
            WidgetType.ONGOING_TRIPS -> TextValue(StringIds2.str_ongoing_trips_title)
            WidgetType.INCOMING_TRIPS -> TextValue(StringIds2.str_incoming_trips_title)
            WidgetType.FAVOURITE_PLACES -> TextValue(StringIds2.str_favorite_places_title)
            WidgetType.FAVOURITE_BIKESHARINGSTATION -> TextValue(WidgetStringIds.str_favorite_bikesharing_title)
            WidgetType.SAVED_ROADMAPS,
            WidgetType.SAVED_ROADMAPS_V2-> TextValue(StringIds2.str_saved_roadmaps_title)
            WidgetType.RECENT_ROADMAP -> TextValue(StringIds2.str_recent_roadmaps_title)
            WidgetType.FAVOURITE_SCHEDULES -> TextValue(StringIds2.str_favorite_schedules_title)
            WidgetType.FAVOURITE_STOPS -> TextValue(WidgetStringIds.str_favorite_stops_title)
            WidgetType.TOD_TRIPS -> null
            WidgetType.ETICKET_IN_USE -> TextValue(StringIds2.str_tickets_widget_title)
            WidgetType.NETWORK_MAPS -> TextValue(StringIds2.str_network_maps_title)
            WidgetType.CONFIGURATION -> null
            WidgetType.NEWS_FEED -> TextValue(StringIds2.str_news_feed_title)
            WidgetType.DISPLAY_TICKETING_CONTRACTS -> TextValue(WidgetStringIds.str_display_ticketing_contracts)
            WidgetType.NLP_CONSUMPTION -> TextValue(WidgetStringIds.str_network_carbon_consumption_title)
        }
    }

    /**
     * Returns the header button label and its click handler. RoadmapStringIds is StringIds2
     * imported under a second name, so all labels here come from the same class.
     */
    fun createNavigationAction(type: WidgetType): Pair<TextValue, (NavFragment) -> Unit>? {
        return when (type) {
            WidgetType.FAVOURITE_BIKESHARINGSTATION -> {
                Pair(TextValue(StringIds2.str_add_favorite)) { fragment -> onAddBikesharingStationClick(fragment) }
            }

            WidgetType.FAVOURITE_PLACES -> {
                Pair(TextValue(StringIds2.str_add_favorite)) { fragment -> onAddPlaceClick(fragment) }
            }

            WidgetType.SAVED_ROADMAPS,
            WidgetType.SAVED_ROADMAPS_V2 -> {
                Pair(TextValue(RoadmapStringIds.str_saved_roadmaps_title)) { fragment -> openSavedRoadmap(fragment) }
            }

            WidgetType.FAVOURITE_STOPS -> {
                Pair(TextValue(StringIds2.str_add_favorite)) { fragment -> onAddStopClick(fragment) }
            }

            WidgetType.ONGOING_TRIPS,
            WidgetType.INCOMING_TRIPS,
            WidgetType.RECENT_ROADMAP,
            WidgetType.FAVOURITE_SCHEDULES,
            WidgetType.TOD_TRIPS,
            WidgetType.ETICKET_IN_USE,
            WidgetType.NETWORK_MAPS,
            WidgetType.CONFIGURATION,
            WidgetType.NEWS_FEED,
            WidgetType.DISPLAY_TICKETING_CONTRACTS,
            WidgetType.NLP_CONSUMPTION -> null
        }
    }

    /**
     * Sets the selected stop area back to null.
     */
    fun resetSelectedStopArea() {
        selectedStopAreaFlow.value = null
    }

    /**
     * Records the tap, then dismisses the current home feature if one is open; no navigation
     * happens here.
     */
    private fun onAddBikesharingStationClick(fragment: NavFragment) {
        sdkTagManager.track {
            trackBatchNamed(AnalyticsEvent.HOME_SHUTTER_ADD_BIKESHARING_STATION)
        }
        HomeFeature.current()?.dismiss()
    }

    /**
     * Records a value event, unlike the named events of the other handlers, then dismisses the
     * current home feature if one is open.
     */
    private fun onAddStopClick(fragment: NavFragment) {
        sdkTagManager.track {
            trackBatchValue(ValueEvent.HOME_SHUTTER_ADD_STOP)
        }
        HomeFeature.current()?.dismiss()
    }

    /**
     * Records the tap, then pushes AlbeVexFragment in STAR mode through the fragment's own
     * navigation controller.
     */
    private fun onAddPlaceClick(fragment: NavFragment) {
        sdkTagManager.track {
            trackBatchNamed(AnalyticsEvent.HOME_SHUTTER_ADD_PLACE)
        }
        fragment.findNavController().navigateTo(
            AlbeVexFragment.newInstance(
                selectedMode = FavoritePlace.Mode.STAR
            )
        )
    }

    /**
     * Hands the work to the openSavedRoadmaps extension on the fragment; nothing is tracked for
     * this button.
     */
    private fun openSavedRoadmap(fragment: NavFragment) {
        fragment.openSavedRoadmaps()
    }
}
