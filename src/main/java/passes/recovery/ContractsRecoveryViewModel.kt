/*
 * Drives the screen state for recovering a pass onto a phone or watch support and publishes each
 * step as a ContractsRecoveryState through state. On creation it resets the session for the chosen
 * destination and checks for a pending operation. Without one, it loads the restorable pass and
 * asks for confirmation; if that lookup fails with a CardException, it shows the pass already held
 * by the current support instead. Once recoverPasse is called, the chain runs fetchSupports, then
 * an initialization check, then fetchSupportOperation, then doWrite, and falls back to the pending
 * operation on a BackendException. Each step replaces the state outright rather than merging with
 * the previous value.
 */
package passes.recovery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportContact
import app.pending.PendingOperation
import app.resources3.ResourceIds2
import app.ticketing.error.BackendException
import app.ticketing.error.CardException
import app.ticketing.error.NfcException
import app.ticketing.error.SecureElementException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.task
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.CardSupportDelegate
import nfc.ugapdomain.usecases.GetPassDetailUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.RestorePassDetailUseCase
import app.mobility.status.SupportStatus
import app.operation.OperationResult
import ticket.items.TicketStatus as CanRestore
import ticket.items.RecoverMediaTypeItem
import ticket.items.computeTicketStatus
import ticket.items.createTicketItem

/**
 * Calls to WatchCompanionSession members are forwarded to delegate, so session changes made here,
 * such as clearSession or resetState, act on that shared object.
 */
