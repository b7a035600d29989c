/*
 * Supplies the UI with a paged stream of purchase history entries from the injected use case,
 * cached in the view model's coroutine scope. It also exposes a Boolean state to observers as
 * read-only LiveData, while the mutable backing field stays private to this class.
 */
package app.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import analytics.FeedbackTracker
import nfc.ugapdomain.usecases.GetSavPagedPurchaseHistoryUseCase
import purchasehistory.PurchaseHistoryBase
import androidx.paging.cachedIn

class PagedHistoryViewModel(
    private val pagedHistory: GetSavPagedPurchaseHistoryUseCase,
    private val sdkTagManager: FeedbackTracker
) : ViewModel() {

    private val booleanState = MutableLiveData<Boolean>()

    fun getFlagState(): LiveData<Boolean> = booleanState

    /**
     * Computed on every access, so each read calls the use case again, scoped to
     * viewModelScope.
     */
    val pagedItems: kotlinx.coroutines.flow.Flow<PagingData<PurchaseHistoryBase>>
        get() = pagedHistory().cachedIn(viewModelScope)
}
