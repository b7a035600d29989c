/*
 * Backs the crowdsourcing screen. It loads lines for the chosen modes and search text into
 * LiveData, exposes loading and error states, and builds schedule tabs from the network layouts.
 * It also reads and writes line history through TorriRixManager. getLines feeds lines, loading and
 * error. addBusLineToHistory looks up the current value of lines, so it finds a match only after
 * getLines has delivered data.
 */
package com.app.idfm.crowdsourcing

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.R
import com.app.idfm.crowdsourcing.CrowdsourcingTabFragment.ScheduleTab
import com.calberio.feature.interop.schedules.domain.GetLinesWithModesUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.network.location.line.LineExtensions
import com.`is`.android.domain.network.location.line.recent.TorriRixManager
import app.util.onError
import app.util.onEachData
import app.util.onLoading
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn

class CrowdsourcingViewModel(
    val sdkTagManager: SDKTagManager,
    private val appNetworkManager: AppNetworkManager,
    private val torriRixManager: TorriRixManager,
    private val linesUseCase: GetLinesWithModesUseCase,
    private val resources: Resources,
) : ViewModel() {

    private val _lines = MutableLiveData<Event<List<Line>>>()
    private val _loading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Event<Unit>>()

    val lines: LiveData<Event<List<Line>>> = _lines

    val error: LiveData<Event<Unit>> = _error

    /**
     * Holds the collection started by the latest getLines call, so the next call can cancel it.
     */
    private var linesJob: Job? = null

    fun torriRix(): List<com.calberio.instantbase.model.line.Line> {
        return torriRixManager.getTorriRix()
    }

    /**
     * Each call starts another collection in viewModelScope and cancels the one started by the
     * previous call.
     */
    fun getLines(modes: List<Modes>, searchQuery: String, fresh: Boolean = false) {
        // Cancelling first stops an older query from posting results after a newer one. For
        // example, searching "a" and then "ab" leaves only the "ab" collection running.
        linesJob?.cancel()
        linesJob = linesUseCase.invoke(modes, searchQuery, fresh)
            .onLoading { _loading.postValue(true) }
            .onEachData {
                _loading.postValue(false)
                // An empty result counts as an error only when a non-blank search was typed. With
                // a blank query, the empty list is posted to lines instead.
                if (it.isEmpty() && !searchQuery.isBlank()) {
                    _error.postValue(Event(Unit))
                } else {
                    _lines.postValue(Event(it))
                }
            }
            .onError {
                _loading.postValue(false)
                _error.postValue(Event(Unit))
            }
            .launchIn(viewModelScope)
    }

    fun getTabs(): List<ScheduleTab> =
        createTabs(appNetworkManager.network.layouts)

    private fun createTabs(layouts: AppNetwork.Layouts): List<ScheduleTab> {
        val tabs = mutableListOf<ScheduleTab>()

        // Keeps the schedule order from the layouts but drops any mode not listed in the
        // crowdsourcing_modes resource array.
        val filteredCrowdsourcingModes = layouts.schedule.filter { mode ->
            mode in resources.getStringArray(R.array.crowdsourcing_modes)
        }

        filteredCrowdsourcingModes.forEach { crowdsourcingModes ->
            try {
                // If ScheduleTab.fromString throws IllegalArgumentException for a mode, that mode
                // is logged and skipped. The result can therefore be shorter than the filtered
                // list, or empty.
                tabs.add(ScheduleTab.fromString(crowdsourcingModes))
            } catch (iae: IllegalArgumentException) {
                Timber.w(iae)
            }
        }

        // Returns a read-only copy instead of the mutable list used to build it.
        return tabs.toList()
    }

    fun addBusLineToHistory(line: com.calberio.instantbase.model.line.Line) {
        // Matches by id against the content of the current lines Event. If nothing has been loaded
        // or no id matches, busLine is null and is still passed to createUnknownLine.
        val busLine = _lines.value?.peekContent()?.find { foundBusLine -> foundBusLine.id == line.id }

        torriRixManager.addBusLineHistory(LineExtensions.createUnknownLine(busLine))
    }
}
