/*
 * Runs the contract-recovery screen for one support, identified by a device id from saved state,
 * and publishes each step as a single ContractsRecoveryState flow. On creation it checks for a
 * pending operation. If there is none, it loads the restorable pass and waits for the user to
 * confirm. On confirmation it refreshes the support status, requests a recovery and writes the
 * offers with the returned operation id. If the write is reported as not done, it falls back to an
 * existing pending operation. Failures become error or link-device states rather than exceptions.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.branch
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.errors.ContractNotWriteException
import com.`is`.android.billetique.nfc.dal.models.errors.CurrentSupportNotEmptyException
import com.`is`.android.billetique.nfc.dal.models.errors.DeviceAlreadyLinkedToAccountException
import com.`is`.android.billetique.nfc.dal.models.errors.DeviceNotLinkedException
import com.`is`.android.billetique.nfc.domain.GetPassDetailUseCase
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.GetRestorePassDetailUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.domain.HasPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.RequestRecoveryUseCase
import com.`is`.android.billetique.nfc.domain.WriteOffersUseCase
import com.`is`.android.billetique.nfc.models.passes.CanRestoreContracts
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.models.passes.RecoverMediaTypeItem
import com.`is`.android.billetique.nfc.models.passes.canRestore
import com.`is`.android.billetique.nfc.models.passes.toPasseItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Unqualified calls such as isInitialized, retainStatuses, getSelectedSupport and getLastTag are
 * not declared here and are served by the InitStatusDelegate that this class implements by
 * delegation, so every step shares whatever state that delegate holds.
 */
