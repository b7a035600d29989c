/*
 * Loads the passes matching an operation filter taken from saved state, turns them into ticket
 * items and publishes the screen state through a StateFlow that starts at Loading. Loading begins
 * once at construction, and loadData can be called again to reload. With no filter, nothing is
 * requested and loadData leaves the state unchanged. A success that yields no usable items becomes
 * NoData, while Result.Error values and thrown errors both become Error.
 */
package sav.selectpass

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.model.Operation
import app.card.model.OsType
import app.core.result.CoroutinesDispatcherProvider
import app.resources3.IntegerIds
import app.core.result.isNetworkError
import app.util.isFeatureEnabled
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase
import ticket.items.createTicketItem

internal class SelectPassViewModel(
    context: Context,
    handle: SavedStateHandle,
    private val getDrasaTia: GetDrasaTiaUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Null when the key is absent, in which case loadData does nothing.
     */
    private val mediaTypeFilter = handle.get<Operation>("media_type_filter")
    /**
     * Read once at construction, so a later change to the feature flag only affects a new view
     * model.
     */
    private val isMultiDeviceFFEnabled = context.isFeatureEnabled(featureRes = IntegerIds.multiDeviceFeature)

    private val _stateFlow = MutableStateFlow<SelectPassState>(SelectPassState.Loading)
    /**
     * Read-only view of the state, so only this class can change it.
     */
    val stateFlow: StateFlow<SelectPassState>
        get() = _stateFlow

    init {
        loadData()
    }

    fun setErrorState(error: Result.Error) {
        // Checking the cause here lets the Error state tell network failures apart. Every other
        // failure gives isNoNetwork false.
        val isNoNetwork = error.exception.isNetworkError()
        _stateFlow.update {
            SelectPassState.Error(mediaTypeFilter = mediaTypeFilter, isNoNetwork = isNoNetwork)
        }
    }

    fun setNoDataState() {
        _stateFlow.update {
            SelectPassState.NoData(mediaTypeFilter = mediaTypeFilter)
        }
    }

    /**
     * Each call starts its own collection in viewModelScope, which lasts until the flow completes
     * or the view model is cleared.
     */
    fun loadData() {
        mediaTypeFilter?.let { filter ->
            viewModelScope.launch(dispatcherProvider.computation) {
                getDrasaTia.getDrasaTia(filter)
                    .onLoading {
                        // Every loading emission resets the state to Loading, replacing any list
                        // already shown.
                        _stateFlow.update {
                            SelectPassState.Loading
                        }
                    }
                    .onEachData { dataResult ->
                        when (dataResult) {
                            is Result.Success -> {
                                // For example, with three passes of which only one is on an
                                // Android device, the flag off leaves one candidate and the flag
                                // on keeps all three.
                                val passes = dataResult.data
                                    .run {
                                        // Without multi-device support only passes held on an Android device are listed
                                        if (isMultiDeviceFFEnabled) this
                                        else filter { it.osType is OsType.AndroidDeviceType }
                                    }
                                    .mapNotNull {
                                        // Passes for which createTicketItem returns null are
                                        // dropped, so a non-empty success can still end in NoData.
                                        it.createTicketItem(filter)
                                    }
                                if (passes.isNotEmpty()) {
                                    _stateFlow.update {
                                        SelectPassState.Data(items = passes.toImmutableList())
                                    }
                                } else {
                                    setNoDataState()
                                }
                            }
                            is Result.Error -> setErrorState(dataResult)
                        }
                    }
                    .onError {
                        // Thrown errors always report isNoNetwork as false; only Result.Error
                        // values are checked for a network cause.
                        _stateFlow.update {
                            // filter is the non-null mediaTypeFilter, so this matches what
                            // setErrorState would report apart from the network flag.
                            SelectPassState.Error(mediaTypeFilter = filter, isNoNetwork = false)
                        }
                    }
                    .flowOn(dispatcherProvider.io)
                    .launchIn(this)
            }
        }
    }
}
