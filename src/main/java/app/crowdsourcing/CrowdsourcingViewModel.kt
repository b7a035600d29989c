/*
 * Supplies the crowdsourcing screen's data. It builds the schedule tab list from the current
 * network's layout configuration and runs line searches whose results, loading flag and empty
 * signal are published as LiveData. Each loadLines call cancels the previous search job, so only
 * the latest query updates the state. A recent line is saved through the history manager using the
 * matching line from the last published result list.
 */
package app.crowdsourcing

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.EventTracker
import app.busline.history.BusLineHistoryManager
import app.core.result.Event
import app.crowdsourcing.CrowdsourcingTabFragment.ScheduleTab
import app.line.LineMapper
import app.line.model.Line
import app.line3.TransportMode
import app.linesearch.LineSearchSource
import logging.Logger2 as Logger
import app.main.SchedulesResIds
import app.recent.RecentLine
import app.util.onError
import app.util.onLoading
import app.util.onEachData
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn

/**
 * sdkTagManager is public because the fragment sends its tracking events through it.
 */
class CrowdsourcingViewModel internal constructor(
    val sdkTagManager: EventTracker,
    private val appNetworkManager: AppNetworkManager,
    private val torriRixManager: BusLineHistoryManager,
    private val linesUseCase: LineSearchSource,
    private val resources: Resources
) : ViewModel() {

    /**
     * Holds the latest search results, wrapped in Event; addRecentLine reads the current list
     * through peekContent.
     */
    private var _lines = MutableLiveData<Event<List<Line>>>()
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoadingState: LiveData<Boolean> = _isLoading
    /**
     * A separate channel used both for an empty result to a non-blank query and for search errors.
     */
    private val _linesEmpty = MutableLiveData<Event<Unit>>()
    /**
     * Keeps the running search so the next loadLines call can cancel it.
     */
    private var linesJob: Job? = null

    fun getLinesState(): LiveData<Event<List<Line>>> = _lines
    fun getLinesEmptyState(): LiveData<Event<Unit>> = _linesEmpty

    fun addRecentLine(line: RecentLine) {
        // Looks up the line by id in the last published list; the result is null if nothing has
        // been published yet or nothing matches, and is passed on to mapToBundles as is.
        val bundles = _lines.value?.peekContent()?.find { it.id == line.id }
        torriRixManager.saveLines(LineMapper.mapToBundles(bundles))
    }

    /**
     * Keeps configuration order and only names present in the resource array; for example,
     * schedule METRO, FOO, BUS with an array holding METRO and BUS gives the metro and bus tabs. A
     * name in the array that ofName does not know is logged and dropped.
     */
    fun AppNetwork.Layouts.getScheduleTabs(): List<ScheduleTab> {
        val scheduleTabs = mutableListOf<ScheduleTab>()
        val validSchedules: List<String> = schedule
            .filter { lineName ->
                val arrayOfScheduleTypeNames = resources.getStringArray(
                    SchedulesResIds.arrayOfScheduleTypeNames
                )
                arrayOfScheduleTypeNames.contains(lineName)
            }
        for (scheduleTabName: String in validSchedules) {
            try {
                scheduleTabs.add(ScheduleTab.ofName(scheduleTabName))
            } catch (e: IllegalArgumentException) {
                Logger.error(e)
            }
        }
        return scheduleTabs.toList()
    }

    fun loadLines(modes: List<TransportMode>, searchQuery: String, fresh: Boolean) {
        // Cancelling first stops a slower earlier search from overwriting newer results.
        linesJob?.cancel()
        linesJob = linesUseCase.searchLines(modes, searchQuery, fresh)
            .onLoading {
                _isLoading.value = true
            }
            .onEachData { lines ->
                _isLoading.value = false
                // An empty list for a blank query is still published as lines. An empty list for a
                // real query only fires the empty event and leaves the previous lines in place.
                if (lines.isEmpty() && searchQuery.isNotBlank()) {
                    _linesEmpty.value = Event(Unit)
                } else {
                    _lines.value = Event(lines)
                }
            }
            .onError {
                _isLoading.value = false
                // Errors reuse the empty signal; there is no separate error state.
                _linesEmpty.value = Event(Unit)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reads the network at call time, so the tabs reflect whatever layout the manager currently
     * returns.
     */
    fun getScheduleTabs(): List<ScheduleTab> = appNetworkManager.getNetwork().layouts.getScheduleTabs()

    /**
     * Delegates to the history manager on every access.
     */
    val torriRix: List<RecentLine>
        get() = torriRixManager.torriRix
}