internal class ContractsRecoveryViewModel(
        handle: SavedStateHandle,
        private val getPassDetail: GetPassDetailUseCase,
        private val getRestorePassDetail: RestorePassDetailUseCase,
        private val requestRecovery: CardSupportDelegate,
        private val delegate: WatchCompanionSession,
        private val dispatcherProvider: CoroutinesDispatcherProvider,
        private val getPendingOperationUseCase: PendingOperationUseCase,
        private val doWrite: SelreVikUseCase,
        private val getStatus: ListContractsUseCase,
        private val hasPendingOperation: HasPendingOperationUseCase,
        private val sdkTagManager: FeedbackTracker
): ViewModel(), WatchCompanionSession by delegate {
        /**
         * Optional, so every public entry point first checks it and drops straight to Idle when it
         * is absent, without doing any other work.
         */
        private val deviceId: String? = handle["device_id"]
        /**
         * Falls back to PHONE when the saved state has no destination, so the code can always
         * branch on exactly PHONE or WATCH.
         */
        private val supportDestination: SupportContact = handle["intent_support_destination"] ?: SupportContact.PHONE

        /**
         * Starts at Unknown and is exposed read-only through state, so only this class can move
         * it.
         */
        private val _state = MutableStateFlow<ContractsRecoveryState>(ContractsRecoveryState.Unknown)
        val state: StateFlow<ContractsRecoveryState>
                get() = _state

        /**
         * The session reset for the destination runs before the pending-operation check, so that
         * check and later calls such as isInitialized() see the reset session.
         */
        init {
                when (supportDestination) {
                        SupportContact.PHONE -> {
                                clearSession()
                        }

                        SupportContact.WATCH -> {
                                this.resetState()
                        }
                }
                checkCurrentPendingOperation()
        }

        /**
         * Decides the first real screen: true means an operation is already pending (Loading),
         * false means go on to loadContracts, and a failed lookup gives Retrying.
         */
        internal fun checkCurrentPendingOperation() {
                if (deviceId == null) {
                        _state.update { ContractsRecoveryState.Idle }
                        return
                }
                // Shows Unknown while the background lookup runs, including when this is called
                // again after a Retrying state.
                _state.update { ContractsRecoveryState.Unknown }

                viewModelScope.launch(dispatcherProvider.computation) {
                        // Uses the same pendingRequest.type that recoverPassesTask and
                        // writeOfferTask use later, so all three work on one kind of pending
                        // request.
                        when (val result = hasPendingOperation(pendingRequest.type)) {
                                is Result.Success -> {
                                        if (result.data) {
                                                _state.update { ContractsRecoveryState.Loading }
                                        } else {
                                                loadContracts()
                                        }
                                }

                                is Result.Error -> {
                                        _state.update { ContractsRecoveryState.Retrying }
                                }
                        }
                }
        }

        /**
         * Produces WaitingConfirmation when the restore detail can be turned into a ticket item,
         * and Idle when it cannot or when the lookup fails for a reason other than a
         * CardException.
         */
        fun loadContracts() {
                if (deviceId == null) {
                        _state.update { ContractsRecoveryState.Idle }
                        return
                }
                _state.update { ContractsRecoveryState.Unknown }

                viewModelScope.launch(dispatcherProvider.computation) {
                        // deviceId is read as a val after the null check above, so the smart cast
                        // to non-null holds inside the coroutine.
                        when (val result = getRestorePassDetail.restorePassDetail(deviceId, supportDestination)) {
                                is Result.Success -> {
                                        val ticketItem = result.data.createTicketItem()
                                        if (ticketItem != null) {
                                                _state.update {
                                                        ContractsRecoveryState.WaitingConfirmation(
                                                                data = RecoverMediaTypeItem(
                                                                        isSupportInitialized = isInitialized(),
                                                                        passe = ticketItem,
                                                                        null,
                                                                        warningMessage = getCanRestoreLabel(ticketItem.computeTicketStatus()),
                                                                        isCurrentSupportEmpty = true
                                                                )
                                                        )
                                                }
                                        } else {
                                                _state.update { ContractsRecoveryState.Idle }
                                        }
                                }

                                is Result.Error -> {
                                        // Only a CardException leads to the current-support view;
                                        // every other error type ends in Idle.
                                        if (result.exception is CardException) {
                                                handleCurrentSupportNotEmpty(deviceId)
                                        } else {
                                                _state.update { ContractsRecoveryState.Idle }
                                        }
                                }
                        }
                }
        }

        /**
         * Is given deviceId as passId, looks the pass up with GetPassDetailUseCase and shows it
         * with isCurrentSupportEmpty = false and a warning chosen by destination.
         */
        private fun handleCurrentSupportNotEmpty(passId: String) {
                viewModelScope.launch(dispatcherProvider.computation) {
                        // A failed lookup becomes null through getOrNull, and the run branch below
                        // turns it into Idle, just like a pass that yields no ticket item.
                        getPassDetail.getPassDetail(passId).getOrNull()?.let {
                                val ticket = it.createTicketItem()
                                if (ticket != null) {
                                        _state.update {
                                                ContractsRecoveryState.CurrentSupportNotEmpty(
                                                        data = RecoverMediaTypeItem(
                                                                isSupportInitialized = isInitialized(),
                                                                passe = ticket,
                                                                null,
                                                                warningMessage = when (supportDestination) {
                                                                        SupportContact.PHONE -> ResourceIds2.recoveryPhoneSupportNotEmpty
                                                                        SupportContact.WATCH -> ResourceIds2.recoveryWatchSupportNotEmpty
                                                                },
                                                                isCurrentSupportEmpty = false
                                                        )
                                                )
                                        }
                                } else {
                                        _state.update { ContractsRecoveryState.Idle }
                                }
                        } ?: run {
                                _state.update { ContractsRecoveryState.Idle }
                        }
                }
        }

        /**
         * Redisplays an item the caller already holds, with no request and no deviceId check.
         */
        fun showRecoverPasse(recoverPasse: RecoverMediaTypeItem) {
                _state.update { ContractsRecoveryState.WaitingConfirmation(recoverPasse) }
        }

        /**
         * Entry point for the actual recovery; the rest of the chain goes from recoverPendingTask
         * to recoverContracts, then writeOffer, with startRecovery as a side path.
         */
        fun recoverPasse(recoverPasse: RecoverMediaTypeItem) {
                if (deviceId == null) {
                        _state.update { ContractsRecoveryState.Idle }
                        return
                }
                // Done is set before any request runs; the task callbacks later replace it with a
                // success, error, link or confirmation state.
                _state.update { ContractsRecoveryState.Done }

                viewModelScope.task<List<SupportStatus>> { recoverPendingTask(this, recoverPasse) }
        }

        /**
         * Fallback path reached only from the BackendException branch: it fetches the pending
         * operation with retry and writes it when one exists.
         */
        private fun recoverPassesTask(builder: CoroutineResultBuilder<PendingOperation>, recoverPasse: RecoverMediaTypeItem) {
                builder.request {
                        getPendingOperationUseCase.getPendingOperationWithRetry(pendingRequest.type)
                }
                // NoPending and a failed request both end in ErrorRecoverContracts for the same
                // item.
                builder.success { pendingOperation: PendingOperation ->
                        when (pendingOperation) {
                                is PendingOperation.Pending -> {
                                        writeOffer(pendingOperation.operationId, recoverPasse)
                                }

                                PendingOperation.NoPending -> {
                                        _state.update { ContractsRecoveryState.ErrorRecoverContracts(recoverPasse) }
                                }
                        }
                }
                builder.error {
                        _state.update { ContractsRecoveryState.ErrorRecoverContracts(recoverPasse) }
                }
        }

        /**
         * Asks the backend for an operation that moves passId to the destination support and maps
         * each failure type to its own state.
         */
        private fun recoverContracts(passId: String, recoverPasse: RecoverMediaTypeItem) {
                viewModelScope.launch(dispatcherProvider.computation) {
                        when (val result = requestRecovery.fetchSupportOperation(passId, supportDestination)) {
                                is Result.Success -> {
                                        writeOffer(result.data.operationId, recoverPasse)
                                }

                                is Result.Error -> {
                                        // Both link-device cases keep the item, and the boolean
                                        // separates the NfcException case (true) from the
                                        // SecureElementException case (false).
                                        when (result.exception) {
                                                is SecureElementException -> {
                                                        _state.update { ContractsRecoveryState.NeedLinkDevice(recoverPasse, false) }
                                                }

                                                is NfcException -> {
                                                        _state.update { ContractsRecoveryState.NeedLinkDevice(recoverPasse, true) }
                                                }

                                                // Retry through the pending operation of the current support
                                                is BackendException -> {
                                                        startRecovery(recoverPasse)
                                                }

                                                else -> {
                                                        _state.update { ContractsRecoveryState.ErrorRecoverContracts(recoverPasse) }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Runs recoverPassesTask as a separate task, so its result comes back through that
         * builder's callbacks rather than to the caller.
         */
        private fun startRecovery(recoverPasse: RecoverMediaTypeItem) {
                viewModelScope.task<PendingOperation> { recoverPassesTask(this, recoverPasse) }
        }

        /**
         * First step after recoverPasse: it refreshes the supported types from fetchSupports
         * before checking initialization, so isInitialized() reflects the new list.
         */
        private fun recoverPendingTask(builder: CoroutineResultBuilder<List<SupportStatus>>, recoverPasse: RecoverMediaTypeItem) {
                builder.request {
                        getStatus.fetchSupports()
                }
                builder.success { supports: List<SupportStatus> ->
                        setSupportedTypes(supports)
                        // An uninitialized support stops the chain and returns to confirmation
                        // with isSupportInitialized = false and the destination's not-initialized
                        // warning.
                        if (!isInitialized()) {
                                _state.update {
                                        ContractsRecoveryState.WaitingConfirmation(
                                                recoverPasse.copy(
                                                        isSupportInitialized = false,
                                                        warningMessage = when (supportDestination) {
                                                                SupportContact.PHONE -> ResourceIds2.recoveryPhoneNotInitialized
                                                                SupportContact.WATCH -> ResourceIds2.recoveryWatchNotInitialized
                                                        }
                                                )
                                        )
                                }
                        } else {
                                // deviceId was checked non-null in recoverPasse and is a val, so
                                // the !! holds on this path.
                                recoverContracts(deviceId!!, recoverPasse)
                        }
                }
                builder.error {
                        _state.update { ContractsRecoveryState.Idle }
                }
        }

        /**
         * Both the direct path and the pending fallback end here, so they share one success and
         * error outcome.
         */
        private fun writeOffer(operationId: String, recoverPasse: RecoverMediaTypeItem) {
                viewModelScope.task<OperationResult> { writeOfferTask(this, operationId, recoverPasse) }
        }

        /**
         * Success and error each carry the same recoverPasse item, so the result screen can show
         * which pass was involved.
         */
        private fun writeOfferTask(builder: CoroutineResultBuilder<OperationResult>, operationId: String, recoverPasse: RecoverMediaTypeItem) {
                builder.request {
                        // The write targets the same pendingRequest.type used for the
                        // pending-operation lookups. The OperationResult content is not inspected; any
                        // success counts as recovered.
                        doWrite(pendingRequest.type, operationId, tag)
                }
                builder.success { _: OperationResult ->
                        _state.update { ContractsRecoveryState.SuccessRecoverContracts(recoverPasse) }
                }
                builder.error {
                        _state.update { ContractsRecoveryState.ErrorRecoverContracts(recoverPasse) }
                }
        }

        /**
         * The initialization check wins over canRestore: for example, on an uninitialized WATCH
         * support, PARTIAL still gives recoveryWatchNotInitialized.
         */
        private fun getCanRestoreLabel(canRestore: CanRestore): Int? = when {
                !isInitialized() -> {
                        when (supportDestination) {
                                SupportContact.PHONE -> ResourceIds2.recoveryPhoneNotInitialized
                                SupportContact.WATCH -> ResourceIds2.recoveryWatchNotInitialized
                        }
                }

                else -> {
                        // ALL needs no warning and returns null; PARTIAL and NONE each map to
                        // their own resource id.
                        when (canRestore) {
                                CanRestore.ALL -> null
                                CanRestore.PARTIAL -> ResourceIds2.recoveryPartial
                                CanRestore.NONE -> ResourceIds2.recoveryNone
                        }
                }
        }
}
