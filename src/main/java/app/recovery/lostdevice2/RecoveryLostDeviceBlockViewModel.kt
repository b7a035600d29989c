/*
 * Drives the lost-device recovery screen by reading a support card id from saved state, loading
 * that pass, and then either blacklisting the device at once or showing a message. Two sources
 * feed uiState: supportFlow, which restarts for each new id, and mutableState, which each step
 * function overwrites as work moves from blacklisting to requesting recovery to writing the
 * operation. Blacklisting with restore leads to a recovery request, and a successful request leads
 * to the write. startPendingWrite skips ahead to the write using an operation that is already
 * pending. Every step launches its own coroutine on the computation dispatcher, and every error
 * ends in a FailedState built from the exception mapped through toPaymentFailure.
 */
package app.recovery.lostdevice2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportContact
import app.refund.model.RestoreMode
import app.refund.model.toSupportDeviceData
import app.ticketing.error.toPaymentFailure
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason as BlacklistReason
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import app.pending.PendingOperation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.sendBlacklistRequest

/**
 * ViewModel for handling lost devices in the recovery flow.
 * Manages blacklisting of the card and requesting support recovery operations.
 */
internal class RecoveryLostDeviceBlockViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSupportDetail: GetPassDetailUseCase,
    private val blackList: BlacklistRequestUseCase,
    private val requestRecovery: CardSupportDelegate,
    private val writeOffer: SelreVikUseCase,
    private val getPending: PendingOperationUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession,
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Null values under "support_card_id" are dropped, so with no id this flow never emits and
     * uiState rests on mutableState's initial error. transformLatest cancels an unfinished load
     * when a new id arrives.
     */
    private val supportFlow: Flow<RestoreState> =
        savedStateHandle.getStateFlow<String?>("support_card_id", null)
            .filterNotNull()
            .transformLatest { supportId ->
                emit(RestoreState.LoadingPassDetail(supportId))
                when (val result = getSupportDetail.getPassDetail(supportId, true)) {
                    is Result.Success -> {
                        // Automatic blacklisting needs every ticket to be saveable. all() is true
                        // on an empty list, so a support with no tickets goes straight to
                        // blacklisting with restore.
                        val support = result.data.toSupportDeviceData(RestoreMode.RESTORE_DEVICE)
                        val tickets = support.tickets
                        val canRestoreAllTickets = tickets.all { it.isSaveable }
                        if (canRestoreAllTickets) {
                            // This launches a separate coroutine that reports only through
                            // mutableState, so the remaining progress never passes through
                            // supportFlow.
                            blacklistDevice(
                                supportId = support.supportNumber,
                                shouldRestoreTickets = true,
                            )
                        } else {
                            // Nothing is blacklisted on this path until one of the public
                            // blacklist methods is called.
                            emit(RestoreState.ShowMessage(support))
                        }
                    }
                    is Result.Error -> {
                        emit(RestoreState.ErrorRetrievingSupportDetail)
                    }
                }
            }

    /**
     * Seeded from the same saved key: LoadingPassDetail(id) when an id is present,
     * ErrorRetrievingSupportDetail when none is.
     */
    private val mutableState =
        MutableStateFlow(loadSupportFromState(savedStateHandle))
    /**
     * Eagerly starts collecting when the ViewModel is created, so the pass load runs even with no
     * subscriber. Whichever source emits last wins; for example, LoadingPassDetail from
     * supportFlow is replaced by Blacklisting from mutableState.
     */
    val uiState: StateFlow<RestoreState> =
        merge(supportFlow, mutableState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, mutableState.value)

    /**
     * Fetches the pending operation and then writes the restoration to the device.
     */
    internal fun startPendingWrite() {
        getPendingThenWrite()
    }

    /**
     * Initiates the blacklisting process for the card.
     *
     * @param cardId The card identifier.
     * @param hasRestorableTicket If true, request recovery (and total blacklist). If false,
     * perform only lost/found blacklisting.
     */
    internal fun blacklistAndRestoreCard(cardId: String, hasRestorableTicket: Boolean) {
        // Same path as blacklistAndRestoreTickets. The flag picks the TERMINATION reason plus
        // recovery, or the LOST reason alone.
        blacklistDevice(cardId, hasRestorableTicket)
    }

    /**
     * Requests support recovery (restoration) for the specified card identifier.
     */
    internal fun requestRecoveryForCard(cardId: String) {
        // Skips blacklisting and goes straight to requesting the recovery operation and writing
        // it, as a retry after a FailedState.RequestingRecovery would need.
        requestRecoveryThenWrite(cardId)
    }

    /**
     * Initiates the blacklisting process for the card.
     *
     * Depending on [shouldRestoreTickets], this either:
     * - performs a total blacklist (TERMINATION) and then requests recovery, or
     * - performs a lost/found blacklist (LOST) and shows success.
     *
     * @param cardId The card identifier.
     * @param shouldRestoreTickets Whether to restore (recover) tickets after blacklisting.
     */
    internal fun blacklistAndRestoreTickets(cardId: String, shouldRestoreTickets: Boolean) {
        blacklistDevice(cardId, shouldRestoreTickets)
    }

    /**
     * Reads the key only once, at construction. Later changes to the key reach uiState through
     * supportFlow alone.
     */
    private fun loadSupportFromState(savedStateHandle: SavedStateHandle): RestoreState {
        val supportId = savedStateHandle.get<String>("support_card_id")
        return if (supportId == null) {
            RestoreState.ErrorRetrievingSupportDetail
        } else {
            RestoreState.LoadingPassDetail(supportId)
        }
    }

    private fun getPendingThenWrite() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Only a data pending operation can be written; anything else becomes a failure
            val pendingResult = when (
                val result = getPending.getPendingOperationWithRetry(pendingRequest.type)
            ) {
                is Result.Error -> result
                is Result.Success -> try {
                    // The cast throws when the operation is not Pending. Catching it turns that
                    // case into a Result.Error, so it takes the same failure path as a failed
                    // fetch.
                    Result.Success(result.data as PendingOperation.Pending)
                } catch (e: Exception) {
                    Logger2.error(e)
                    Result.Error(e)
                }
            }
            when (pendingResult) {
                is Result.Success -> writeRestorationOperation(pendingResult.data)
                is Result.Error -> {
                    // A failure that is not a UgapException, such as the cast error, reaches
                    // toPaymentFailure as null.
                    mutableState.update {
                        RestoreState.FailedState.WritingRestoration(
                            (pendingResult.exception as? UgapException).toPaymentFailure(),
                        )
                    }
                }
            }
        }
    }

    private fun blacklistDevice(supportId: String, shouldRestoreTickets: Boolean) {
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableState.update {
                // Published before the network call so the UI shows progress. The flag is kept so
                // the screen knows which branch is running.
                RestoreState.RestoreStep.Blacklisting(shouldRestoreTickets)
            }
            // Restoring tickets uses TERMINATION; without restore the card is only marked LOST.
            val reason = if (shouldRestoreTickets) {
                BlacklistReason.TERMINATION
            } else {
                BlacklistReason.LOST
            }
            when (val result = blackList.sendBlacklistRequest(supportId, reason)) {
                is Result.Success -> {
                    if (shouldRestoreTickets) {
                        // This starts another coroutine and the current one ends. The state moves
                        // to RequestingRecovery inside it.
                        requestRecoveryThenWrite(supportId)
                    } else {
                        mutableState.update { RestoreState.SuccessBlacklisting }
                    }
                }
                is Result.Error -> {
                    mutableState.update {
                        // Keeps the flag and card id so a retry can repeat exactly the same
                        // blacklistDevice call.
                        RestoreState.FailedState.Blacklisting(
                            failure = (result.exception as? UgapException).toPaymentFailure(),
                            shouldRestoreTickets = shouldRestoreTickets,
                            cardId = supportId,
                        )
                    }
                }
            }
        }
    }

    private fun requestRecoveryThenWrite(supportId: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // The recovery request always names the phone as the support contact.
            mutableState.update { RestoreState.RestoreStep.RequestingRecovery }
            when (
                val result =
                    requestRecovery.fetchSupportOperation(supportId, SupportContact.PHONE)
            ) {
                is Result.Success -> writeRestorationOperation(result.data)
                is Result.Error -> {
                    // Carries the card id so requestRecoveryForCard can retry with it.
                    mutableState.update {
                        RestoreState.FailedState.RequestingRecovery(
                            (result.exception as? UgapException).toPaymentFailure(),
                            cardId = supportId,
                        )
                    }
                }
            }
        }
    }

    private fun writeRestorationOperation(pending: PendingOperation.Pending) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Set before the write, so after a recovery request the state moves from
            // RequestingRecovery to WritingRestoration.
            mutableState.update { RestoreState.RestoreStep.WritingRestoration }
            // pendingRequest comes through WatchCompanionSession delegation. Its type selects the
            // support the operation is written to.
            when (val result = writeOffer(pendingRequest.type, pending.operationId)) {
                is Result.Success -> {
                    // Terminal success state; no further step follows in this class.
                    mutableState.update { RestoreState.SuccessWritingRestoration }
                }
                is Result.Error -> {
                    // Both the pending-write path and the recovery path end here on a write error,
                    // so a retry has to fetch the operation again, for example through
                    // startPendingWrite.
                    mutableState.update {
                        RestoreState.FailedState.WritingRestoration(
                            (result.exception as? UgapException).toPaymentFailure(),
                        )
                    }
                }
            }
        }
    }
}
