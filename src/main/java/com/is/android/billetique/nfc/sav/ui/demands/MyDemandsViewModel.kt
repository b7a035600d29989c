/*
 * Holds the demands screen's selected tab and list state as StateFlows and loads that tab's
 * demands through the use case. Each load cancels the one before it, so results from an earlier
 * tab cannot reach the state. Loading, data and error events each replace the whole state object.
 * Loads start at creation, on each tab change and after a demand update. Creation and updates
 * force a reload, while a tab change forces one only after an error.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calberio.core.utilities.result.branch
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.domain.GetMyDemandsForTabUseCase
import app.util.onEachData
import app.util.onError
import app.util.onLoading

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

internal class MyDemandsViewModel(
    private val getDemands: GetMyDemandsForTabUseCase,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    val tabs: PersistentList<MyDemandsTab> = persistentListOf(
        MyDemandsTab.ONGOING,
        MyDemandsTab.PAST
    )

    private var _activeTab = MutableStateFlow(MyDemandsTab.ONGOING)
    val activeTab: StateFlow<MyDemandsTab>
        get() = _activeTab

    private val _viewState = MutableStateFlow(MyDemandsState(isLoading = true))
    val viewState: StateFlow<MyDemandsState>
        get() = _viewState

    /**
     * Keeps the running collection so the next load can cancel it before starting its own.
     */
    private var loadJob: Job? = null

    init {
        loadRequests(_activeTab.value, true)
    }

    fun changeTab(newTab: MyDemandsTab) {
        _activeTab.value = newTab
        // Forces a reload only when the current state is an error, so switching tabs after a
        // failure fetches again; otherwise the use case receives false.
        loadRequests(newTab, _viewState.value.error)
    }

    private fun loadRequests(loadTab: MyDemandsTab, forceReload: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Passes true for ONGOING and false for PAST, followed by the force flag.
            getDemands(loadTab == MyDemandsTab.ONGOING, forceReload)
                .onLoading { _viewState.value = MyDemandsState(isLoading = true) }
                .onEachData {
                    // An error carried inside an emitted result sets the same error state as a
                    // failure of the flow itself.
                    it.branch(
                        onSuccess = { requests ->
                            _viewState.value = MyDemandsState(items = requests.toImmutableList())
                        },
                        onError = { _viewState.value = MyDemandsState(error = true) }
                    )
                }
                .onError {
                    _viewState.value = MyDemandsState(error = true)
                }.flowOn(Dispatchers.IO)
                .launchIn(this)
        }
    }

    /**
     * Reloads the active tab with force so a changed demand appears in the list.
     */
    fun onDemandUpdated() {
        loadRequests(_activeTab.value, true)
    }
}
