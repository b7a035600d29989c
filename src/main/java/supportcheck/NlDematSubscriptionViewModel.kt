/*
 * Turns refresh signals into subscription screen states. Each refreshTrigger value starts a fetch
 * that emits loading, then either an error, a pending-operation block or the mapped contracts.
 * transformLatest cancels any fetch still running when a newer trigger value arrives.
 */
package supportcheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import ticket.items.filterToItem

class NlDematSubscriptionViewModel(
    private val hasPendingOperation: HasPendingOperationUseCase,
    private val getOfferUseCase: WatchDelegateWrapper,
    private val getContractsUseCase: GetSupportUseCase,
    private val initDelegate: WatchCompanionSession,
    val sdkTagManager: FeedbackTracker,
    dispatcher: CoroutinesDispatcherProvider,
) : ViewModel(), WatchCompanionSession by initDelegate {

    /**
     * A StateFlow ignores a value equal to its current one, so a refresh must set a new timestamp
     * to restart the fetch.
     */
    private val refreshTrigger = MutableStateFlow(System.currentTimeMillis())

    /**
     * After the last collector leaves, the upstream stops 5 s later; a later collector first gets
     * the last held state, then a full refetch. The fetch runs on dispatcher.computation.
     */
    val uiState: StateFlow<SubscriptionState> = refreshTrigger
        .transformLatest {
            emitAll(fetchDataFlow())
        }
        .flowOn(dispatcher.computation)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = SubscriptionState.LoadingState
        )

    private fun fetchDataFlow(): Flow<SubscriptionState> = flow {
        // This is emitted on every fetch, so a refresh shows loading again after an earlier ready
        // state.
        emit(SubscriptionState.LoadingState)

        val hasPendingOp = when (val pendingResult = hasPendingOperation.invoke(
            supportType = pendingRequest.type,
            offerType = OfferType.SALES_AND_SUBSCRIPTION
        )) {
            is Result.Success -> pendingResult.data
            is Result.Error -> {
                // A failed pending check ends the fetch here, so contracts are never requested.
                emit(SubscriptionState.LoadErrorState)
                return@flow
            }
        }

        // A pending operation takes precedence and skips the contract request.
        if (hasPendingOp) {
            emit(SubscriptionState.PendingOperationState)
            return@flow
        }

        // A failed contracts request still yields a ready state with an empty list
        val contractsContent = getContractsUseCase(pendingRequest.type)

        val contracts = (contractsContent).getOrNull()
        // Null contracts or null selectedContracts both give an empty list; otherwise each
        // contract is mapped in order.
        val subscriptions= contracts?.selectedContracts?.map { filterToItem(it) } ?: emptyList()
        emit(SubscriptionState.ReadyState(subscriptions))

    }

}
