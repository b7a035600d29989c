package app.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e9.u0_2
import analytics.FeedbackTracker
import nfc.ugapdomain.usecases.GetSavPagedPurchaseHistoryUseCase
import purchasehistory.PurchaseHistoryBase

class PagedHistoryViewModel(
    private val pagedHistory: GetSavPagedPurchaseHistoryUseCase,
    private val sdkTagManager: FeedbackTracker
) : ViewModel() {

    private val booleanState = MutableLiveData<Boolean>()

    fun getFlagState(): LiveData<Boolean> = booleanState

    /**
     * Computed on every access, so each read calls getPurchaseHistory again, scoped to
     * viewModelScope.
     */
    val pagedItems: ti1.h_2<u0_2<PurchaseHistoryBase>>
        get() = e9.h_2.a(pagedHistory.getPurchaseHistory(), viewModelScope)
}
