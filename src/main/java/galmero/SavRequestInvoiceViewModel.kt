package galmero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import state.BooleanState
import tagging.SdkTagManager
import usecase.GetIdfmUserFlowUseCase

internal class SavRequestInvoiceViewModel(val sdkTagManager: SdkTagManager, getIdfmUserFlowUseCase: GetIdfmUserFlowUseCase) : ViewModel() {
    private var selectedInvoiceId: String? = null
    var isEnabled = BooleanState(true)

    init {
        // The user's email is stored as the selected invoice id, and a null user clears it. This
        // runs for the view model's lifetime.
        getIdfmUserFlowUseCase().onEach { setSelectedInvoiceId(it?.email) }.launchIn(viewModelScope)
    }

    val isLoading = BooleanState(false)

    fun setSelectedInvoiceId(invoiceId: String?) {
        selectedInvoiceId = invoiceId
    }
}
