/*
 * Runs a device-change recovery screen: it loads a support card's detail, sorts its tickets into a
 * ChangeDeviceState, then carries out the blacklist, recovery-request and write steps. One public
 * state flow merges two sources. cardIdFlow reloads the detail from the saved card id, and
 * mutableState holds the results of user actions. The action chain runs blacklistDevice, then
 * requestRecoveryThenWrite, then writeRestorationOperation. getPendingThenWrite goes straight to
 * the write step with an operation that is already pending. Each failure maps its exception to a
 * payment failure, and the blacklist and recovery-request failures also keep the card id.
 */
package elviria.recovery.changedevice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportContact
import app.pending.PendingOperation
import app.refund.model.RestoreMode
import app.refund.model.SupportDeviceData
import app.refund.model.toSupportDeviceData
import app.ticketing.error.toPaymentFailure
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason as BlacklistReason
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import elviria.recovery.changedevice.ChangeDeviceState.DeviceTicketsState.OnlyPackageTicketsOnDevice
import elviria.recovery.changedevice.ChangeDeviceState.DeviceTicketsState.OnlyQuantityTicketsOnDevice
import elviria.recovery.changedevice.ChangeDeviceState.DeviceTicketsState.QuantityAndPackageTicketsOnDevice
import elviria.recovery.changedevice.ChangeDeviceState.DeviceTicketsState.RecoverAllTicketsAction
import elviria.recovery.changedevice.ChangeDeviceState.DeviceTicketsState.RecoverOnlyPackageTicketsAction
import elviria.recovery.changedevice.ChangeDeviceState.ErrorRetrievingSupportDetail as ErrorRetrievingSupportDetailState
import elviria.recovery.changedevice.ChangeDeviceState.LoadingPassDetail as LoadingPassDetailState
import elviria.recovery.changedevice.ChangeDeviceState.Loading as LoadingState
import elviria.recovery.changedevice.ChangeDeviceState.RecoveryFailureState
import elviria.recovery.changedevice.ChangeDeviceState.Success as SuccessState
import ticket.items.TicketInfo as SupportTicketCard
import nfc.ugapdomain.usecases.BlacklistRequestUseCase
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.sendBlacklistRequest
import nfc.ugapdomain.usecases.PendingOperationUseCase

