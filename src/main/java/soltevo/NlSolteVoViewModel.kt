/*
 * Builds the support-check screen state by combining a subscriptions fetch, the session's
 * initialization, a pending-operation check, contract-derived actions and a card id. A timestamp
 * flow triggers each load: every new value restarts fetchState through transformLatest, which
 * emits Loading first. stateIn shares one load among all collectors and starts them in Loading.
 * The class also exposes a subscription address chosen by environment.
 */
package soltevo

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.core.utilities.result.isFailure
import app.core.result.CoroutinesDispatcherProvider
import environment.AppEnvironment
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import nl.melberio.SubscriptionLoader
import app.companion.WatchCompanionSession as CompanionSession
import supportcheck.SupportCheckState
import ticket.items.filterToItem
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase

/**
 * Implements CompanionSession by forwarding its calls to initDelegate.
 */
internal class NlSolteVoViewModel(
    private val hasPendingOperation: HasPendingOperationUseCase,
    private val getContractsUseCase: GetSupportUseCase,
    private val getMobilitySupportsUseCase: SubscriptionLoader,
    private val initDelegate: CompanionSession,
    private val getCardId: CardIdUseCase,
    val sdkTagManager: FeedbackTracker,
    dispatcher: CoroutinesDispatcherProvider,
    environments: AppEnvironment
) : ViewModel(), CompanionSession by initDelegate {

    /**
     * Resolved once on first access; environments other than INT4, PPROD and PROD use the REC address.
     */
    val url: String by lazy {
        when (environments) {
            AppEnvironment.INT4 -> "https://int.mon-espace.transit.example/mon-telephone/liberte-plus/souscription"
            AppEnvironment.PPROD -> "https://pprod.mon-espace.transit.example/mon-telephone/liberte-plus/souscription"
            AppEnvironment.PROD -> "https://mon-espace.transit.example/mon-telephone/liberte-plus/souscription"
            else -> "https://rec.mon-espace.transit.example/mon-telephone/liberte-plus/souscription"
        }
    }

    private val refreshHandler = MutableStateFlow(System.currentTimeMillis()) // used to trigger a refresh of the state
    val state: StateFlow<SupportCheckState> = refreshHandler
        .transformLatest {
            emit(SupportCheckState.Loading)
            emit(fetchState())
        }
        .flowOn(dispatcher.computation)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(TIMEOUT_IN_MILLIS), SupportCheckState.Loading)

    /**
     * Returns a single final state. The subscriptions result feeds every branch, and a failed
     * fetch is passed as the last Result argument instead of stopping the load.
     */
    internal suspend fun fetchState(): SupportCheckState {
        val onlineStatus = getMobilitySupportsUseCase.fetchSubscriptions()
        // Takes the first support whose type equals "1_2". It is null when the list has none or
        // the fetch failed, which makes the card id null further on.
        val selectedMobilitySupport = onlineStatus.getOrNull()?.find { it.type == "1_2" }
        // Before initialization only the subscriptions outcome matters. An error yields
        // DematAndApiError. Any other outcome yields a Result with the second flag false, no card
        // id from getCardId and no actions.
        if (!isInitialized()) {
            return if (onlineStatus is Result.Error) {
                SupportCheckState.Outcome.DematAndApiError
            } else {
                SupportCheckState.Outcome.Result(
                    true,
                    false,
                    selectedMobilitySupport?.cardId,
                    null,
                    persistentListOf(),
                    onlineStatus.isFailure()
                )
            }
        }
        // simply ignore errors in that case assuming no current operation
        val pendingResult = hasPendingOperation(pendingRequest.type)
        val result = if (pendingResult is Result.Error) false else (pendingResult as Result.Success).data
        // A pending operation takes precedence, so the contracts and card id calls are skipped.
        if (result) return SupportCheckState.PendingOperation

        val contractsApi = getContractsUseCase(pendingRequest.type)
        // A contracts error leaves the screen without actions rather than failing the whole state.
        val buttonActions = if (contractsApi is Result.Error) {
            persistentListOf()
        } else {
            (contractsApi as Result.Success).data.selectedContracts.map { filterToItem(it) }.toPersistentList()
        }
        // Here the first flag is true only when a "1_2" support was found.
        return SupportCheckState.Outcome.Result(
            selectedMobilitySupport != null,
            true,
            selectedMobilitySupport?.cardId,
            getCardId.getCardId(pendingRequest.type),
            buttonActions,
            onlineStatus.isFailure()
        )
    }

    /**
     * MutableStateFlow ignores a value equal to its current one, so the new timestamp has to
     * differ for a reload to happen.
     */
    fun refresh() {
        // A new value restarts the state's collection, which loads it again.
        refreshHandler.value = System.currentTimeMillis()
    }

    private companion object {
        /**
         * How long the state flow stays active after its last subscriber is gone.
         */
        private const val TIMEOUT_IN_MILLIS = 5000L
    }

}
