/*
 * Holds the screen state for a two-tab list of passes, devices and backups. Each load maps the
 * active tab to a media filter, collects the use case's flow and publishes three things: loading,
 * content or error state, the mapped items, and whether the current device is linked. A forced
 * load starts at construction, a tab change starts an unforced load, and reloadData forces again.
 * Each load cancels the previous job, so the shared state flows are written only by the latest
 * load.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.branch
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.errors.SisAccountNotExist
import com.`is`.android.billetique.nfc.domain.GetDrasaTiaUseCase
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.models.passes.toPasseItem
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DrasaTiaViewModel(
    private val getDrasaTia: GetDrasaTiaUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    delegate: InitStatusDelegate,
) : ViewModel(),
    InitStatusDelegate by delegate {

    /**
     * Tab order for the UI; DEVICES is also the initial active tab.
     */
    val tabs = persistentListOf(DrasaTiaTab.DEVICES, DrasaTiaTab.BACKUPS)

    private val _activeTab = MutableStateFlow(DrasaTiaTab.DEVICES)
    val activeTab: StateFlow<DrasaTiaTab> get() = _activeTab

    private val _viewState = MutableStateFlow(DrasaTiaState(isLoading = true))
    val viewState: StateFlow<DrasaTiaState> get() = _viewState

    private val _passesItem: MutableStateFlow<ImmutableList<MediaTypeItem>> =
        MutableStateFlow(persistentListOf())
    val passesItem: StateFlow<ImmutableList<MediaTypeItem>> get() = _passesItem

    /**
     * Stays NOT_INIT until a successful load computes it, and a failed load leaves the previous
     * value in place.
     */
    private val _isCurrentDeviceLinked = MutableStateFlow(DeviceLinkState.NOT_INIT)
    val isCurrentDeviceLinked = _isCurrentDeviceLinked.asStateFlow()

    /**
     * Keeps the running load so that the next call to loadData can cancel it.
     */
    private var loadJob: Job? = null

    init {
        loadData(true)
    }

    /**
     * The tab is set before loading because loadData reads activeTab to choose the filter.
     */
    fun changeTab(newTab: DrasaTiaTab) {
        _activeTab.value = newTab
        loadData(forceLoad = false)
    }

    @Suppress("NestedBlockDepth")
    private fun loadData(forceLoad: Boolean) {
        // Loading is published at once, so the old tab's content is not shown while the new load
        // starts.
        _viewState.value = DrasaTiaState(isLoading = true)
        // Cancelling the job also cancels the flow started inside it by launchIn(this), so a stale
        // tab's results cannot overwrite the new state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val mediaTypeFilter = when (activeTab.value) {
                DrasaTiaTab.DEVICES -> MediaTypeFilter.MY_DEVICES
                DrasaTiaTab.BACKUPS -> MediaTypeFilter.BACKUPS
            }
            getDrasaTia(mediaTypeFilter, forceLoad)
                .onLoading { _viewState.value = DrasaTiaState(isLoading = true) }
                .onEachData {
                    it.branch(
                        success = { medias ->
                            _passesItem.value = medias.mapNotNull {
                                // Entries that toPasseItem maps to null are dropped from the list.
                                it.toPasseItem(mediaTypeFilter)
                            }.toImmutableList()
                            _isCurrentDeviceLinked.value =
                                if (!hasInitializedSupport()) {
                                    DeviceLinkState.NOT_INIT
                                } else if (passesItem.value.any { item -> item is DeviceItem && item.isCurrentDevice }) {
                                    DeviceLinkState.LINKED
                                } else {
                                    DeviceLinkState.NOT_LINKED
                                }
                            _viewState.value = DrasaTiaState(isContent = true)
                        },
                        failure = { throwable ->
                            // A missing account is shown as an empty list, not as an error
                            if (throwable.exception is SisAccountNotExist) {
                                _passesItem.value = persistentListOf()
                                _viewState.update { DrasaTiaState(isContent = true) }
                            } else {
                                // Other failures keep the previous _passesItem list.
                                _viewState.value = DrasaTiaState(isError = true)
                            }
                        },
                    )
                }
                .onError { _viewState.value = DrasaTiaState(isError = true) }
                .flowOn(dispatcherProvider.io)
                .launchIn(this)
        }
    }

    /**
     * Forces a fresh load for the tab that is currently active.
     */
    fun reloadData() {
        loadData(true)
    }
}
