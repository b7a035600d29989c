/*
 * Runs a card reinitialisation as a chain of asynchronous steps and publishes its progress as a
 * single ReinitState flow. Building the view model loads offers, then reads the card id, requests
 * the pass activation, writes the pending operation and finally refetches support status. For HCE
 * supports, a deactivation runs before that final fetch. Each step starts the next one only on
 * success. Any failure ends the chain by publishing an error state. All steps share the
 * pendingRequest type and replace the whole state through compare-and-set loops.
 */
package reinit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.getOrNull
import command.CommandId
import app.core.result.CoroutinesDispatcherProvider
import app.companion.WatchCompanionSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import nfcstate.OperationType
import operation.OperationResult
import com.`is`.android.billetique.nfc.models.operations.PendingType
import sync.state.ReinitState
import sync.state.SyncStatus
import app.services.contracts.NfcSupportRepository
import app.services.contracts.PassRepository
import app.mobility.support.SupportType
import tasks.task
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper

/**
 * Every WatchCompanionSession member that is not declared here is forwarded to initStatusDelegate
 * through Kotlin interface delegation.
 */
public class NlReinitViewModel(
    private val getCardId: CardIdUseCase,
    private val getPending: PendingOperationUseCase,
    private val getStatus: ListContractsUseCase,
    private val initStatusDelegate: WatchCompanionSession,
    private val productDistributionRepository: PassRepository,
    private val doWrite: SelreVikUseCase,
    private val ugapRepository: NfcSupportRepository,
    private val coroutinesDispatcher: CoroutinesDispatcherProvider,
    private val getOffersUseCase: WatchDelegateWrapper,
) : ViewModel(), WatchCompanionSession by initStatusDelegate {
    /**
     * Only this class writes the mutable flow; observers read the read-only state view below.
     */
    private val _state = MutableStateFlow(ReinitState())
    public val state: StateFlow<ReinitState> = _state.asStateFlow()
    /**
     * Starts as WRITE_OFFER and is set to that same value again each time writeOffer runs.
     */
    private var operation: CommandId = CommandId.WRITE_OFFER
    /**
     * Empty until writeOffer runs, then holds the last operation id passed to it.
     */
    public var operationId: String = ""
    /**
     * Starting the chain here means the screen does not need to trigger the first step.
     */
    init {
        getOffers()
    }

    // Each state update replaces the whole state, so earlier flags and errors are cleared.
    private fun getOffers() {
        // The loop rereads and retries whenever another coroutine changes the value between the
        // read and compareAndSet. The new state does not depend on the old one, so the loop only
        // guarantees that the replacement lands whole.
        var its: ReinitState
        do {
            its = _state.value
        } while (!_state.compareAndSet(its, ReinitState(loading = true)))
        viewModelScope.task {
            // Card id retrieval starts only after offers load; a load failure stops the chain and
            // sets an error state.
            execute { pendingRequest.type.let { type -> getOffersUseCase.loadOffers(type) } }
            onSuccess { retrieveCardId() }
            onError { error ->
                Logger2.log("getOffers ko ${error.displayMessage}")
                var its: ReinitState
                do {
                    its = _state.value
                } while (!_state.compareAndSet(its, ReinitState(error = SyncStatus.SendLost(error.displayMessage))))
            }
        }
    }


    /**
     * Last step of the chain. It shows loading, fetches supports and records their types, then
     * reports the outcome.
     */
    public fun getSelectedStatus() {
        var its: ReinitState
        do {
            its = _state.value
        } while (!_state.compareAndSet(its, ReinitState(loading = true)))
        viewModelScope.task {
            execute { getStatus.fetchSupports() }
            onSuccess { supports ->
                setSupportedTypes(supports)
                // Success depends on the pending request being invalidated, not on the supports
                // just fetched. If it is not invalidated, the stateKey is logged and a GetStatus
                // error is published.
                if (pendingRequest.isInvalidated) {
                    var its: ReinitState
                    do {
                        its = _state.value
                    } while (!_state.compareAndSet(its, ReinitState(success = true)))

                } else {
                    Logger2.log("getStatus ko because of status ${pendingRequest.stateKey}")
                    var its: ReinitState
                    do {
                        its = _state.value
                    } while (!_state.compareAndSet(its, ReinitState(error = SyncStatus.GetStatus("GetStatus errors"))))

                }
            }
            onError { error ->
                Logger2.log("getStatus ko ${error.displayMessage}")
                var its: ReinitState
                do {
                    its = _state.value
                } while (!_state.compareAndSet(
                        its,
                        ReinitState(error = SyncStatus.GetStatus(error.displayMessage))
                    )
                )
            }
        }
    }

    /**
     * Sets no loading state of its own, so the loading state set by retrieveCardId stays visible
     * until this step replaces it.
     */
    public fun requestBackup(cardId: String) {
        viewModelScope.task {
            execute {
                // getOrNull turns a failed serial number read into null, and the activation
                // request still goes out with that null.
                val serialNumber = ugapRepository.readSerialNumber(pendingRequest.type, null).getOrNull()
                productDistributionRepository.getPassActivation(cardId, serialNumber)
            }
            // Example: operations [Sale] or an empty list publish a Pending error. A non-empty
            // list with no Sale or Reload entry leads to writeOffer.
            onSuccess { response ->
                val operations: List<PendingType> = response.pendingOperation.operations
                // Only pending operations without any sale or reload are written to the card.
                if (operations.isNotEmpty() && operations.none { it == PendingType.Sale || it == PendingType.Reload }) {
                    // The calypsoId from the response becomes the operation id used for the card
                    // write.
                    writeOffer(response.pendingOperation.calypsoId)
                } else {
                    Logger2.log("getPending ko because of pendingOp = ${operations.joinToString()}")
                    var its: ReinitState
                    do {
                        its = _state.value
                    } while (!_state.compareAndSet(
                            its,
                            ReinitState(error = SyncStatus.Pending("pending errors"))
                        )
                    )
                }
            }
            onError { error ->
                Logger2.log("sendLostRequest ko ${error.displayMessage}")
                var its: ReinitState
                do {
                    its = _state.value
                } while (!_state.compareAndSet(
                        its,
                        ReinitState(error = SyncStatus.SendLost(error.displayMessage))
                    )
                )
            }
        }
    }
    /**
     * Second step, reached only after offers load. It reads the card uid for the pending request's
     * support type.
     */
    public fun retrieveCardId() {
        var its: ReinitState
        do {
            its = _state.value
        } while (!_state.compareAndSet(its, ReinitState(loading = true)))
        viewModelScope.task {
            execute {
                val uid: String = getCardId.getCardId(pendingRequest.type)
                // A blank uid, such as "" or "  ", becomes an Error, so requestBackup is never
                // called and a SendLost error is shown.
                if (uid.isBlank()) {
                    com.calberio.core.utilities.result.Result.Error(Exception("no cardId found"))
                } else {
                    com.calberio.core.utilities.result.Result.Success(uid)
                }
            }
            onSuccess { uid -> requestBackup(uid) }
            onError { error ->
                Logger2.log("RetrieveCardId Failed ${error.displayMessage}")
                var its: ReinitState
                do {
                    its = _state.value
                } while (!_state.compareAndSet(its, ReinitState(error = SyncStatus.SendLost(error.displayMessage))))
            }
        }


    }

    /**
     * Used only for HCE after a successful write. It deactivates the support, then runs the status
     * fetch.
     */
    public fun synHce() {
        viewModelScope.task {
            execute { ugapRepository.deactivateSupport() }
            onSuccess { getSelectedStatus() }
            // A failed deactivation skips the status fetch and publishes a Sync error.
            onError {
                var its: ReinitState
                do {
                    its = _state.value
                } while (!_state.compareAndSet(its, ReinitState(error = SyncStatus.Sync("pending errors"))))

            }
        }
    }

    /**
     * Unlike the other steps, this one launches directly on the computation dispatcher and matches
     * the Result itself instead of using the task helper.
     */
    public fun writeOffer(operationId: String) {
        viewModelScope.launch(coroutinesDispatcher.computation) {
            // For HCE, deactivation runs before the write and again in synHce after it succeeds.
            if (pendingRequest.type == SupportType.HCE) {
                ugapRepository.deactivateSupport()
            }
            // The qualified this assigns the field, because the parameter has the same name.
            this@NlReinitViewModel.operationId = operationId
            operation = CommandId.WRITE_OFFER
            // The write uses the session tag and the PARK operation type for the current support
            // type.
            val op = doWrite.fetchTicketOperation(
                supportType = pendingRequest.type,
                operationId = operationId,
                tag = tag,
                opType = OperationType.PARK
            )
            when (op) {
                is com.calberio.core.utilities.result.Result.Success<*> -> {
                    // The cast throws ClassCastException if the success data is not an
                    // OperationResult.
                    val operationResult = op.data as OperationResult
                    // HCE goes through synHce; every other support type goes straight to
                    // getSelectedStatus.
                    if (pendingRequest.type == SupportType.HCE) {
                        synHce()
                    } else {
                        getSelectedStatus()
                    }
                }

                is com.calberio.core.utilities.result.Result.Error -> {
                    // A failed write publishes a Pending error carrying the result's message.
                    Logger2.log("getPending ko ${op.displayMessage}")
                    var its: ReinitState
                    do {
                        its = _state.value
                    } while (!_state.compareAndSet(
                            its,
                            ReinitState(error = SyncStatus.Pending(op.displayMessage))
                        )
                    )
                }
            }
        }
    }
}