internal class ElviRiaRecoveryViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSupportDetail: GetPassDetailUseCase,
    private val blackList: BlacklistRequestUseCase,
    private val requestRecovery: CardSupportDelegate,
    private val writeOffer: SelreVikUseCase,
    private val getPending: PendingOperationUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    delegate: WatchCompanionSession
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * transformLatest cancels a load still in flight when a new card id arrives, so only the
     * latest id's detail is emitted. filterNotNull means a missing id never emits here, and
     * initialState covers that case instead.
     */
    private val cardIdFlow = savedStateHandle.getStateFlow<String?>("support_card_id", null).filterNotNull()
        .transformLatest<String, ChangeDeviceState> { cardId ->
            emit(LoadingPassDetailState(cardId))
            when (val result = getSupportDetail.getPassDetail(cardId, true)) {
                is Result.Success -> {
                    val supportDeviceData = result.data.toSupportDeviceData(RestoreMode.RESTORE_DEVICE)
                    val passWithQuantity = supportDeviceData.tickets
                    // Tickets are sorted by restorability. If all are restorable the result is
                    // OnlyPackageTicketsOnDevice. If some are, for example 2 of 3, it is
                    // QuantityAndPackageTicketsOnDevice. If none are it is
                    // OnlyQuantityTicketsOnDevice, and an empty ticket list also lands there
                    // because any() is false.
                    val deviceState = when {
                        passWithQuantity.any(SupportTicketCard::isRestorable) -> {
                            when {
                                passWithQuantity.all(SupportTicketCard::isRestorable) -> OnlyPackageTicketsOnDevice(
                                    supportDeviceData
                                )
                                else -> QuantityAndPackageTicketsOnDevice(supportDeviceData)
                            }
                        }
                        else -> OnlyQuantityTicketsOnDevice(supportDeviceData)
                    }
                    emit(deviceState)
                }
                is Result.Error -> emit(ErrorRetrievingSupportDetailState)
            }
        }
    /**
     * Starts from the same value as the state flow's initial value, so collectors see a consistent
     * first state.
     */
    private val mutableState = MutableStateFlow(initialState(savedStateHandle))
    /**
     * Whichever source emits last wins. A reload from cardIdFlow replaces an action result, and an
     * action update replaces the loaded detail. Lazily starts the detail load only on first
     * collection.
     */
    val state = merge(cardIdFlow, mutableState)
        .stateIn(viewModelScope, SharingStarted.Lazily, mutableState.value)

    /**
     * Without a saved card id, cardIdFlow never emits, so the screen opens straight on the error
     * state instead of waiting forever in loading.
     */
    private fun initialState(savedStateHandle: SavedStateHandle): ChangeDeviceState {
        val cardId = savedStateHandle.get<String>("support_card_id")
        return if (cardId != null) {
            LoadingPassDetailState(cardId)
        } else {
            ErrorRetrievingSupportDetailState
        }
    }

    /**
     * The card is terminated first. Only a successful blacklist moves on to the recovery request,
     * which launches its own coroutine, so this one ends once it has handed off.
     */
    fun blacklistDevice(cardId: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableState.update { LoadingState }
            when (val result = blackList.sendBlacklistRequest(cardId, BlacklistReason.TERMINATION)) {
                is Result.Success -> requestRecoveryThenWrite(cardId)
                is Result.Error -> mutableState.update {
                    // An exception that is not a UgapException reaches toPaymentFailure as null.
                    // The card id is kept on this failure state.
                    RecoveryFailureState.Blacklisting(
                        failure = (result.exception as? UgapException).toPaymentFailure(), cardId
                    )
                }
            }
        }
    }

    fun getPendingThenWrite() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Fetches the operation for pendingRequest.type, using the use case's retry variant.
            // Any error is passed on unchanged.
            val pendingResult = getPending.getPendingOperationWithRetry(pendingRequest.type)
            // Only a pending operation carrying data can be written to the support
            val result: Result<PendingOperation.Pending> = if (pendingResult is Result.Error) {
                pendingResult
            } else {
                try {
                    // A success whose data is not PendingOperation.Pending throws here. It is logged
                    // and handled like any other failure.
                    Result.Success((pendingResult as Result.Success).data as PendingOperation.Pending)
                } catch (e: Exception) {
                    Logger2.e(e)
                    Result.Error(e)
                }
            }
            when (result) {
                is Result.Success -> writeRestorationOperation(result.data)
                is Result.Error -> {
                    mutableState.update {
                        // Failures here and in writeRestorationOperation share the
                        // WritingRestoration state, so the UI cannot tell a fetch failure from a
                        // write failure.
                        RecoveryFailureState.WritingRestoration((result.exception as? UgapException).toPaymentFailure())
                    }
                }
            }
        }
    }

    /**
     * Public so it can also be started directly, without blacklisting first. It shows LoadingState
     * before asking for the support operation by phone contact.
     */
    fun requestRecoveryThenWrite(cardId: String) {
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableState.update { LoadingState }
            when (val result = requestRecovery.fetchSupportOperation(cardId, SupportContact.PHONE)) {
                is Result.Success -> {
                    writeRestorationOperation(result.data)
                }
                is Result.Error -> {
                    mutableState.update {
                        RecoveryFailureState.RequestingRecovery(
                            failure = (result.exception as? UgapException).toPaymentFailure(), cardId
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets LoadingState again because it runs in its own coroutine, after the fetch that set it
     * earlier. The write uses pendingRequest.type with the operation id from the pending result,
     * and only a successful write reaches SuccessState.
     */
    private fun writeRestorationOperation(pending: PendingOperation.Pending) {
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableState.update { LoadingState }
            when (val result = writeOffer(pendingRequest.type, pending.operationId)) {
                is Result.Success -> mutableState.update { SuccessState }
                is Result.Error -> {
                    mutableState.update {
                        RecoveryFailureState.WritingRestoration(
                            failure = (result.exception as? UgapException).toPaymentFailure()
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps every ticket of the device, unlike filterActiveSupports.
     */
    fun selectDevice(device: SupportDeviceData) {
        mutableState.update { RecoverAllTicketsAction(device) }
    }

    /**
     * Builds a copy that holds only restorable tickets, so the device passed in is not changed.
     * For example, a device with 3 tickets, 1 of them restorable, gives
     * RecoverOnlyPackageTicketsAction with 1 ticket.
     */
    fun filterActiveSupports(device: SupportDeviceData) {
        mutableState.update {
            val modifiedPassWrapper = device.copy(
                tickets = device.tickets.filter(SupportTicketCard::isRestorable)
            )
            RecoverOnlyPackageTicketsAction(modifiedPassWrapper)
        }
    }
}
