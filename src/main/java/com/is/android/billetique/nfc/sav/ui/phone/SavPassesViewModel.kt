/*
 * Loads the passes for the filter read from saved state and exposes them as one state flow plus a
 * leave-screen event. Construction starts loadData, which collects the getDrasaTia flow on the IO
 * dispatcher and turns each result into a new SavPassesState. Empty or failed results go to
 * handleNoData or handleError, which either publish a state or ask the screen to close, depending
 * on the filter.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.branch
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.domain.GetDrasaTiaUseCase
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.toPasseItem
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class SavPassesViewModel(
    handle: SavedStateHandle,
    private val getDrasaTia: GetDrasaTiaUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Read from the "media_type_filter" key; when absent, loadData launches nothing and state
     * keeps its initial loading value.
     */
    internal val mediaTypeFilter: MediaTypeFilter? = handle["media_type_filter"]
    /**
     * Starts in loading so the screen shows progress before the first emission; every update
     * replaces the whole state.
     */
    internal val _state = MutableStateFlow(SavPassesState(loading = true))
    private val _leaveSavPassesScreenEvent = MutableLiveData<Event<Unit>>()

    val state: StateFlow<SavPassesState> get() = _state

    val leaveSavPassesScreenEvent: LiveData<Event<Unit>> get() = _leaveSavPassesScreenEvent

    init {
        loadData()
    }

    fun loadData() {
        mediaTypeFilter?.let { filter ->
            viewModelScope.launch {
                // The operators below sit upstream of flowOn, so their lambdas run on the IO
                // dispatcher; launchIn ties collection to viewModelScope.
                getDrasaTia.invoke(filter)
                    .onLoading {
                        _state.value = SavPassesState(loading = true)
                    }
                    .onEachData {
                        it.branch(
                            success = { mediaName ->
                                val passes = mediaName.mapNotNull { item ->
                                    item.toPasseItem(filter)
                                }

                                if (passes.isNotEmpty()) {
                                    _state.value =
                                        SavPassesState(items = passes.toImmutableList())
                                } else {
                                    handleNoData()
                                }
                            },
                            error = { handleError() }
                        )
                    }
                    .onError {
                        // A failure of the flow itself always shows the error state, unlike a
                        // failed result, which goes through handleError.
                        _state.value = SavPassesState(error = true)
                    }
                    .flowOn(dispatcherProvider.io).launchIn(this)
            }
        }
    }

    internal fun handleNoData() {
        when (mediaTypeFilter) {
            // For these two filters an empty result closes the screen; postValue is used because
            // this runs on the IO dispatcher.
            MediaTypeFilter.BACKUP_RECOVERY, MediaTypeFilter.LOST_STOLEN -> _leaveSavPassesScreenEvent.postValue(Event(Unit))
            else -> _state.value = SavPassesState(items = persistentListOf())
        }
    }

    internal fun handleError() {
        when (mediaTypeFilter) {
            // Only LOST_STOLEN closes the screen on a failed result; other filters show the error
            // state.
            MediaTypeFilter.LOST_STOLEN -> _leaveSavPassesScreenEvent.postValue(Event(Unit))
            else -> _state.value = SavPassesState(error = true)
        }
    }
}
