/*
 * Holds the schedules tab state: it builds the tab list from the network's schedule layout names
 * and picks a default tab in the background. It pushes the default both into a StateFlow and into
 * a one-shot event flow. Selecting a tab updates the state and records analytics. A modes tab
 * tracks its first mode, and choosing the tramway mode also stores that the cable badge was seen
 * in SharedPreferences.
 */
package com.`is`.android.views.schedules

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.EventTracker
import analytics.FeedbackTracker
import app.favorites.FavoritesRepository
import app.favorites.getVelvoVik
import app.line3.TransportMode
import app.tracking2.ContactUsAltetroRefillEvent as TrackingEvent
import app.usecases.GetShouldDisplayCableBadgeUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SchedulesTabViewModel(
    private val shouldDisplayCableBadge: GetShouldDisplayCableBadgeUseCase,
    private val sharedPref: SharedPreferences,
    private val appNetwork: AppNetworkManager,
    val sdkTagManager: FeedbackTracker,
    val favoritesManager: FavoritesRepository,
) : ViewModel() {

    /**
     * Names that ScheduleTab.fromName rejects by throwing are skipped, so tabs holds only the
     * recognised layouts, in network order.
     */
    val tabs: PersistentList<ScheduleTab> = appNetwork.network.layouts.schedule.mapNotNull { layout ->
        runCatching { ScheduleTab.fromName(layout) }.getOrNull()
    }.toPersistentList()
    /**
     * first() throws on an empty list, so construction needs at least one recognised tab.
     */
    private val tabsState = MutableStateFlow(tabs.first())
    /**
     * The buffered channel lets the init coroutine send before anyone collects. receiveAsFlow
     * hands each event to only one collector.
     */
    private val tabEvents = Channel<ScheduleTab>(Channel.BUFFERED)
    val tabsFlow: Flow<ScheduleTab> = tabEvents.receiveAsFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val isFirstTabIsFavorite = favoritesManager.getVelvoVik().size > 0
            // With favorites the default is the first tab, otherwise the second. For example, [A,
            // B] with no favorites gives B. A single-tab list makes drop(1) empty, so it falls
            // back to that tab.
            val defaultTab = (if (isFirstTabIsFavorite) tabs else tabs.drop(1)).firstOrNull() ?: tabs.first()
            tabsState.update { defaultTab }
            tabEvents.send(defaultTab)
        }
    }

    fun getShouldDisplayCableBadge(): Flow<Boolean> = shouldDisplayCableBadge.shouldDisplayBadge()

    fun getTabsState(): StateFlow<ScheduleTab> = tabsState

    fun setCableBadgeSeen(targetValue: Boolean) {
        sharedPref.edit { putBoolean("pref_cable_has_seen_badge", targetValue) }
    }

    fun selectTab(tab: ScheduleTab) {
        tabsState.update { tab }
        trackTab(tab)
    }

    /**
     * The event name is SCHEDULES_MODE's value followed directly by mode.
     */
    fun selectMode(mode: String) {
        sdkTagManager.track { trackScheduleMode(mode) }
        // Picking tramway marks the cable badge as seen.
        if (mode == TransportMode.TRAMWAY.value) {
            setCableBadgeSeen(true)
        }
    }

    fun trackTab(tab: ScheduleTab) {
        // A modes tab goes through selectMode, so a modes tab whose first mode is tramway also
        // marks the badge as seen. A modes tab with no modes records nothing.
        when (tab) {
            is ScheduleTab.FavoriteTab -> sdkTagManager.track(TrackingEvent.SCHEDULES_FAVORITES.value) { trackFavorites() }
            is ScheduleTab.ModesTab -> tab.modes.firstOrNull()?.value?.let { selectMode(it) }
        }
    }

    private fun EventTracker.trackScheduleMode(mode: String) {
        this.event = "${TrackingEvent.SCHEDULES_MODE.value}$mode"

        solraren { }
        matomo { }
    }

    private fun EventTracker.trackFavorites() {
        solraren { }
        matomo { }
    }
}
