/*
 * Loads the services list from a flow of store read responses and publishes it, a loading flag,
 * error events and a selected-provider event through LiveData. getProviders starts collection on
 * the main dispatcher, and ProvidersCollector turns each emission into LiveData updates. After
 * each successful list, the provider id read from SavedStateHandle is looked up among the
 * providers nested in groups. Once it matches, the id is cleared from both the field and the saved
 * state, so later emissions and a recreated view model do not select it again. onServiceAction
 * forwards actions to the optional handler with a context taken from the saved call context.
 */
package com.app.idfm.maas.ui.services

import handlers.ActionHandler
import handlers.toActionType
import app.context.ActionContext
import com.calberio.core.data.actions.CallContext
import app.alerts3.AlertDialogs
import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bottombar.NavFragment
import com.calberio.core.utilities.result.Result
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.featureflag.FeatureFlagService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.action.Action
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class IdfmServicesViewModel(
    private val handle: SavedStateHandle,
    val sdkTagManager: FeedbackTracker,
    val paulAlerts: AlertDialogs,
    private val actionInterop: ActionHandler?,
    private val providers: GetIdfmProvidersUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val featureFlagSource: FeatureFlagService
) : ViewModel() {

    /**
     * Read from the "provider" key; a var because postPendingProvider sets it to null after the
     * first match.
     */
    private var pendingProviderId = handle.get<String>("provider")

    /**
     * Kept as the raw saved string and converted only when an action is handled.
     */
    private val callContext = handle.get<String>("callContext")

    /**
     * Set only through markConsumed and never reset in this class.
     */
    var consumed = false
        private set

    private val _services = MutableLiveData<List<ServiceListItem>>()
    val services: LiveData<List<ServiceListItem>>
        get() = _services

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _selectedProvider = MutableLiveData<Event2<ServiceListItem.ProviderItem>>()
    val selectedProvider: LiveData<Event2<ServiceListItem.ProviderItem>>
        get() = _selectedProvider

    private val _error = MutableLiveData<Event2<Throwable>>()
    val error: LiveData<Event2<Throwable>>
        get() = _error

    /**
     * Each call launches a new collection, so two calls leave two collectors writing the same
     * LiveData.
     */
    fun getProviders() {
        // On the main dispatcher: ProvidersCollector sets LiveData values, which only the main
        // thread may do.
        viewModelScope.launch(dispatcherProvider.main) {
            providers().collect(ProvidersCollector())
        }
    }

    fun onServiceAction(action: Action, fragment: NavFragment) {
        // Falls back to SERVICES whenever the chain yields null, including when no call context
        // was saved.
        val actionType = CallContext.valueOfOrNull(callContext)?.toActionType() ?: ActionContext.SERVICES
        // With no handler injected, the action is dropped and nothing happens.
        actionInterop?.handleAction(action, fragment, actionType)
    }

    fun markConsumed() {
        consumed = true
    }

    // Publishes the provider requested through the saved state once, then forgets it.
    private fun postPendingProvider(providers: List<ServiceListItem.ProviderItem>) {
        pendingProviderId?.let {
            // Matches ignoring case, so a saved "ABC" selects the provider with id "abc"; with no
            // match, return@let keeps the id pending for a later emission.
            val found = providers.find { item -> item.id.equals(it, ignoreCase = true) } ?: return@let
            _selectedProvider.value = Event2(found)
            pendingProviderId = null
            // Clearing the saved-state key as well stops the selection from being replayed after
            // process recreation.
            handle["provider"] = null
        }
    }

    private inner class ProvidersCollector : FlowCollector<StoreReadResponse<Result<List<ServiceListItem>>>> {
        override suspend fun emit(value: StoreReadResponse<Result<List<ServiceListItem>>>) {
            handleState(value)
        }

        private suspend fun handleState(value: StoreReadResponse<Result<List<ServiceListItem>>>) {
            // Loading sets the flag to true, and every other branch sets it back to false.
            when (value) {
                is StoreReadResponse.Loading -> _loading.value = true
                is StoreReadResponse.Data ->
                    when (val result = value.value) {
                        is Result.Success -> {
                            _loading.value = false
                            _services.value = result.data
                            // Only providers inside Group items are searched; ProviderItem entries
                            // at the top level of the list are never matched.
                            postPendingProvider(result.data.filterIsInstance<ServiceListItem.Group>().flatMap { it.providers })
                        }
                        is Result.Error -> {
                            _loading.value = false
                            // A Data response that wraps a failure reports its own exception,
                            // unlike the Error branch below.
                            _error.value = Event2(result.exception)
                        }
                    }
                is StoreReadResponse.Error, is StoreReadResponse.NoNewData -> {
                    _loading.value = false
                    // Error and NoNewData both report a bare Throwable with no message, so
                    // observers cannot tell them apart.
                    _error.value = Event2(Throwable())
                }
            }
        }
    }
}