class ContractsRecoveryViewModel(
    handle: SavedStateHandle,
    private val getPassDetail: GetPassDetailUseCase,
    private val getRestorePassDetail: GetRestorePassDetailUseCase,
    private val requestRecovery: RequestRecoveryUseCase,
    private val delegate: InitStatusDelegate,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getPendingOperationUseCase: GetPendingOperationUseCase,
    private val doWrite: WriteOffersUseCase,
    private val getStatus: GetSupportStatusUseCase,
    private val hasPendingOperation: HasPendingOperationUseCase,
    private val sdkTagManager: SDKTagManager
) : ViewModel(), InitStatusDelegate by delegate {

    /**
     * When this is null, checkCurrentPendingOperation, loadContracts and checkStatusAndRecover
     * publish ErrorLoadContracts and stop.
     */
    private val deviceId: String? = handle["device_id"]
    /**
     * Stays nullable and is copied unchanged into every RecoverMediaTypeItem built here.
     */
    private val filter: MediaTypeFilter? = handle["media_type_filter"]
    /**
     * Starts in LoadingContracts so the screen shows loading before the init coroutine has an
     * answer.
     */
    private val _viewState: MutableStateFlow<ContractsRecoveryState> = MutableStateFlow(ContractsRecoveryState.LoadingContracts)

    val viewState: StateFlow<ContractsRecoveryState>
        get() = _viewState

    /**
     * Runs at construction, so the screen does not need to call anything for the first load.
     */
    init {
        checkCurrentPendingOperation()
    }

    private fun checkCurrentPendingOperation() {
        if (deviceId == null) {
            _viewState.update {
                ContractsRecoveryState.ErrorLoadContracts
            }
            return
        }
        _viewState.update {
            ContractsRecoveryState.LoadingContracts
        }
        // The pending check uses the type of the delegate's selected support, not the device id.
        viewModelScope.launch(dispatcherProvider.getComputation()) {
            hasPendingOperation(getSelectedSupport().type)
                .branch({
                    // A pending operation blocks loading and shows HasPendingOperation. Otherwise
                    // the flow moves on to loadContracts.
                    if (it) {
                        _viewState.update {
                            ContractsRecoveryState.HasPendingOperation
                        }
                    } else {
                        loadContracts()
                    }
                }, {
                    _viewState.update {
                        ContractsRecoveryState.PendingOperationError
                    }
                })
        }
    }

    /**
     * Gives the UI the injected tag manager instance.
     */
    fun getSdkTagManager() = sdkTagManager

    /**
     * Public so the screen can retry. It resets to LoadingContracts each time and then starts a
     * fresh fetch.
     */
    fun loadContracts() {
        if (deviceId == null) {
            _viewState.update {
                ContractsRecoveryState.ErrorLoadContracts
            }
            return
        }
        _viewState.update {
            ContractsRecoveryState.LoadingContracts
        }
        viewModelScope.launch(dispatcherProvider.getComputation()) {
            with(getRestorePassDetail(deviceId)) {
                when (this) {
                    is Result.Success -> {
                        // A null mapping from toPasseItem ends in ErrorLoadContracts. canRestore
                        // is set to true here even when the warning says nothing can be restored.
                        data.toPasseItem()?.let<MediaTypeItem, Unit> { passItem ->
                            _viewState.update {
                                ContractsRecoveryState.WaitingConfirmation(
                                    RecoverMediaTypeItem(
                                        isInitialized = isInitialized(),
                                        passItem = passItem,
                                        filter = filter,
                                        warningMessage = passItem.canRestore().getWaringMessage(),
                                        canRestore = true
                                    )
                                )
                            }
                        } ?: _viewState.update {
                            ContractsRecoveryState.ErrorLoadContracts
                        }
                    }
                    is Result.Error -> {
                        // Only this exception triggers a second lookup, so the user sees what is
                        // already on the current support. Any other error ends in
                        // ErrorLoadContracts.
                        if (exception is CurrentSupportNotEmptyException) {
                            handleCurrentSupportNotEmpty(deviceId)
                        } else {
                            _viewState.update {
                                ContractsRecoveryState.ErrorLoadContracts
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * getOrNull folds a failed lookup and a null mapping into the same ErrorLoadContracts. A
     * successful lookup is shown with canRestore false and the device-not-empty warning.
     */
    private fun handleCurrentSupportNotEmpty(deviceId: String) {
        viewModelScope.launch(dispatcherProvider.getComputation()) {
            getPassDetail(deviceId).getOrNull()?.toPasseItem()
                ?.let<MediaTypeItem, Unit> { passItem ->
                    _viewState.update {
                        ContractsRecoveryState.CurrentSupportNotEmpty(
                            RecoverMediaTypeItem(
                                isInitialized = isInitialized(),
                                passItem = passItem,
                                filter = filter,
                                warningMessage = R.string.contract_recovery_warn_device_not_empty,
                                canRestore = false
                            )
                        )
                    }
                } ?: _viewState.update {
                ContractsRecoveryState.ErrorLoadContracts
            }
        }
    }

    /**
     * The initialisation check comes first. For example, PARTIAL on an uninitialised support gives
     * the not-initialised message, not the partial one. A null return means no warning; this
     * covers every value other than NONE and PARTIAL.
     */
    private fun CanRestoreContracts.getWaringMessage(): Int? {
        return when {
            !isInitialized() -> R.string.contract_recovery_warn_not_initialised
            this == CanRestoreContracts.NONE -> R.string.contract_recovery_warn_cant_restore
            this == CanRestoreContracts.PARTIAL -> R.string.contract_recovery_warn_partial_restore
            else -> null
        }
    }

    /**
     * Called on user confirmation. It shows RecoveringContracts before the status request, and
     * ErrorLoadContracts if that request fails.
     */
    fun checkStatusAndRecover(recoverPasse: RecoverMediaTypeItem) {
        if (deviceId == null) {
            _viewState.update {
                ContractsRecoveryState.ErrorLoadContracts
            }
            return
        }
        _viewState.update {
            ContractsRecoveryState.RecoveringContracts
        }
        task(viewModelScope) {
            request {
                getStatus()
            }
            success {
                // The fetched status is retained before isInitialized is checked.
                retainStatuses(it)
                // If the support is still uninitialised, no recovery is requested. The same item
                // goes back to confirmation, flagged uninitialised and carrying the matching
                // warning.
                if (!isInitialized()) {
                    _viewState.update {
                        ContractsRecoveryState.WaitingConfirmation(
                            recoverPasse.copy(
                                isInitialized = false,
                                warningMessage = R.string.contract_recovery_warn_not_initialised
                            )
                        )
                    }
                } else {
                    recoverContracts(deviceId, recoverPasse)
                }
            }
            error {
                _viewState.update {
                    ContractsRecoveryState.ErrorLoadContracts
                }
            }
        }
    }

    /**
     * requestRecovery succeeding leads directly to the offer write with its operation id. A
     * ContractNotWriteException leads to checkRecoveringPendingOperation, which retries through an
     * existing pending operation.
     */
    private fun recoverContracts(cardId: String, recoverPasse: RecoverMediaTypeItem) {
        viewModelScope.launch(dispatcherProvider.getComputation()) {
            requestRecovery(cardId)
                .branch({
                    writeOffer(it.operationId, recoverPasse)
                }, { error ->
                    when (error.exception) {
                        is DeviceNotLinkedException -> _viewState.update {
                            // The boolean separates a device that is not linked at all (false)
                            // from one already linked to an account (true).
                            ContractsRecoveryState.NeedLinkDevice(recoverPasse, false)
                        }
                        is DeviceAlreadyLinkedToAccountException -> _viewState.update {
                            ContractsRecoveryState.NeedLinkDevice(recoverPasse, true)
                        }
                        is ContractNotWriteException -> checkRecoveringPendingOperation(recoverPasse)
                        else -> _viewState.update {
                            // Any other recovery failure keeps the item so the error screen can
                            // show it.
                            ContractsRecoveryState.ErrorRecoverContracts(recoverPasse)
                        }
                    }
                })
        }
    }

    /**
     * Retries a write that was reported as not done. It writes only when the selected support
     * lists at least one pending operation type. An empty list or a failed lookup ends in
     * ErrorRecoverContracts.
     */
    private fun checkRecoveringPendingOperation(recoverPasse: RecoverMediaTypeItem) {
        task(viewModelScope) {
            request {
                getPendingOperationUseCase(getSelectedSupport().type)
            }
            success {
                if (it.pendingOperationTypeList.isNotEmpty()) {
                    writeOffer(it.operationId, recoverPasse)
                } else {
                    _viewState.update {
                        ContractsRecoveryState.ErrorRecoverContracts(recoverPasse)
                    }
                }
            }
            error {
                _viewState.update {
                    ContractsRecoveryState.ErrorRecoverContracts(recoverPasse)
                }
            }
        }
    }

    /**
     * Ends every recovery path. The write uses the selected support type, the given operation id
     * and the delegate's last tag. Success and failure both carry the item into their final state.
     */
    private fun writeOffer(operationId: String, recoverPasse: RecoverMediaTypeItem) {
        task(viewModelScope) {
            request {
                doWrite(getSelectedSupport().type, operationId, getLastTag())
            }
            success {
                _viewState.update {
                    ContractsRecoveryState.SuccessRecoverContracts(recoverPasse)
                }
            }
            error {
                _viewState.update {
                    ContractsRecoveryState.ErrorRecoverContracts(recoverPasse)
                }
            }
        }
    }

    /**
     * Returns the passed item to WaitingConfirmation unchanged, so the user can confirm again
     * after linking. Unlike the other entry points, it does not check the device id.
     */
    fun onStartLinkDevice(recoverPasse: RecoverMediaTypeItem) {
        _viewState.update {
            ContractsRecoveryState.WaitingConfirmation(recoverPasse)
        }
    }
}
