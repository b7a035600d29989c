/*
 * Drives a card recovery screen: for the card id in saved state it asks for a support operation,
 * writes that operation and reports progress as RecoveryState. Actions pass through a replayed
 * shared flow that is combined with the card id. flatMapLatest runs one chain at a time and
 * cancels the older one. One chain fetches the operation first; the other reuses an operation
 * already pending for the session's request type. Both chains end in the same write step, which
 * emits Success or a WritingRestoration error.
 */
package elviria.recovery.saveddevice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import logging.Logger2
import app.mobility.support.SupportContact
import app.pending.PendingOperation
import app.ticketing.error.toPaymentFailure
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase

internal class ElviRiaRecoverySavedDeviceViewModel(
    private val requestRecovery: CardSupportDelegate,
    private val writeOffer: SelreVikUseCase,
    private val getPending: PendingOperationUseCase,
    savedStateHandle: SavedStateHandle,
    dispatcherProvider: CoroutinesDispatcherProvider,
    delegate: WatchCompanionSession,
) : ViewModel(), WatchCompanionSession by delegate {


    /**
     * replay = 1 keeps the last action, so a collector that starts late still receives it and
     * runs that step.
     */
    private val pendingEvents: MutableSharedFlow<RecoveryAction> = MutableSharedFlow(replay = 1)

    init {
        // Queued before anything collects; the replay slot holds it until recoveryFlow starts, and
        // SharingStarted.Lazily delays that start until the first subscriber.
        pendingEvents.tryEmit(RecoveryAction.RequestRecovery)
    }

    /**
     * A new card id or a new action restarts the chain, and flatMapLatest cancels any request
     * still in progress. A state flow never repeats a value, so an unchanged id does not restart it;
     * without a card id nothing is requested.
     */
    val recoveryFlow: StateFlow<RecoveryState> = savedStateHandle.getStateFlow<String?>("support_card_id", null)
        .filterNotNull()
        .combine(pendingEvents) { cardId, action -> cardId to action }
        .flatMapLatest { (cardId, action) ->
            when (action) {
                RecoveryAction.RequestRecovery -> requestRecoveryThenWriteFlow(cardId)
                RecoveryAction.WriteRestoration -> getPendingThenWriteFlow()
            }
        }
        .flowOn(dispatcherProvider.computation)
        .stateIn(viewModelScope, SharingStarted.Lazily, RecoveryState.Loading)

    /**
     * On success the write step emits into this same flow, so a collector sees Loading, then
     * Loading again, then Success or an error.
     */
    private fun requestRecoveryThenWriteFlow(cardId: String) = flow {
        emit(RecoveryState.Loading)
        when (val result = requestRecovery.fetchSupportOperation(
            cardId = cardId,
            supportTarget = SupportContact.PHONE,
        )) {
            is Result.Success -> writeRestorationOperation(result.data)
            is Result.Error -> {
                // Exceptions that are not UgapException become null here and reach
                // toPaymentFailure as a null receiver.
                val exception = (result.exception as? UgapException).toPaymentFailure()
                emit(RecoveryState.RecoveryError.RequestingRecovery(exception, cardId))
            }
        }
    }

    private fun getPendingThenWriteFlow() = flow {
        // A pending operation that is not of the expected data type turns into a failure
        val pendingOperationData = getPending.getPendingOperationWithRetry(pendingRequest.type).run {
            if (this is Result.Success) {
                try {
                    // Any other PendingOperation subtype makes this cast throw; the exception is
                    // logged and becomes an Error, which ends in a WritingRestoration state.
                    Result.Success(data as PendingOperation.Pending)
                } catch (e: Exception) {
                    Logger2.error(e)
                    Result.Error(e)
                }
            } else this as Result.Error
        }

        when (pendingOperationData) {
            is Result.Success -> writeRestorationOperation(pendingOperationData.data)
            is Result.Error -> {
                val exception = (pendingOperationData.exception as? UgapException).toPaymentFailure()
                emit(RecoveryState.RecoveryError.WritingRestoration(exception))
            }
        }
    }

    /**
     * Both chains share this step; as an extension on the collector it emits straight into
     * whichever flow calls it.
     */
    private suspend fun FlowCollector<RecoveryState>.writeRestorationOperation(pendingOperationData: PendingOperation.Pending) {
        emit(RecoveryState.Loading)
        // The request type from the delegated session is used both here and for the pending
        // lookup.
        val ticketOperation = writeOffer(
            operationId = pendingOperationData.operationId,
            supportType = pendingRequest.type,
        )
        when (ticketOperation) {
            is Result.Success -> emit(RecoveryState.Success)
            is Result.Error -> emit(RecoveryState.RecoveryError.WritingRestoration((ticketOperation.exception as? UgapException).toPaymentFailure()))
        }
    }

    /**
     * A shared flow passes repeated values on, so sending this again restarts the fetch even when
     * the last action was the same.
     */
    internal fun sendRecoveryRequested() {
        pendingEvents.tryEmit(RecoveryAction.RequestRecovery)
    }

    /**
     * Skips the fetch: the chain in progress is cancelled, and only the pending operation is
     * looked up and written.
     */
    internal fun sendRecoveryCancelled() {
        pendingEvents.tryEmit(RecoveryAction.WriteRestoration)
    }
}
