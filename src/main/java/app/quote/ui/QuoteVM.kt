/*
 * A view model that chooses one of three quote fetchers by the saved "ARGS_CONTEXT" argument and
 * collects the flow that fetcher returns. Successful quotes and errors go into two separate state
 * flows that the screen observes. Each fetchElements call cancels the previous fetch job before
 * launching a new one, so one collection feeds those states at a time. A loading LiveData is
 * shared with the action handler when an action is clicked.
 */
package app.quote.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.Action
import app.bottombar.NavFragment
import handlers.ActionHandler
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import talnotor.quote.FetchFreeFloatingVehicleQuoteInfo
import talnotor.quote.FetchGenericVehicleQuoteInfo
import talnotor.quote.FetchTalnotorQuoteInfo
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class QuoteVM(
    private val appNetworkManager: AppNetworkManager,
    private val savedStateHandle: SavedStateHandle,
    private val fetchTalnotorQuoteInfo: FetchTalnotorQuoteInfo,
    private val fetchGenericVehicleQuoteInfo: FetchGenericVehicleQuoteInfo,
    private val fetchFreeFloatingVehicleQuoteInfo: FetchFreeFloatingVehicleQuoteInfo,
    private val actionInterop: ActionHandler
) : ViewModel() {

    /**
     * Cancelling this job also stops the collection started by launchIn(this), because that
     * collection runs as a child of this job.
     */
    private var fetchJob: Job? = null
    /**
     * Starts as a success with an empty title and no items, so observers have a value before any
     * fetch emits.
     */
    private val elementsState =
        MutableStateFlow<Result<QuoteData>>(Result.success(QuoteData(title = "", items = emptyList())))
    /**
     * Null means there is no current error.
     */
    private val errorState = MutableStateFlow<Result.Error?>(null)
    /**
     * Lent to the action handler as its loader.
     */
    private val loading = MutableLiveData(false)

    fun getLoadingLiveData(): LiveData<Boolean> = loading

    fun getOperatorBrands(): ImmutableMap<String, AppNetwork.Operator> {
        return appNetworkManager.network.brands.toImmutableMap()
    }

    fun getErrorLiveData(): StateFlow<Result.Error?> = errorState

    /**
     * Returns the same elementsState on every call and fills it later from the coroutine. An
     * unknown or missing context type yields a "Not implemented yet" placeholder instead of a
     * fetch.
     */
    fun fetchElements(context: Context): StateFlow<Result<QuoteData>> {

        val contextType = savedStateHandle.get<String>("ARGS_CONTEXT")

        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val result = when (contextType) {
                "FreeFloatingVehicle" -> {
                    // The vehicle id is required for this context, and a missing one throws inside
                    // the coroutine; the operator id may be null.
                    val vehicleId = savedStateHandle.get<String>("ARGS_VEHICLE_ID")!!
                    val operatorId = savedStateHandle.get<String>("ARGS_OPERATOR_ID")
                    // Entries that are not Action are dropped, and a missing list stays null.
                    val actions = savedStateHandle.get<List<Any?>?>("ARGS_PARCELIZED_ACTIONS")
                        ?.filterIsInstance<Action>()
                    fetchFreeFloatingVehicleQuoteInfo.fetch(vehicleId, operatorId, actions, context)
                }
                "GenericVehicle" -> {
                    val vehicleId = savedStateHandle.get<String>("ARGS_VEHICLE_ID")!!
                    val operatorId = savedStateHandle.get<String>("ARGS_OPERATOR_ID")
                    val actions = savedStateHandle.get<List<Any?>?>("ARGS_PARCELIZED_ACTIONS")
                        ?.filterIsInstance<Action>()
                    fetchGenericVehicleQuoteInfo.fetch(vehicleId, operatorId, actions, context)
                }
                "Talnotor" -> {
                    // The dock and station ids are both required here, while the operator id may
                    // be null.
                    val dockId = savedStateHandle.get<String>("ARGS_DOCK_ID")!!
                    val stationId = savedStateHandle.get<String>("ARGS_STATION_ID")!!
                    val operatorId = savedStateHandle.get<String>("ARGS_OPERATOR_ID")
                    fetchTalnotorQuoteInfo.fetch(dockId, stationId, operatorId, context)
                }
                else -> flowOf(
                    Result.Success(
                        QuoteData(
                            title = "Not implemented yet",
                            items = emptyList()
                        )
                    )
                )
            }
            // An error leaves elementsState untouched, so the last good quote stays shown. For
            // example, the sequence Success A, Error, Success B gives elements A with the error
            // set, then elements B with the error cleared.
            result
                .onEach { result ->
                    // A success replaces the elements and clears the error; a failure only sets the error
                    if (result is Result.Success) {
                        elementsState.value = result
                        errorState.value = null
                    } else if (result is Result.Error) {
                        errorState.value = result
                    }
                }
                .launchIn(this)
        }

        return elementsState
    }

    fun onActionClicked(action: Action, fragment: NavFragment) {
        // Runs in viewModelScope, and the handler can update the shared loading LiveData through
        // loader.
        viewModelScope.launch {
            actionInterop.handleAction(action, fragment, loader = loading)
        }
    }
}
