/*
 * Routes a selected purchase from the history to exactly one UI outcome, published as one-shot
 * Event values on LiveData streams, with loading raised at the start and lowered on most exits.
 * onSelectedPurchase settles cases it can decide from the purchase alone: refund states, expiry,
 * and cards outside the phone. It hands uncertain or pending purchases to
 * getPendingOperationStatus, and delivered ones on a phone support to getDeliveredOperationStatus.
 * Both coroutines fetch the support status, pass it to retainStatuses, then read shared state
 * through the delegated InitStatusDelegate. A pending operation is completed by the chain
 * getOffer, then retrievePending, then writeOffer.
 */
package com.`is`.android.billetique.nfc.sav.ui.load

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.domain.GetOffersUseCase
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.domain.WriteOffersUseCase
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * Support state such as selectedSupport, simSupport, eseSupport, hceSupport, isMultiInitialized
 * and lastTag is not declared here; it is reached through the InitStatusDelegate interface,
 * implemented by forwarding to delegate.
 */
class SavPurchaseAnalysisViewModel(
    val sdkTagManager: SDKTagManager,
    val getSupportStatusUseCase: GetSupportStatusUseCase,
    val getPendingOperationUseCase: GetPendingOperationUseCase,
    val doWrite: WriteOffersUseCase,
    val getOfferUseCase: GetOffersUseCase,
    private val getCardId: GetCardIdUseCase,
    val delegate: InitStatusDelegate,
    val nfcManager: TicketingNfcManager,
) : ViewModel(),
    InitStatusDelegate by delegate {

    /**
     * Raised when a purchase is selected and lowered by the branch that ends the flow; observers
     * use it for a progress indicator.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _dateInvalid = MutableLiveData<Event<Unit>>()
    val dateInvalid: LiveData<Event<Unit>> = _dateInvalid

    private val _pendingRefund = MutableLiveData<Event<Unit>>()
    val pendingRefund: LiveData<Event<Unit>> = _pendingRefund

    private val _refunded = MutableLiveData<Event<Unit>>()
    val refunded: LiveData<Event<Unit>> = _refunded

    private val _rce = MutableLiveData<Event<String>>()
    val rce: LiveData<Event<String>> = _rce

    private val _rceFailed = MutableLiveData<Event<Unit>>()
    val rceFailed: LiveData<Event<Unit>> = _rceFailed

    private val _notPending = MutableLiveData<Event<Unit>>()
    val notPending: LiveData<Event<Unit>> = _notPending

    private val _noDematAvailable = MutableLiveData<Event<TicketingSupportType>>()
    val noDematAvailable: LiveData<Event<TicketingSupportType>> = _noDematAvailable

    /**
     * Carries the initialized support types from getEligibleTypes together with the support the
     * purchase belongs to.
     */
    private val _dematInactive = MutableLiveData<Event<Pair<List<TicketingSupportType>, TicketingSupportType?>>>()
    val dematInactive: LiveData<Event<Pair<List<TicketingSupportType>, TicketingSupportType?>>> = _dematInactive

    private val _pendingOperationCompleted = MutableLiveData<Event<Unit>>()
    val pendingOperationCompleted: LiveData<Event<Unit>> = _pendingOperationCompleted

    private val _pendingOperationFailed = MutableLiveData<Event<Unit>>()
    val pendingOperationFailed: LiveData<Event<Unit>> = _pendingOperationFailed

    private val _ticketReady = MutableLiveData<Event<TicketingSupportType>>()
    val ticketReady: LiveData<Event<TicketingSupportType>> = _ticketReady

    private val _ticketUndetected = MutableLiveData<Event<TicketingSupportType>>()
    val ticketUndetected: LiveData<Event<TicketingSupportType>> = _ticketUndetected

    /**
     * Same payload shape as dematInactive: initialized types first, then the purchase's support
     * type.
     */
    private val _multipleEligibility = MutableLiveData<Event<Pair<List<TicketingSupportType>, TicketingSupportType?>>>()
    val multipleEligibility: LiveData<Event<Pair<List<TicketingSupportType>, TicketingSupportType?>>> = _multipleEligibility

    private val _installAgent = MutableLiveData<Event<TicketingSupportType>>()
    val installAgent: LiveData<Event<TicketingSupportType>> = _installAgent

    private val _pop = MutableLiveData<Event<Unit>>()

    @Suppress("unused")
    val pop: LiveData<Event<Unit>> = _pop

    /**
     * Branches are tested top to bottom and the first match wins, so a refunded purchase is
     * reported as refunded even if its end date has passed, and a delivered "EXT" purchase is
     * reported through rce before any support lookup.
     */
    fun onSelectedPurchase(purchase: PurchaseHistory) {
        _loading.postValue(true)
        // Computed once here for the delivered branch; the pending branch recomputes it inside its
        // coroutine.
        val type = getSupportType(purchase.support)
        when {
            purchase.status == OperationStatus.REFUND -> {
                _refunded.setValue(Event(Unit))
                _loading.postValue(false)
            }
            purchase.status == OperationStatus.PENDING_REFUND -> {
                _pendingRefund.setValue(Event(Unit))
                _loading.postValue(false)
            }
            (purchase.endDate?.let { Date().toMidnight() > it.toMidnight() } == true && !purchase.hasQuantity) -> {
                _dateInvalid.setValue(Event(Unit))
                _loading.postValue(false)
            }
            purchase.status == OperationStatus.DELIVERED && listOf("EXT", "External_Card").contains(purchase.support) -> {
                // Hands the card's calypsoId to the observer instead of checking any phone
                // support.
                _rce.setValue(Event(purchase.calypsoId))
                _loading.postValue(false)
            }
            listOf(OperationStatus.UNCERTAIN, OperationStatus.PENDING_OPERATION).contains(purchase.status) -> {
                getPendingOperationStatus(purchase)
            }
            purchase.status == OperationStatus.DELIVERED && type != TicketingSupportType.EXTERNAL_CARD -> {
                getDeliveredOperationStatus(purchase, type)
            }
        }
    }

    /**
     * Runs in viewModelScope, so the work is dropped if the ViewModel is cleared before the status
     * request returns.
     */
    private fun getPendingOperationStatus(purchase: PurchaseHistory) {
        viewModelScope.launch {
            val type = getSupportType(purchase.support)
            // Only "External_Card", "EXT" and "EXTERNAL_CARD" map to EXTERNAL_CARD; such a
            // purchase cannot be completed from the phone, so rceFailed is sent.
            if (type == TicketingSupportType.EXTERNAL_CARD) {
                _rceFailed.postValue(Event(Unit))
                _loading.postValue(false)
                return@launch
            }

            val status = getSupportStatusUseCase().getOrNull()

            // Without a status none of the checks below can be evaluated, so the flow stops and
            // only pop is posted.
            if (status == null) {
                _pop.postValue(Event(Unit))
                return@launch
            }

            // Must run before the reads below, which use the state it is given.
            retainStatuses(status)
            // True when the purchase's support is the currently selected one.
            val isPending = type == selectedSupport.type
            val isInit = when (type) {
                TicketingSupportType.SIM -> simSupport.isInitialized
                TicketingSupportType.ESE -> eseSupport.isInitialized
                TicketingSupportType.HCE -> hceSupport.isInitialized
                else -> false
            }
            // HCE and any other type never need the plugin.
            val melrodexRequired = when (type) {
                TicketingSupportType.SIM -> simSupport.requireMelrodexPlugin()
                TicketingSupportType.ESE -> eseSupport.requireMelrodexPlugin()
                else -> false
            }
            // True only when the request succeeds and returns a non-empty list; a failed request
            // counts as no pending operation.
            val pendingOperation = getPendingOperationUseCase(type).getOrNull()?.pendingOperationTypeList?.isNotEmpty() == true

            // Example: a SIM purchase on an initialized, selected SIM with a non-empty list goes
            // to getOffer; the same purchase while ESE is selected yields dematInactive with, say,
            // SIM and ESE plus SIM. The plugin check comes first and overrides all others.
            when {
                melrodexRequired -> {
                    _installAgent.postValue(Event(type))
                }
                isInit && isPending && pendingOperation -> {
                    getOffer()
                }
                isInit && !isPending -> {
                    _dematInactive.postValue(Event(Pair(getEligibleTypes(), type)))
                    _loading.postValue(false)
                }
                isInit && isPending && !pendingOperation -> {
                    _notPending.postValue(Event(Unit))
                    _loading.postValue(false)
                }
                else -> {
                    _noDematAvailable.postValue(Event(type))
                    _loading.postValue(false)
                }
            }
        }
    }

    /**
     * The caller only sends types other than EXTERNAL_CARD, so type is SIM, ESE or HCE.
     */
    private fun getDeliveredOperationStatus(purchase: PurchaseHistory, type: TicketingSupportType) {
        viewModelScope.launch {
            val status = getSupportStatusUseCase().getOrNull()

            if (status == null) {
                _pop.postValue(Event(Unit))
                return@launch
            }

            retainStatuses(status)

            // Compared below with purchase.calypsoId to tell whether the ticket was bought for the
            // card now on this support.
            val cardId = getCardId(type)
            val isPending = type == selectedSupport.type
            val isInit = when (type) {
                TicketingSupportType.SIM -> simSupport.isInitialized
                TicketingSupportType.ESE -> eseSupport.isInitialized
                TicketingSupportType.HCE -> hceSupport.isInitialized
                else -> false
            }
            val isEligible = when (type) {
                TicketingSupportType.SIM -> simSupport.isEligible
                TicketingSupportType.ESE -> eseSupport.isEligible
                TicketingSupportType.HCE -> hceSupport.isEligible
                else -> false
            }
            // SIM and ESE need the agent installed and no plugin requirement; HCE needs the wallet
            // installed and no wallet requirement.
            val hasAgent = when (type) {
                TicketingSupportType.SIM -> !simSupport.requireMelrodexPlugin() && nfcManager.hasMelrodexAgent()
                TicketingSupportType.ESE -> !eseSupport.requireMelrodexPlugin() && nfcManager.hasMelrodexAgent()
                TicketingSupportType.HCE -> !hceSupport.requireWallet() && nfcManager.hasWallet()
                else -> false
            }
            val cardIdMatches = purchase.calypsoId == cardId

            when {
                // Checked before eligibility, so an HCE support without a usable wallet always
                // ends as ticketUndetected rather than installAgent.
                !hasAgent && type == TicketingSupportType.HCE -> {
                    _ticketUndetected.postValue(Event(type))
                    _loading.postValue(false)
                }
                !hasAgent && isEligible -> {
                    _installAgent.postValue(Event(type))
                }
                isEligible -> {
                    // Cases are tested in order, so an initialized support whose card id differs
                    // yields ticketUndetected before the multiple-support case is reached;
                    // multipleEligibility is sent only when isMultiInitialized is true.
                    when {
                        // The only outcome that says the ticket can be used: support initialized,
                        // same card, and that support selected.
                        isInit && cardIdMatches && isPending -> {
                            _ticketReady.postValue(Event(type))
                        }
                        !isInit -> {
                            _ticketUndetected.postValue(Event(type))
                        }
                        isInit && !cardIdMatches -> {
                            _ticketUndetected.postValue(Event(type))
                        }
                        isInit && isMultiInitialized && (cardIdMatches && !isPending || !cardIdMatches) -> {
                            _multipleEligibility.postValue(Event(Pair(getEligibleTypes(), type)))
                        }
                        else -> {
                            _ticketUndetected.postValue(Event(type))
                        }
                    }
                    // Lowered once for every inner case after its event is posted.
                    _loading.postValue(false)
                }
                else -> {
                    _ticketUndetected.postValue(Event(type))
                    _loading.postValue(false)
                }
            }
        }
    }

    /**
     * Built from initialization, not eligibility, always in the order SIM, ESE, HCE; the list is
     * empty when no support is initialized.
     */
    private fun getEligibleTypes(): List<TicketingSupportType> {
        val eligible = mutableListOf<TicketingSupportType>()
        if (simSupport.isInitialized) {
            eligible.add(TicketingSupportType.SIM)
        }
        if (eseSupport.isInitialized) {
            eligible.add(TicketingSupportType.ESE)
        }
        if (hceSupport.isInitialized) {
            eligible.add(TicketingSupportType.HCE)
        }
        return eligible
    }

    /**
     * Any value not listed falls through to ESE, so "UICC" gives SIM, "HCE" gives HCE and an
     * unrecognised name gives ESE.
     */
    private fun getSupportType(support: String): TicketingSupportType {
        return if (listOf("External_Card", "EXT", "EXTERNAL_CARD").contains(support)) TicketingSupportType.EXTERNAL_CARD
        else if (listOf("UICC", "SIM").contains(support)) TicketingSupportType.SIM
        else if (listOf("HCE").contains(support)) TicketingSupportType.HCE
        else TicketingSupportType.ESE
    }

    /**
     * Only reached when the purchase's support is selected, so selectedSupport.type equals the
     * purchase's type. A successful offers request means nothing is left to complete, hence
     * notPending.
     */
    private fun getOffer() {
        viewModelScope.task {
            request {
                getOfferUseCase(selectedSupport.type)
            }
            success {
                _notPending.postValue(Event(Unit))
                _loading.postValue(false)
            }
            error {
                // Only a BACKEND_PENDING_OPERATION failure continues the chain; every other
                // failure ends with pendingOperationFailed.
                val ex = (it.exception as? UgapException).toTicketingException()
                when (ex.failure) {
                    FailureCode.BACKEND_PENDING_OPERATION -> {
                        retrievePending()
                    }
                    else -> {
                        _pendingOperationFailed.setValue(Event(Unit))
                        _loading.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * Fetches the pending operation again to obtain its operationId; an empty list at this point
     * is treated as a failure.
     */
    private fun retrievePending() {
        viewModelScope.task {
            request {
                getPendingOperationUseCase(selectedSupport.type)
            }
            success {
                if (it.pendingOperationTypeList.isNotEmpty()) {
                    writeOffer(selectedSupport.type, it.operationId)
                }
                else {
                    _pendingOperationFailed.setValue(Event(Unit))
                    _loading.postValue(false)
                }
            }
            error {
                _pendingOperationFailed.setValue(Event(Unit))
                _loading.postValue(false)
            }
        }
    }

    /**
     * Writes the operation identified by operationId to the support, passing lastTag held through
     * the delegate; success ends the whole chain with pendingOperationCompleted.
     */
    private fun writeOffer(type: TicketingSupportType, operationId: String) {
        viewModelScope.task {
            request {
                doWrite(type, operationId, lastTag)
            }
            success {
                _pendingOperationCompleted.setValue(Event(Unit))
                _loading.postValue(false)
            }
            error {
                _pendingOperationFailed.setValue(Event(Unit))
                _loading.postValue(false)
            }
        }
    }

    /**
     * Keeps the date part and zeroes hour, minute, second and millisecond in the default calendar,
     * so two times on the same day compare as equal.
     */
    private fun Date.toMidnight(): Date {
        val cal = Calendar.getInstance()
        cal.time = this
        cal.set(Calendar.HOUR, 0)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }
}
