/*
 * Holds the state behind a tabbed plans screen: the tab list, the pager position and the plans
 * content for each tab. Tabs are built once from the network layout names, and the pager starts on
 * the tab named in the saved state. Plans are streamed from the use case, filtered to known tab
 * names and published as loading, data or error. Selecting a group item stores it in the data
 * state and may tag an analytics event; changing tab clears that selection and tags an event
 * chosen by the pager position.
 */
package com.calberio.feature.transport.ixdanix.ui.tabs

import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.EventTracker
import analytics.FeedbackTracker
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.core.result.CoroutinesDispatcherProvider
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import logging.Logger2
import app.ixdanix.pager.PlansContent
import app.ixdanix.pager.PlansContent.PlansData
import app.ixdanix.pager.PlansContent.PlansError
import app.ixdanix.pager.PlansContent.PlansLoading
import app.ixdanix.pager.PlansPagerViewState
import app.ixdanix.GetAllPlansUseCase
import app.ixdanix.PlanListItem
import app.schematic.SchematicPlan
import kotlinx.coroutines.flow.distinctUntilChanged
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.onEachData
import app.util.onError
import app.util.onLoading

/**
 * Members of SchematicPlan, such as setMapListener, are forwarded to delegate.
 */
class IxdaNixTabViewModel(
    private val tagManager: FeedbackTracker,
    private val getAllPlans: GetAllPlansUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    appNetworkManager: AppNetworkManager,
    handle: SavedStateHandle,
    delegate: SchematicPlan
) : ViewModel(), SchematicPlan by delegate {

    /**
     * Read on each access, so the pager lambda sees the current tab list size; a null tab list
     * counts as zero tabs.
     */
    private val tabCount: Int get() = tabsState.value.tabs?.size ?: 0

    /**
     * State of the tabs layout to display on screen
     */
    private val tabsState = MutableStateFlow(PlansPagerViewState(buildTabs(appNetworkManager.network.layouts)))
    private val tabsFlow = tabsState.asStateFlow()

    /**
     * State of the plans to display on screen
     */
    private val planState = MutableStateFlow<PlansContent>(PlansLoading)
    private val planFlow = planState.asStateFlow()

    /**
     * State of the pager.
     * Sets the start position to the tab given in the saved state.
     * If not available, sets to position 0.
     */
    private val pagerState: PagerState

    /**
     * Plans content exposed to the UI.
     * When [PlansData.openGroupItem] is not null, a plan's item has been selected.
     */
    fun getPlanFlow(): StateFlow<PlansContent> = planFlow

    init {
        // Runs after the property initializers, so tabsState is already set when initialTabIndex
        // reads it; the page count is supplied lazily through tabCount.
        pagerState = PagerState(initialTabIndex(handle), 0f) { tabCount }

        setMapListener(viewModelScope)
        loadAllPlans()
    }

    private fun loadAllPlans() {
        // Resets to loading before collecting, so earlier content is not shown while the stream
        // starts.
        planState.update { PlansLoading }

        getAllPlans
            .stream()
            .distinctUntilChanged()
            .onEachData { result ->
                when (result) {
                    is Result.Success ->
                        planState
                            .update {
                                PlansData(
                                    result.data
                                        .filterKeys { runCatching { ScheduleTab.fromName(it.value) }.isSuccess }
                                        .mapKeys { ScheduleTab.fromName(it.key.value) }
                                        .mapValues {
                                            it.value.toPersistentList()
                                        }
                                )
                            }
                    is Result.Error -> {
                        planState.update { PlansError }
                    }
                }
            }
            .onLoading {
                planState.update { PlansLoading }
            }
            .onError {
                Logger2.logError(it.errorMessageOrNull())
                // After the message is logged, this failure path also ends in the error state.
                planState.update { PlansError }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(viewModelScope)
    }

    fun getTabsFlow(): StateFlow<PlansPagerViewState> = tabsFlow

    fun getPagerState(): PagerState = pagerState

    private fun initialTabIndex(handle: SavedStateHandle): Int {
        val tab = runCatching {
            // A missing saved value makes the !! throw, which runCatching turns into a failure, so
            // the index falls back to 0.
            ScheduleTab.fromName(handle.get<String>("com.calberio.feature.transport.ixdanix.ui.INTENT-TAB-CONTEXT")!!)
        }
        val tabs = tabsState.value.tabs ?: return 0
        // indexOf gives -1 when the saved tab is not in the built list and coerceAtLeast turns
        // that into 0, so saved LOCAL with tabs SCHEMATIC and REGIONAL starts on 0.
        return tab.map(tabs::indexOf).getOrDefault(0).coerceAtLeast(0)
    }

    /**
     * When an item is selected (group or train), this updates
     * the planState [MutableStateFlow] with this item.
     * @param [groupItem] (GroupItem) The item picked.
     */
    fun selectGroupItem(groupItem: PlanListItem.GroupItem) {
        // The event is tagged even when no plans data is loaded.
        tagParkAndRideEvent(groupItem)
        planState.update {
            // A selection is only stored in the data state; loading and error states are left as
            // they are.
            if (it is PlansData) {
                it.copy(openGroupItem = groupItem)
            } else {
                it
            }
        }
    }

    /**
     * Clears the selected item from the planState [MutableStateFlow].
     * Returns true when an item was selected.
     */
    private fun clearSelectedGroup(): Boolean {
        // Reads one snapshot for the check; the copy is made from the current value.
        val plansData = planState.value as? PlansData
        return if (plansData?.openGroupItem != null) {
            // Checks the type again inside update because the state may have moved to loading or
            // error after the snapshot was read.
            planState.update { current -> if (current is PlansData) current.copy(openGroupItem = null) else current }
            true
        } else {
            false
        }
    }

    private fun buildTabs(networkMapsTabNames: AppNetwork.Layouts): PersistentList<ScheduleTab> {
        val tabs = mutableListOf<ScheduleTab>()
        // A null name list yields no tabs; names fromName rejects are logged and skipped, so
        // SCHEMATIC, FOO, LOCAL gives SchematicTab then LocalTab.
        networkMapsTabNames.networkMapsTabNames?.forEach {
            try {
                tabs.add(ScheduleTab.fromName(it))
            } catch (e: IllegalArgumentException) {
                Logger2.logException(e)
            }
        }
        return tabs.toPersistentList()
    }

    /**
     * Called when a new tab has been selected
     */
    fun onTabSelected(position: Int) {
        // The returned flag is not needed here; the selection is cleared on every tab change.
        clearSelectedGroup()
        tagTabSelection(position)
    }

    fun tagParkAndRideEvent(groupItem: PlanListItem.GroupItem) {
        // Only code 20243 maps to an event; any other item tags nothing.
        val eventName = when (groupItem.code) {
            20243 -> ContactUsAltetroRefillEvent.PARK_AND_RIDE_MAP
            else -> null
        }
        eventName?.let {
            // The block receives an EventTracker, which is passed on to configure the Solraren and
            // Matomo parts of the event.
            tagManager.trackWithEvent(it.value) {
                trackParkAndRide(this)
            }
        }
    }

    private fun trackParkAndRide(tracker: EventTracker) {
        tracker.configureSolraren {
            trackParkAndRideSolraren(this)
        }

        tracker.configureMatomo {
            trackParkAndRideMatomo(this)
        }
    }

    private fun trackParkAndRideSolraren(event: MutableTaggedEvent) {
    }

    private fun trackParkAndRideMatomo(event: ClickEvent) {
    }

    private fun tagTabSelection(position: Int) {
        // The event depends only on the pager position, not on which tab sits there; any other
        // position tags nothing.
        val eventName = when (position) {
            0 -> ContactUsAltetroRefillEvent.NETWORK_MAP.value
            1 -> ContactUsAltetroRefillEvent.NETWORK_MAP_REGIONAL.value
            2 -> ContactUsAltetroRefillEvent.NETWORK_MAP_LOCAL.value
            else -> null
        }
        eventName?.let {
            tagManager.trackWithEvent(it) {
                trackNetworkMap(this)
            }
        }
    }

    private fun trackNetworkMap(tracker: EventTracker) {
        tracker.configureSolraren {
            trackNetworkMapSolraren(this)
        }

        tracker.configureMatomo {
            trackNetworkMapMatomo(this)
        }
    }

    private fun trackNetworkMapSolraren(event: MutableTaggedEvent) {
    }

    private fun trackNetworkMapMatomo(event: ClickEvent) {
    }

    companion object {}
}
