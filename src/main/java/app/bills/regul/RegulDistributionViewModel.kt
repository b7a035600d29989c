/*
 * A ViewModel that loads as soon as it is created and again on retry(). It publishes each outcome
 * as a one-shot Event2 on its own LiveData, so the screen observes several streams. A failed
 * contract load emits only operationFailedEvent. A successful one first emits contractFetchEvent,
 * then exactly one of cancelledEvent, writeOfferEvent, blockedEvent or pendingFetchEvent.
 */
package app.bills.regul

import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event2
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.mobility.support.SupportType
import app.payment.SoldeNixStatus
import app.pending.PendingOperation
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import contract.nl.isCancelledUnpaid
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.ConnectIdProvider
import nfc.ugapdomain.usecases.PendingOperationUseCase
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Regularisation of an unpaid bill on the NL card (RegulBillFragment). The contract is fetched
 * first: a contract cancelled for unpaid bills ends here (cancelled); otherwise the card's pending
 * operation decides between writing the regularisation offer and the choice dialog, both told
 * whether the contract's payment mean is blocked.
 */
class RegulDistributionViewModel(
    private val connectIdProvider: ConnectIdProvider,
    private val welsaRenRepository: SubscriptionRepository,
    private val getPendingOperation: PendingOperationUseCase,
    val sdkTagManager: FeedbackTracker,
    featureFlagSource: FeatureFlagService,
) : ViewModel() {

    /**
     * The flag is read once, at construction, so a later change to it is not seen by this
     * instance.
     */
    private val featureEnabled: Boolean = featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.quatevanFlag)

    fun isFeatureEnabled() = featureEnabled

    private val _blockedEvent = MutableLiveData<Event2<Boolean>>()
    val blockedEvent: LiveData<Event2<Boolean>> = _blockedEvent

    private val _writeOfferEvent = MutableLiveData<Event2<Boolean>>()
    val writeOfferEvent: LiveData<Event2<Boolean>> = _writeOfferEvent

    private val _pendingFetchEvent = MutableLiveData<Event2<Unit>>()
    val pendingFetchEvent: LiveData<Event2<Unit>> = _pendingFetchEvent

    private val _contractFetchEvent = MutableLiveData<Event2<Unit>>()
    val contractFetchEvent: LiveData<Event2<Unit>> = _contractFetchEvent

    private val _cancelledEvent = MutableLiveData<Event2<Unit>>()
    val cancelledEvent: LiveData<Event2<Unit>> = _cancelledEvent

    private val _operationFailedEvent = MutableLiveData<Event2<Unit>>()
    val operationFailedEvent: LiveData<Event2<Unit>> = _operationFailedEvent

    init {
        fetch()
    }

    fun retry() {
        fetch()
    }

    private fun fetch() {
        viewModelScope.launch {
            val connectId = connectIdProvider.fetchId()
            // With no connect id, contracts stays null; null is not a Result.Success, so it takes
            // the same failure path as a failed load.
            val contracts = connectId?.let { welsaRenRepository.getSubscriptionPlans().get(it) }
            if (contracts !is Result.Success) {
                _operationFailedEvent.value = Event2(Unit)
                return@launch
            }
            // The contract whose id equals getSubscriptionCount() is preferred, else the first
            // one; an empty list gives null, which is neither cancelled nor blocked.
            val contract = contracts.data.firstOrNull { it.contractId == welsaRenRepository.getSubscriptionCount() }
                ?: contracts.data.firstOrNull()
            // This is emitted before the cancellation check, so observers see the contract step
            // end on both of the paths that follow.
            _contractFetchEvent.value = Event2(Unit)
            if (contract?.isCancelledUnpaid() == true) {
                _cancelledEvent.value = Event2(Unit)
                return@launch
            }
            // A null contract, or one with no soldeNix, counts as not blocked.
            val isBlocked = contract?.soldeNix?.status == SoldeNixStatus.BLOCKED
            // A pending operation on the external card leads to writing the offer; any other
            // successful result leads to the choice dialog. Both events carry isBlocked, and an
            // error emits only pendingFetchEvent.
            when (val pending = getPendingOperation.getPendingOperationWithRetry(SupportType.EXTERNAL_CARD)) {
                is Result.Success ->
                    if (pending.data is PendingOperation.Pending) {
                        _writeOfferEvent.value = Event2(isBlocked)
                    } else {
                        _blockedEvent.value = Event2(isBlocked)
                    }
                is Result.Error -> _pendingFetchEvent.value = Event2(Unit)
            }
        }
    }
}
