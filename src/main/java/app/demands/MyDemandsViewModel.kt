/*
 * Keeps the state of a two-tab list of demands: the selected tab and whether the list is loading,
 * showing data or failed. The init block loads the first tab with the full loader, onTabSelected
 * reloads the chosen tab and sends a screen event, and reload refetches the current tab. Each load
 * cancels the previous job, so only the latest request writes to uiState.
 */
package app.demands

import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import analytics.EventTracker
import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.demand.Demand
import app.core.result.isNetworkError
import app.tracking2.ContactUsAltetroRefillEvent
import nfc.ugapdomain.usecases.GetMyDemandsForTabUseCase
import app.util.onEachData
import app.util.onError
import app.util.onLoading

class MyDemandsViewModel(
    private val getDemands: GetMyDemandsForTabUseCase,
    private val sdkTagManager: FeedbackTracker,
) : ViewModel() {
    private val tabs: ImmutableList<MyDemandsTab> = persistentListOf(MyDemandsTab.ONGOING, MyDemandsTab.PAST)
    /**
     * Starts on ONGOING, the first entry of tabs.
     */
    private val selectedTab: MutableStateFlow<MyDemandsTab> = MutableStateFlow(tabs.first())
    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    /**
     * Kept so that each new load can cancel the one still running, which stops a slower earlier
     * request from overwriting the newer tab's state.
     */
    private var loadJob: Job? = null

    val tabsList: ImmutableList<MyDemandsTab>
        get() = tabs

    fun observeSelectedTab(): StateFlow<MyDemandsTab> = selectedTab

    fun observeUiState(): StateFlow<UiState> = uiState

    fun sdkTagManager(): FeedbackTracker = sdkTagManager

    init {
        loadRequests(tab = selectedTab.value, showLoader = true)
    }

    fun onTabSelected(tab: MyDemandsTab) {
        selectedTab.value = tab
        // Shows the full loader and forces a reload only when the previous load failed; from a
        // working list, a switch shows ChangeTab instead.
        loadRequests(tab = tab, showLoader = hasError())
        val contentEvent = when (tab) {
            MyDemandsTab.ONGOING -> ContactUsAltetroRefillEvent.MY_DEMANDS_ONGOING
            MyDemandsTab.PAST -> ContactUsAltetroRefillEvent.MY_DEMANDS_PAST
        }
        sdkTagManager.trackWithEvent(contentEvent.value) { trackScreen() }
    }

    private fun EventTracker.trackScreen() {
        configureSolraren { }
        configureMatomo { }
    }

    fun reload() {
        loadRequests(tab = selectedTab.value, showLoader = true)
    }

    private fun hasError(): Boolean {
        return uiState.value is UiState.Error
    }

    private fun loadRequests(
        tab: MyDemandsTab,
        showLoader: Boolean,
    ) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // showLoader doubles as forceReload, so the init block and reload always force a
            // fetch.
            getDemands.loadDemands(isOngoing = tab == MyDemandsTab.ONGOING, forceReload = showLoader)
                .onLoading {
                    uiState.update {
                        if (showLoader) {
                            UiState.Loading
                        } else {
                            UiState.ChangeTab
                        }
                    }
                }
                .onEachData { result -> handleRequestsResult(result) }
                .onError { uiState.update { UiState.Error(false) } }
                .flowOn(Dispatchers.IO)
                .launchIn(this)
        }
    }

    /**
     * A Success becomes Data with an immutable copy of the list, and an Error records whether its
     * exception is a network error.
     */
    private fun handleRequestsResult(result: Result<List<Demand>>): Unit =
        when (result) {
            is Result.Success -> uiState.update { UiState.Data(result.data.toImmutableList()) }
            is Result.Error -> uiState.update { UiState.Error(isNoNetwork = result.exception.isNetworkError) }
        }
}
