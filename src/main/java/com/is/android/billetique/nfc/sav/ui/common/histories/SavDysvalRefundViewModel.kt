/*
 * Holds the refundable contracts for the currently selected support and records which one the user
 * picks, with observable progress and error flags for data binding. Init status calls are
 * forwarded to the delegate.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.histories

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetCachableRefundableProductsUseCase
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct

class SavDysvalRefundViewModel(
        val sdkTagManager: SDKTagManager,
        private val cachedRefundables: GetCachableRefundableProductsUseCase,
        private val delegate: InitStatusDelegate
) : ViewModel(),
        InitStatusDelegate by delegate {

    /**
     * Loaded once at construction, so the delegate must already have a selected support when this
     * view model is created.
     */
    val contracts = cachedRefundables.invoke(getSelectedSupport().type)
    var selectedContract: RefundableProduct? = null

    // Ui state

    val inProgress = ObservableBoolean(false)
    val hasErrors = ObservableBoolean(false)

    // View callbacks

    fun onContractSelected(contract: RefundableProduct) {
        selectedContract = contract
        // Choosing a contract clears any error shown for the earlier choice.
        hasErrors.set(false)
    }
}
