/*
 * Holds the tag manager that the fragment uses for tracking and two observable flags for data
 * binding. The init block keeps the current user's email in selectedInvoiceId, updated from the
 * user flow for as long as viewModelScope lives.
 */
package galmero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.databinding.ObservableBoolean
import analytics.FeedbackTracker as SdkTagManager
import app.auth.usecase.GetIdfmUserFlowUseCase

internal class SavRequestInvoiceViewModel(val sdkTagManager: SdkTagManager, getIdfmUserFlowUseCase: GetIdfmUserFlowUseCase) : ViewModel() {
    private var selectedInvoiceId: String? = null
    var isEnabled = ObservableBoolean(true)

    init {
        getIdfmUserFlowUseCase().onEach { setSelectedInvoiceId(it?.email) }.launchIn(viewModelScope)
    }

    val isLoading = ObservableBoolean(false)

    fun setSelectedInvoiceId(invoiceId: String?) {
        selectedInvoiceId = invoiceId
    }
}
