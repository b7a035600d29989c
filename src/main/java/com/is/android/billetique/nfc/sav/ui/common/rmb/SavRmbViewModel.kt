/*
 * Loads either the contracts of the selected support or its refundable products for one category,
 * and publishes each result wrapped in an Event through LiveData. Each request first sets
 * inProgress and records which request ran, so retry can repeat the most recent one with the same
 * category. Failures from either request are handed to processError.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.rmb

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetRefundableProductsUseCase
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory

class SavRmbViewModel(
    private val getRefundableProducts: GetRefundableProductsUseCase, private val getSeContracts: GetContractsUseCase,
    private val delegate: InitStatusDelegate
) : BaseViewModel(), InitStatusDelegate by delegate {
    var inProgress: ObservableBoolean = ObservableBoolean(false)

    private val _cardContent = MediatorLiveData<Event<SupportContent>>()
    val cardContent: LiveData<Event<SupportContent>> get() = _cardContent

    private val _refundableContent = MediatorLiveData<Event<List<RefundableProduct>>>()
    val refundableContent: LiveData<Event<List<RefundableProduct>>> get() = _refundableContent

    var hasHistories = false
    /**
     * Starts as the card request, so a retry before any call loads contracts.
     */
    private var lasRequest = REQUEST_GET_CARD
    private var lastSavCode = SavApiCategory.DYSVAL_REFUNDABLE

    fun requestContract() {
        inProgress.set(true)
        lasRequest = REQUEST_GET_CARD
        viewModelScope.task {
            request { getSeContracts(selectedSupport.type) }
            success { _cardContent.value = Event(it) }
            error { processError(it) }
        }
    }

    fun requestRefundableProducts(code: SavApiCategory) {
        inProgress.set(true)
        // Stored before the request kind is set, so a replayed refund request reuses this
        // category.
        lastSavCode = code
        lasRequest = REQUEST_REFUND
        viewModelScope.task {
            request { getRefundableProducts(selectedSupport.type, code.id) }
            // postValue hands the value to the main thread asynchronously, unlike the direct value
            // assignment in requestContract.
            success { _refundableContent.postValue(Event(it)) }
            error { processError(it) }
        }
    }

    /**
     * Repeats whichever request ran last, using the stored category for refunds.
     */
    override fun retry() {
        if (lasRequest == REQUEST_GET_CARD) requestContract()
        else requestRefundableProducts(lastSavCode)
    }

    private companion object {
        const val REQUEST_GET_CARD = 0
        const val REQUEST_REFUND = 1
    }
}
