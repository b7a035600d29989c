package quavivel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.nfc.support.SdkErrorHandler
import app.sav2.ContactUsSource
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.calberio.core.utilities.result.Result
import commerce.refund.RefundableProductData
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.RefundUseCase
import nfc.ugapdomain.usecases.RefundUseCase2
import nfc.ugapdomain.usecases.SupportOperationUseCase

/**
 * The refund of a contract after a validation dysfunction: the refund is asked for the contract on
 * the pending support, then its invalidation is written on the support and the order refunded.
 * [statusEvent] tells how the request was answered, [downloadState] that the refund is done.
 */
class QuaviVelViewModel(
    private val cardIdUseCase: CardIdUseCase,
    private val refundUseCase: RefundUseCase,
    private val supportOperationUseCase: SupportOperationUseCase,
    private val refund2UseCase: RefundUseCase2,
    session: WatchCompanionSession,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    sdkErrorHandler: SdkErrorHandler,
) : ViewModel(), WatchCompanionSession by session, SdkErrorHandler by sdkErrorHandler {

    private val _downloadState = MutableLiveData<Event2<Unit>>()
    val downloadState: LiveData<Event2<Unit>> get() = _downloadState

    private val _statusEvent = MutableLiveData<Event2<ParentFeatureKey>>()
    val statusEvent: LiveData<Event2<ParentFeatureKey>> get() = _statusEvent

    private var contract: RefundableProductData? = null
    private var invalidation: ContractInvalidation? = null

    fun loadContracts(contract: RefundableProductData, category: SavApiCategory) {
        this.contract = contract
        viewModelScope.launch(dispatcherProvider.io) {
            val result = refundUseCase.refund(
                cardIdUseCase.getCardId(pendingRequest.type),
                contract.transportContractId,
                contract.extOrderId,
                contract.contractAfterSaleOperationId,
                contract.saleAmount,
                ContactUsSource.USER_REQUEST,
            )
            when (result) {
                is Result.Success -> {
                    // Kept for onSucceeded, which writes this invalidation on the support.
                    invalidation = result.data
                    _statusEvent.postValue(Event2(ParentFeatureKey.SUCCESS))
                }
                is Result.Error -> _statusEvent.postValue(Event2(statusOf(result.type)))
            }
        }
    }

    /** Writes the accepted refund's invalidation on the support; without one it only reports UNKNOWN. */
    fun onSucceeded() {
        val operationId = invalidation?.operationId
        val order = contract
        if (operationId == null || order == null) {
            _statusEvent.postValue(Event2(ParentFeatureKey.UNKNOWN))
            return
        }
        viewModelScope.launch(dispatcherProvider.io) {
            when (val written = supportOperationUseCase.updateSupportOperation(pendingRequest.type, operationId)) {
                is Result.Success -> {
                    refund2UseCase.refundOrder(ContactUsSource.USER_REQUEST, order.extOrderId)
                    _downloadState.postValue(Event2(Unit))
                }
                is Result.Error -> handleError(written)
            }
        }
    }

    override fun retry() {
        // Repeats only the support write, with the invalidation already granted.
        onSucceeded()
    }

    /** A refused request's SIS code; any other code is UNKNOWN. */
    private fun statusOf(code: String?): ParentFeatureKey = when (code) {
        "SIS-03008" -> ParentFeatureKey.NOT_LOGED
        "SIS-03006" -> ParentFeatureKey.MAX_RMB_REACHED
        else -> ParentFeatureKey.UNKNOWN
    }

    enum class ParentFeatureKey {
        SUCCESS,
        NOT_LOGED,
        MAX_RMB_REACHED,
        UNKNOWN
    }
}
