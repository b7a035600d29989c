/*
 * A ViewModel that refunds a contract in two steps. askRefund sends an invalidation request built
 * from a refundable product and the card id, stores the answer in response, and reports the
 * outcome as a Status event. invalidateContract then performs the refund with the stored
 * operationId and fires refundEvent on success. While response or its operationId is null,
 * invalidateContract only posts UNKNOWN.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.refund

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.payment.ContractInvalidationRequest
import com.`is`.android.billetique.nfc.domain.GetCardIdUseCase
import com.`is`.android.billetique.nfc.domain.PerformRefundUseCase
import com.`is`.android.billetique.nfc.domain.SendSendRefundRequestUseCase
import com.`is`.android.billetique.nfc.models.payment.ContractInvalidation
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct

internal class SavRefundViewModel(
    private val getCardId: GetCardIdUseCase,
    private val requestRefund: SendSendRefundRequestUseCase,
    private val doRefund: PerformRefundUseCase,
    private val delegate: InitStatusDelegate,
) : BaseViewModel(), InitStatusDelegate by delegate {

    private val _refundEvent = MediatorLiveData<Event<Unit>>()
    val refundEvent: LiveData<Event<Unit>> get() = _refundEvent

    /**
     * Carries askRefund outcomes, plus the UNKNOWN posted when invalidateContract finds no
     * operationId.
     */
    private val _invalidateContractEvent = MutableLiveData<Event<Status>>()
    val invalidateContractEvent: LiveData<Event<Status>> get() = _invalidateContractEvent

    /**
     * Public and mutable. It is set on each successful askRefund and read by invalidateContract
     * for its operationId.
     */
    var response: ContractInvalidation? = null

    /**
     * The card id is looked up from the selected support's type, with null as the second argument.
     */
    private suspend fun getOrFetchCardId(): String = getCardId(selectedSupport.type, null)

    fun askRefund(contract: RefundableProduct) {
        viewModelScope.task {
            request {
                requestRefund(
                    ContractInvalidationRequest(
                        getOrFetchCardId(),
                        contract.contractId,
                        contract.orderId,
                        contract.operationId,
                        contract.amount,
                        "UserRequest",
                    )
                )
            }
            success {
                response = it
                _invalidateContractEvent.postValue(Event(Status.SUCCESS))
            }
            // The error body is passed as a code string and mapped to a Status.
            error { handleError(it.body) }
        }
    }

    fun invalidateContract() {
        response?.operationId?.let { operationId ->
            viewModelScope.task {
                request {
                    doRefund(
                        selectedSupport.type,
                        operationId
                    )
                }
                success {
                    _refundEvent.value = Event(Unit)
                }
                // Refund-step failures go to processError, so the code mapping in handleError does
                // not apply to this step.
                error { processError(it) }
            }
            // Returning here keeps the UNKNOWN post below from firing once a task has been
            // launched.
            return
        }

        // No refund request answer to invalidate
        _invalidateContractEvent.postValue(Event(Status.UNKNOWN))
    }

    /**
     * Retry repeats only the refund step and reuses the stored response.
     */
    override fun retry() {
        invalidateContract()
    }

    enum class Status {
        SUCCESS,
        NOT_LOGED,
        MAX_RMB_REACHED,
        UNKNOWN
    }

    /**
     * For example, body "SIS-03006" yields MAX_RMB_REACHED, while null or any unlisted code yields
     * UNKNOWN.
     */
    private fun handleError(code: String?) {
        when (code) {
            "SIS-03008" -> _invalidateContractEvent.postValue(Event(Status.NOT_LOGED))
            "SIS-03006" -> _invalidateContractEvent.postValue(Event(Status.MAX_RMB_REACHED))
            else -> _invalidateContractEvent.postValue(Event(Status.UNKNOWN))
        }
    }

}
